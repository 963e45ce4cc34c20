/*
 * Shows one dubbing exercise. A request keyed by the current member and the dub id fills the video
 * player, the title, the completion count, the star level, a horizontal strip of members who
 * dubbed, and a ranked list that takes likes. When the current member is among those members,
 * their voice clips are downloaded to local storage one after another. Once setIsDubbing(true) has
 * been called, a player action listener plays each clip when the video position reaches its cue.
 * EventBus messages trigger reloads, toggle playback on pause and resume, and install that
 * listener; likes and the start button send further requests.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.DubbingRecycleAdapter;
import com.dalreno.bfenglish.adapter.DubbingStudentListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.DubbingBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.StartDubbingBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.ui.OtherDubbingActivity1;
import com.dalreno.bfenglish.ui.StartDubbingActivity2;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;
import com.dalreno.bfenglish.widget.SpecialListView;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class DubbingFragment extends BaseFragment implements DubbingStudentListAdapter.OnDubbingListener {
    @BindView(R.id.video)
    JCVideoPlayerStandard video;
    @BindView(R.id.total_TextView)
    TextView totalTextView;
    @BindView(R.id.topic_TextView)
    TextView topicTextView;
    @BindView(R.id.total_LinearLayout)
    LinearLayout totalLinearLayout;
    @BindView(R.id.star_ImageView1)
    ImageView starImageView1;
    @BindView(R.id.star_ImageView2)
    ImageView starImageView2;
    @BindView(R.id.star_ImageView3)
    ImageView starImageView3;
    @BindView(R.id.star_ImageView4)
    ImageView starImageView4;
    @BindView(R.id.star_ImageView5)
    ImageView starImageView5;
    @BindView(R.id.student_RecyclerView)
    RecyclerView studentRecyclerView;
    @BindView(R.id.start_Button)
    Button startButton;
    @BindView(R.id.empty_RelativeLayout)
    RelativeLayout emptyRelativeLayout;
    @BindView(R.id.empty_ImageView)
    ImageView emptyImageView;
    @BindView(R.id.ranking_TextView)
    TextView rankingTextView;
    @BindView(R.id.ranking_LinearLayout)
    LinearLayout rankingLinearLayout;
    @BindView(R.id.student_ListView)
    SpecialListView studentListView;
    @BindView(R.id.fill_View)
    View fillView;

    private DubbingRecycleAdapter dubbingRecycleAdapter;
    private DubbingStudentListAdapter studentListAdapter;
    /**
     * Address played when the member has already dubbed. It is also the key whose saved progress
     * is cleared before another member's dubbing is opened.
     */
    private String dubVedio;
    private boolean hasDub;
    /**
     * Members shown in the horizontal strip. The strip's click handler indexes this list by layout
     * position, so it must match the adapter contents, which each load refills from this list.
     */
    private List<DubbingBean.DubMemberListBean> dubMemberList;
    private List<DubbingBean.DubRankListBean> dubRankList;
    /**
     * Read from the fragment arguments. It is sent with every request and is part of the update
     * event message this fragment answers to.
     */
    private String dubId;
    private Intent intent;
    private String originVedio;
    /**
     * Remote clip addresses of the current member, in cue order. Index i pairs with dubTimestamp
     * index i and myVoiceList index i.
     */
    private List<String> dubMemberVideo;
    private VoiceManager voiceManager;
    /**
     * Local file paths filled in download order, one per entry of dubMemberVideo. An empty string
     * marks a clip whose download ended in error or warn.
     */
    private List<String> myVoiceList = new ArrayList<>();
    private List<DubbingBean.DubMemberListBean.DubTimestampBeanX> dubTimestamp;
    private MyHandler myHandler;
    /**
     * Index of the next clip to download; each finished download moves it forward by one.
     */
    private int myPosition = 0;
    /**
     * Becomes true when the handler finds myPosition past the last clip; clip playback waits for
     * it.
     */
    private boolean isDownload = false;
    /**
     * True from the moment a clip is started until its playFinish callback. Pause and resume are
     * forwarded to voiceManager only while it is true.
     */
    private boolean isPlaying = false;
    /**
     * Argument matched against DubPosition events to decide whether this fragment installs its
     * player action listener.
     */
    private String dubPosition;
    /**
     * Tracks whether the video is playing, as reported by start, pause, resume and auto-complete
     * actions. It only changes once MyUserActionStandard is installed.
     */
    private boolean isStart;
    /**
     * Clip playback in onProgress stays off while this is false.
     */
    private boolean isDubbing = false;
    Unbinder unbinder;

    @Override
    protected View initContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_dubbing, null);
        // Registered here and unregistered in onDestroyView, so the subscriber methods below run
        // only while the view exists.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // Both arguments must be present; dubId is needed by the very first load below.
        dubId = getArguments().getString("dubId");
        dubPosition = getArguments().getString("position");
        // The handler is created on the thread running this method, so download callbacks hand the
        // next step back to that thread's queue.
        myHandler = new MyHandler();
        voiceManager = VoiceManager.getInstance(getActivity());
        // These are static flags on the player classes, shared by every player instance; the load
        // response sets the start-button flags again.
        JCVideoPlayerStandard.isShowStartButton = true;
        JCVideoPlayer.isShowStartButton = true;
        JCVideoPlayer.SAVE_PROGRESS = false;
        studentListAdapter = new DubbingStudentListAdapter(getActivity(), new ArrayList<>());
        studentListAdapter.setDubbingClickListener(this);
        studentListView.setAdapter(studentListAdapter);
        studentRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        studentRecyclerView.setLayoutManager(linearLayoutManager);
        dubbingRecycleAdapter = new DubbingRecycleAdapter(getActivity(), new ArrayList<>());
        studentRecyclerView.setAdapter(dubbingRecycleAdapter);
        // The load starts before the strip's click listener is set; the listener reads
        // dubMemberList only when clicked, after data has arrived.
        downloadDubbingData(MyApp.getMemberId(), dubId);
        dubbingRecycleAdapter.setOnItemClickListener(new OnRecycleItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // If the video is playing, stop all players and drop the dub video's saved
                // position before leaving this screen.
                if (isStart) {
                    JCVideoPlayerStandard.releaseAllVideos();
                    JCVideoPlayerStandard.clearSavedProgress(getActivity(), dubVedio);
                }
                // Layout position indexes dubMemberList directly. This holds because the adapter
                // was filled from that same list, in the same order.
                int position = holder.getLayoutPosition();
                int recordId = dubMemberList.get(position).getRecordId();
                intent = new Intent(getActivity(), OtherDubbingActivity1.class);
                // All three extras go as strings; for example, recordId 57 becomes "57".
                intent.putExtra("recordId", recordId + "");
                intent.putExtra("dubId", dubId);
                intent.putExtra("memberId", dubMemberList.get(position).getMemberId() + "");
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.start_Button})
    public void onViewClicked() {
        // The start request is sent first, then voice playback stops and every player is released
        // before the response arrives. The response then opens the recording screen.
        downloadStartDubbingData(MyApp.getMemberId(), dubId);
        doLeaveDubbing();
    }

    /**
     * Nothing in this fragment sets isDubbing except this method, so the host decides when synced
     * clip playback is on.
     */
    public void setIsDubbing(boolean b) {
        this.isDubbing = b;
    }

    /**
     * Loads the page for memberId and dubId and shows a dialog until either callback runs. On
     * success it refills every view. It is also the reload path after a like and after an update
     * event.
     */
    private void downloadDubbingData(String memberId, String dubId) {
        Call<BaseObjectModel<DubbingBean>> call = NetworkRequest.getInstance()
                .dubbing(memberId, dubId);
        NetUtils<BaseObjectModel<DubbingBean>> baseObjectModelNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        baseObjectModelNetUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<DubbingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DubbingBean> data) {
                hideDialog();
                // A null body only closes the dialog; the views keep their previous content.
                if (data == null) {
                    return;
                }
                if (data.success()) {
                    // Any exception thrown while filling the views lands in the empty catch below,
                    // so the views after that point keep their old content.
                    try {
                        JCVideoPlayerStandard.isShowStartButton = true;
                        JCVideoPlayer.isShowStartButton = true;
                        DubbingBean dubbingBean = data.api_data;
                        dubbingBean.getDubId();
                        String name = dubbingBean.getName();
                        int level = dubbingBean.getLevel();
                        originVedio = dubbingBean.getOriginVedio();
                        dubVedio = dubbingBean.getDubVedio();
                        int count = dubbingBean.getCount();
                        hasDub = dubbingBean.isHasDub();
                        String dubCover = dubbingBean.getDubCover();
                        // An existing dub plays the member's own video and hides the start button.
                        // Otherwise the original video plays and recording can start.
                        if (hasDub) {
                            startButton.setVisibility(View.GONE);
                            fillView.setVisibility(View.GONE);
                            video.setUp(dubVedio, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                        } else {
                            startButton.setVisibility(View.VISIBLE);
                            fillView.setVisibility(View.VISIBLE);
                            video.setUp(originVedio, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                        }
                        topicTextView.setText(name);
                        // MessageFormat groups large numbers, so a count of 1234 appears as 1,234
                        // in the sentence.
                        totalTextView.setText(MessageFormat.format("共有{0}人完成配音", count));
                        setLevel(level);
                        dubMemberList = dubbingBean.getDubMemberList();
                        dubRankList = dubbingBean.getDubRankList();
                        // With no members, the total row is hidden, and the strip's adapter keeps
                        // whatever it held before.
                        if (dubMemberList == null || dubMemberList.size() == 0) {
                            totalLinearLayout.setVisibility(View.GONE);
                        } else {
                            totalLinearLayout.setVisibility(View.VISIBLE);
                            //绑定数据
                            dubbingRecycleAdapter.getMyResults().clear();
                            dubbingRecycleAdapter.getMyResults().addAll(dubMemberList);
                            dubbingRecycleAdapter.notifyDataSetChanged();

                            // Finds the current member by comparing ids as strings, for example
                            // memberId 42 against "42". Only that member's clips and cues are used
                            // for playback.
                            for (int i = 0; i < dubMemberList.size(); i++) {
                                if (MyApp.getMemberId().equals(dubMemberList.get(i).getMemberId() + "")) {
                                    List<String> memberVideo = dubMemberList.get(i).getDubMemberVideo();
                                    dubTimestamp = dubMemberList.get(i).getDubTimestamp();
                                    // A reload (after a like, an update event or a new view of
                                    // this page) brings the same clips again: they are kept as
                                    // downloaded. Only new clips start the download over, from
                                    // an empty list, so myVoiceList stays one entry per cue.
                                    if (memberVideo != null && !memberVideo.equals(dubMemberVideo)) {
                                        dubMemberVideo = memberVideo;
                                        myVoiceList.clear();
                                        myPosition = 0;
                                        isDownload = false;
                                        // The chain starts with the first clip; the handler
                                        // fetches the rest one by one after each download ends.
                                        if (dubMemberVideo.size() != 0) {
                                            downloadVoice(dubMemberVideo.get(0));
                                        }
                                    }
                                }
                            }
                        }

                        // The rank list either fills the list view or shows the empty placeholder,
                        // never both.
                        if (dubRankList == null || dubRankList.size() == 0) {
                            emptyRelativeLayout.setVisibility(View.VISIBLE);
                            rankingLinearLayout.setVisibility(View.GONE);
                        } else {
                            studentListAdapter.addAll(dubRankList);
                            studentListAdapter.notifyDataSetChanged();
                            rankingLinearLayout.setVisibility(View.VISIBLE);
                            emptyRelativeLayout.setVisibility(View.GONE);
                        }
                        LoadImageUtils.loadImage(getActivity(), dubCover, video.thumbImageView, R.mipmap.default_bg);
                    } catch (Exception e) {
                    }
                } else {
                    // On a failed result, the server message is shown as a toast and the views
                    // stay as they were.
                    ToastUtils.showToastShort(data.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                // A network failure closes the dialog and shows the timeout message.
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Sends a like or unlike for one dubbing record; operateType "0" removes a like and "1" adds
     * one, as onDubbing chooses. Success is judged by api_code equal to "0", and then the whole
     * page reloads so counts and rankings come from the server.
     */
    private void downloadFabulousData(String memberId, String recordId, String operateType, int position) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance()
                .fabulous(memberId, recordId, operateType);
        NetUtils<BaseObjectModel> baseObjectModelNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        baseObjectModelNetUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel data) {
                hideDialog();
                if (data == null) {
                    return;
                }
                String code = data.api_code;
                Log.i("==========", "====code=====" + code);
                if (code.equals("0")) {
                    if (operateType.equals("0")) {
                        ToastUtils.showToastShort("取消点赞成功");
                    } else {
                        ToastUtils.showToastShort("点赞成功");
                    }
                    // The reload fetches member clips as well, but the check in the load keeps
                    // them when the clip list is unchanged.
                    downloadDubbingData(MyApp.getMemberId(), dubId);
                } else {
                    ToastUtils.showToastShort(data.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 开始配音的请求
     */
    private void downloadStartDubbingData(String memberId, String dubId) {
        Call<BaseObjectModel<StartDubbingBean>> call = NetworkRequest.getInstance()
                .startDubbing(memberId, dubId);
        NetUtils<BaseObjectModel<StartDubbingBean>> baseObjectModelNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        baseObjectModelNetUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StartDubbingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StartDubbingBean> data) {
                hideDialog();
                if (data == null) {
                    return;
                }
                if (data.success()) {
                    StartDubbingBean startDubbingBean = data.getData();
                    // The serialized start data and dubId both go to StartDubbingActivity2, which
                    // opens only on a successful result.
                    intent = new Intent(getActivity(), StartDubbingActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("startDubbingBean", startDubbingBean);
                    intent.putExtras(bundle);
                    intent.putExtra("dubId", dubId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastShort(data.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Downloads one clip into the otherDubbing cache folder under its own file name. Each download
     * that ends in completed, error or warn appends one entry to myVoiceList, advances myPosition
     * and posts to the handler to fetch the next. Example: a path ending in a/b/clip01.mp3 is
     * saved as clip01.mp3, so clips that share a file name write to the same file.
     */
    private void downloadVoice(String path) {
        String fileName = path.substring(path.lastIndexOf("/") + 1,
                path.length());
        //开始落地
        if (getContext() != null) {
            File audioFile = new File(getVideoPath(getContext()), fileName);
            FileDownloader.getImpl().create(path)
                    .setPath(audioFile.getPath())
                    .setListener(new FileDownloadLargeFileListener() {

                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            // pending, progress and paused only log; they neither add an entry nor
                            // advance the chain.
                            Log.i("======", "=====pending===");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====progress===");
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====paused===");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            String voicePath = task.getPath();
                            Log.i("======", "=====filename===" + voicePath);
                            // A completed clip stores its local path at the same index as its
                            // remote address.
                            myVoiceList.add(voicePath);
                            myPosition = myPosition + 1;
                            myHandler.sendEmptyMessage(1);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            Log.i("======", "====error====" + e.toString());
                            // An error stores an empty entry so the indexes stay aligned;
                            // onProgress then plays the remote address instead.
                            myVoiceList.add("");
                            myPosition = myPosition + 1;
                            myHandler.sendEmptyMessage(1);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            Log.i("======", "=====warn===");
                            // warn is handled like an error, keeping one entry per clip.
                            myVoiceList.add("");
                            myPosition = myPosition + 1;
                            myHandler.sendEmptyMessage(1);
                        }
                    }).start();
        }
    }

    /**
     * 获取本地视频保存路径
     */
    public static String getVideoPath(Context context) {
        // Picks the folder by storage state. Mounted external storage gives
        // /sdcard/<package>/cache/otherDubbing; any other state gives
        // /data/data/<package>/cache/otherDubbing.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        String targetPath;
        String targetName = context.getPackageName() + "/cache/otherDubbing/";
        if (sdCardExist) {
            targetPath = "/sdcard/" + targetName;
        } else {
            targetPath = "/data/data/" + targetName;
        }

        // Missing folders are created on each call. File.getPath drops the trailing slash, giving
        // for example /sdcard/com.dalreno.bfenglish/cache/otherDubbing.
        File file = new File(targetPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * Resets all five stars, then lights the first level of them. Level 3 lights stars one to
     * three; a level outside 1 to 5 leaves all five normal.
     */
    private void setLevel(int level) {
        unCheckStar();
        switch (level) {
            case 1:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                break;
            case 2:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                break;
            case 3:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                break;
            case 4:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                starImageView4.setImageResource(R.mipmap.icon_star_highlight);
                break;
            case 5:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                starImageView4.setImageResource(R.mipmap.icon_star_highlight);
                starImageView5.setImageResource(R.mipmap.icon_star_highlight);
                break;
        }
    }

    private void unCheckStar() {
        starImageView1.setImageResource(R.mipmap.icon_star_normal);
        starImageView2.setImageResource(R.mipmap.icon_star_normal);
        starImageView3.setImageResource(R.mipmap.icon_star_normal);
        starImageView4.setImageResource(R.mipmap.icon_star_normal);
        starImageView5.setImageResource(R.mipmap.icon_star_normal);
    }

    @Override
    public void onDubbing(boolean cancancle, boolean caninto, boolean isFabulous, int recordId, int memberId, int position) {
        if (cancancle) {
            if (isFabulous) {
                downloadFabulousData(MyApp.getMemberId(), recordId + "", "0", position);
            } else {
                downloadFabulousData(MyApp.getMemberId(), recordId + "", "1", position);
            }
        }
        if (caninto) {
            if (isStart) {
                JCVideoPlayerStandard.releaseAllVideos();
                JCVideoPlayerStandard.clearSavedProgress(getActivity(), dubVedio);
            }
            intent = new Intent(getActivity(), OtherDubbingActivity1.class);
            intent.putExtra("recordId", recordId + "");
            intent.putExtra("dubId", dubId);
            intent.putExtra("memberId", memberId + "");
            startActivity(intent);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDubbingData(MyEvent event) {
        if (event == null) {
            return;
        }
        String data = event.getMsg();
        if (data.equals("updateDubbingData" + dubId)) {
            downloadDubbingData(MyApp.getMemberId(), dubId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DubbingOnResume(MyEvent event) {
        if (event == null) {
            return;
        }
        String data = event.getMsg();
        // Resume and pause events both click the player's start button, and only while isStart is
        // true, relying on that button to switch the play state.
        if (data.equals("DubbingOnResume") && isStart) {
            try {
                video.startButton.callOnClick();
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DubbingOnPause(MyEvent event) {
        if (event == null) {
            return;
        }
        String data = event.getMsg();
        if (data.equals("DubbingOnPause") && isStart) {
            try {
                video.startButton.callOnClick();
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DubPosition(MyEvent event) {
        if (event == null) {
            return;
        }
        String data = event.getMsg();
        // Installs this fragment's action listener only when the event names this fragment's
        // position; the setter is called on the JCVideoPlayer class, not on this fragment's
        // player.
        if (data.equals("DubPosition" + dubPosition)) {
            JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        }
    }

    /**
     * Runs the download chain on the handler's thread. Each message fetches the clip at
     * myPosition, or marks the downloads finished once myPosition reaches the clip count. Example
     * with three clips: messages after clips 0, 1 and 2 move myPosition to 1, 2 and 3, fetching
     * clips 1 and 2 and then setting isDownload.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int value = msg.what;
            if (myPosition < dubMemberVideo.size()) {
                downloadVoice(dubMemberVideo.get(myPosition));
            } else {
                isDownload = true;
            }
        }
    }

    /**
     * Receives player actions once a DubPosition event has installed it. Start, resume, pause and
     * auto-complete keep isStart current. Pause and resume also toggle a playing clip, so the
     * voice and the video pause together; other actions are only logged.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case JCUserAction.ON_CLICK_START_ICON:

                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    isStart = true;
                    break;
                case JCUserAction.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    // continueOrPausePlay is called for both pause and resume, so from here it
                    // acts as a toggle, and only while a clip is playing.
                    if (voiceManager != null && isPlaying) {
                        voiceManager.continueOrPausePlay();
                    }
                    isStart = false;
                    break;
                case JCUserAction.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    if (voiceManager != null && isPlaying) {
                        voiceManager.continueOrPausePlay();
                    }
                    isStart = true;
                    break;
                case JCUserAction.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    isStart = false;
                    break;
                case JCUserAction.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:

                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);

                    break;
                case JCUserActionStandard.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : "
                            + url + " screen is : " + screen);

                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }

        @Override
        public void onProgress(int progress, int secProgress) {
            //在这里执行播放逻辑
            if (myVoiceList == null || myVoiceList.size() == 0) {
                return;
            }
            if (myVoiceList.size() != dubTimestamp.size()) {
                return;
            }

            if (!isDownload) {
                return;
            }

            if (!isDubbing) {
                return;
            }
            //当前播放位置，取整到100毫秒
            int second = secProgress / 100 * 100;
            for (int i = 0; i < dubTimestamp.size(); i++) {
                //时间戳取整到100毫秒，单位为毫秒
                int fromTime = Integer.valueOf(dubTimestamp.get(i).getFromTime().replace(" ", "")) / 100 * 100;
                // When the next cue is less than 1500 ms away, the clip starts 400 ms early.
                // Example: cues 5230 and 6400 round to 5200 and 6400; the gap of 1200 is under
                // 1500, so clip 0 starts at slot 4800.
                if (i + 1 < dubTimestamp.size()) {
                    int toNextTime = Integer.valueOf(dubTimestamp.get(i + 1).getFromTime().replace(" ", "")) / 100 * 100 - fromTime;
                    if (toNextTime < 1500) {
                        fromTime = fromTime - 400;
                    }
                }
                if (fromTime == second) {
                    // The listener is set again each time a clip starts; on finish it posts
                    // openTeacherAudio and clears isPlaying.
                    voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                        @Override
                        public void playFinish() {
                            EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
                            isPlaying = false;
                        }

                        @Override
                        public void voiceTotalLength(long l, String filePath) {
                        }

                        @Override
                        public void playDoing(long time, String filePath) {
                        }

                        @Override
                        public void playStart() {
                        }

                        @Override
                        public void playPause() {
                        }
                    });
                    // An empty entry marks a failed download, so the remote address is played with
                    // true; a local path is played with false.
                    if (TextUtils.isEmpty(myVoiceList.get(i))) {
                        voiceManager.startPlay(dubMemberVideo.get(i), true);
                    } else {
                        Log.i("============", "===fromTime=====" + fromTime);
                        voiceManager.startPlay(myVoiceList.get(i), false);
                    }
                    if (!isPlaying) {
                        isPlaying = true;
                    }
                }
            }
        }

    }

    /**
     * Stops any clip and releases every video player before the start-dubbing screen opens.
     */
    private void doLeaveDubbing() {
        if (voiceManager != null) {
            voiceManager.stopPlay();
        }
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (voiceManager != null) {
            voiceManager.stopPlay();
        }
        JCVideoPlayerStandard.releaseAllVideos();
        unbinder.unbind();
    }

}
