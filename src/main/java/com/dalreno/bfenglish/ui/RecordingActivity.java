/*
 * Plays the recorded videos of one shop lesson and shows the member's completion progress, with
 * text or picture cues under the player. onCreate binds the views, then achieveProgress reads the
 * lesson from the intent and requests the video list. The list response fills the grid and loads
 * the details of the first video. Grid taps and the player's auto-complete event load further
 * videos through the same details request. Progress callbacks match cues in pictureAndWords
 * against the play position, and the flags decide when to start, pause or resume playback.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.RecordingGridAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.RecordListBean;
import com.dalreno.bfenglish.bean.RecordVideoBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 课程记录
 */
@Deprecated
public class RecordingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Views are bound by ButterKnife in onCreate, so none of them may be used before
     * ButterKnife.bind runs.
     */
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.open_ImageView)
    ImageView openImageView;
    @BindView(R.id.class_GridView)
    GridView classGridView;
    @BindView(R.id.base_View)
    ImageView baseView;
    @BindView(R.id.base_ImageView)
    ImageView baseImageView;
    @BindView(R.id.video)
    JCVideoPlayerStandard mVideoPlayer;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.record_ImageView)
    ImageView recordImageView;
    @BindView(R.id.record_TextView)
    TextView recordTextView;
    @BindView(R.id.reward_TextView)
    TextView rewardTextView;
    @BindView(R.id.reward_Button)
    Button rewardButton;
    @BindView(R.id.reward_RelativeLayout)
    RelativeLayout rewardRelativeLayout;
    @BindView(R.id.class_LinearLayout)
    LinearLayout classLinearLayout;
    @BindView(R.id.recording_CardView)
    CardView recordingCardView;
    @BindView(R.id.finish_TextView)
    TextView finishTextView;
    /**
     * True while the lesson card is shown; open_ImageView flips it together with the card's
     * visibility.
     */
    private boolean isOpen = true;
    /**
     * Set when the selected or auto-advanced video is the last in the list; the auto-complete
     * handler then shows the reward views instead of the next video's text.
     */
    private boolean isLast = false;
    /**
     * Becomes true only after the user taps a grid item, so onPause and onResume leave the player
     * alone until a video was chosen by hand.
     */
    private boolean isStart = false;
    /**
     * Lets the first details response, which comes from the list load, set up the player without
     * starting it; every later response presses start.
     */
    private boolean isFirst = true;
    /**
     * Set by onPause only when it actually paused playing video, so onResume resumes only what it
     * paused and not a video the user stopped.
     */
    private boolean isPausedByScreen = false;
    /**
     * Timed cues of the current video, replaced by each details response and read by onProgress
     * and MyHandler.
     */
    private List<RecordVideoBean.PictureAndWordsBean> pictureAndWords;
    /**
     * URL of the current video, kept so onDestroy can clear the player's saved progress for it.
     */
    private String videoUrl;
    /**
     * Index of the video now loaded; it starts at 0 to match the first video loaded after the list
     * arrives, and auto-complete advances it.
     */
    private int mySelectedPosition = 0;
    private RecordingGridAdapter adapter;
    private String shopLessonId;
    /**
     * Video list from the list response; onItemClick and the auto-complete handler index into it
     * and update each item's play flag.
     */
    private List<RecordListBean.LessonVediosBean> lessonVedios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Binding must come before achieveProgress, which sets text and adapters on the bound
        // views.
        ButterKnife.bind(this);
        achieveProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are needed: a video paused by the user is not resumed when the screen comes
        // back.
        if (isStart && isPausedByScreen) {
            isPausedByScreen = false;
            try {
                mVideoPlayer.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is the same toggle as in onResume, so the video pauses when the screen leaves the
        // foreground. It only presses when the video is playing, and remembers that for onResume.
        if (isStart && mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            isPausedByScreen = true;
            try {
                mVideoPlayer.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player of the library and drops the progress it kept for videoUrl, so the
        // video is not resumed from that position later.
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.clearSavedProgress(this, videoUrl);
    }

    /**
     * Sets up the screen from the intent extras "shopLessonId" and "name", attaches an empty grid
     * adapter and starts the list request.
     */
    private void achieveProgress() {
        // These are static flags of the player library, so they apply to every player, not just
        // this one.
        JCVideoPlayerStandard.isShowStartButton = true;
        JCVideoPlayer.isShowStartButton = true;
        new MyHandler();
        shopLessonId = getIntent().getStringExtra("shopLessonId");
        String name = getIntent().getStringExtra("name");
        titleTextView.setText(name);
        // The adapter starts empty; the list response adds the videos once they arrive.
        adapter = new RecordingGridAdapter(this, new ArrayList<RecordListBean.LessonVediosBean>());
        classGridView.setAdapter(adapter);
        classGridView.setOnItemClickListener(this);
        downloadRecordListData(MyApp.getMemberId(), shopLessonId);
    }

    @Override
    public void onBackPressed() {
        // When the player library consumes the back press (returns true), the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.open_ImageView, R.id.reward_Button, R.id.back_ImageView, R.id.base_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_ImageView:
                // Toggles the lesson card with a slide animation and swaps the arrow icon to match
                // the new state.
                if (isOpen) {
                    recordingCardView.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.bottom_out));
                    openImageView.setImageResource(R.mipmap.btn_spread);
                    recordingCardView.setVisibility(View.GONE);
                    isOpen = false;
                } else {
                    recordingCardView.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.bottom_in));
                    openImageView.setImageResource(R.mipmap.btn_retract);
                    recordingCardView.setVisibility(View.VISIBLE);
                    isOpen = true;
                }
                break;
            case R.id.reward_Button:
                break;
            case R.id.back_ImageView:
                finish();
                break;
            // base_ImageView covers the player until a grid item is tapped, so a tap on it only
            // asks the user to pick a video.
            case R.id.base_ImageView:
                ToastUtils.showToastShort("请选择您要播放的视频");
                break;
        }
    }

    /**
     * 获取课程记录列表
     */
    private void downloadRecordListData(String memberId, String shopLessonId) {
        // Shows the loading dialog before the request; both callbacks hide it, so every outcome
        // closes it.
        Call<BaseObjectModel<RecordListBean>> call = NetworkRequest.getInstance().recordList(memberId, shopLessonId);
        NetUtils utils = new NetUtils(this, false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<RecordListBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RecordListBean> body) {
                hideDialog();
                if (body == null) {
                    return;
                }
                if (body.success()) {
                    try {
                        RecordListBean data = body.getData();
                        double progress = data.getProgress();
                        String image = data.getImage();
                        lessonVedios = data.getLessonVedios();
                        // Progress arrives as a fraction, so 0.5 shows as 50%.
                        finishTextView.setText(MessageFormat.format("   我的课程完成度：{0}%", progress * 100));
                        LoadImageUtils.loadImage(RecordingActivity.this, image, baseImageView, R.mipmap.banner);
                        // With no videos the grid stays empty and no video details are requested.
                        if (lessonVedios == null || lessonVedios.size() == 0) {
                            return;
                        }
                        // Loads the first video's details and marks item 0 as playing, which
                        // matches mySelectedPosition's start value of 0.
                        int lessonVedioId = lessonVedios.get(0).getLessonVedioId();
                        downloadRecordVideo(MyApp.getMemberId(), shopLessonId, lessonVedioId + "");
                        lessonVedios.get(0).setPlay(true);
                        adapter.addAll(lessonVedios);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(body.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    // gridView的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks only the tapped item as playing, records whether it is the last one and hides the
        // cue and reward views until the new details arrive.
        mySelectedPosition = position;
        // From now on onPause and onResume may pause and resume the player.
        isStart = true;
        for (int i = 0; i < lessonVedios.size(); i++) {
            if (i == position) {
                lessonVedios.get(i).setPlay(true);
            } else {
                lessonVedios.get(i).setPlay(false);
            }
        }
        adapter.addAll(lessonVedios);
        adapter.notifyDataSetChanged();
        // For example, with 3 videos a tap on position 2 sets isLast, while positions 0 and 1
        // clear it.
        if (position == lessonVedios.size() - 1) {
            isLast = true;
        } else {
            isLast = false;
        }
        rewardTextView.setVisibility(View.GONE);
        rewardButton.setVisibility(View.GONE);
        recordTextView.setVisibility(View.GONE);
        recordImageView.setVisibility(View.GONE);
        int lessonVedioId = lessonVedios.get(position).getLessonVedioId();
        downloadRecordVideo(MyApp.getMemberId(), shopLessonId, lessonVedioId + "");
        // Uncovers the player, which the base image hid until a video was chosen.
        baseImageView.setVisibility(View.GONE);
    }

    /**
     * 课程完成视频
     */
    private void downloadRecordVideo(String memberId, String shopLessonId, String lessonVedioId) {
        // Loads one video's details: completion, description, file URL and timed cues, then sets
        // up the player.
        Call<BaseObjectModel<RecordVideoBean>> call = NetworkRequest.getInstance().recordVideo(memberId, shopLessonId, lessonVedioId);
        NetUtils utils = new NetUtils(this, false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<RecordVideoBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RecordVideoBean> body) {
                hideDialog();
                if (body == null) {
                    return;
                }
                if (body.success()) {
                    try {
                        RecordVideoBean data = body.getData();
                        double schedule = data.getSchedule();
                        // The per-video schedule overwrites the completion text shown from the
                        // list response.
                        finishTextView.setText(MessageFormat.format("   我的课程完成度：{0}%", schedule * 100));
                        String description = data.getDescription();
                        rewardButton.setVisibility(View.GONE);
                        rewardTextView.setVisibility(View.GONE);
                        recordImageView.setVisibility(View.GONE);
                        // The description fills the cue text area until the first timed cue
                        // replaces it.
                        recordTextView.setVisibility(View.VISIBLE);
                        recordTextView.setText(description);
                        videoUrl = data.getFile();
                        // Without a file URL the player keeps its previous setup, and the cues and
                        // listener are not updated.
                        if (TextUtils.isEmpty(videoUrl)) {
                            return;
                        }
                        mVideoPlayer.setUp(videoUrl, 0, "");
                        mVideoPlayer.backButton.setVisibility(View.GONE);
                        // The first response only prepares the player; later ones, from taps or
                        // auto-advance, start playback by pressing the start button.
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            try {
                                mVideoPlayer.startButton.callOnClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Registered again on every load through a static setter, so the last
                        // registered listener receives the player's events.
                        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
                        // The cue list is replaced for each video, so onProgress only matches cues
                        // of the current one.
                        pictureAndWords = data.getPictureAndWords();
                        data.getTimes();
                        if (pictureAndWords == null || pictureAndWords.size() == 0) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(body.getMessage());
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
     * Receives the player's user events: most are only logged, the event logged as
     * ON_CLICK_START_AUTO_COMPLETE clears the cue views, and the one logged as ON_AUTO_COMPLETE
     * advances to the next video.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case 0:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 1:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                // Hides the cue and reward views.
                case 2:
                    rewardTextView.setVisibility(View.GONE);
                    rewardButton.setVisibility(View.GONE);
                    recordTextView.setVisibility(View.GONE);
                    recordImageView.setVisibility(View.GONE);
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 3:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 4:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 5:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;

                case 6:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    // Advances to the next index; for example, with 3 videos, finishing index 1
                    // loads index 2, while finishing index 2 gives 3, which is out of range, so
                    // isLast is set.
                    mySelectedPosition++;
                    // In range: requests the next video's details and moves the play flag to it in
                    // the grid.
                    if (mySelectedPosition < lessonVedios.size()) {
                        downloadRecordVideo(MyApp.getMemberId(), shopLessonId, lessonVedios.get(mySelectedPosition).getLessonVedioId() + "");
                        for (int i = 0; i < lessonVedios.size(); i++) {
                            if (i == mySelectedPosition) {
                                lessonVedios.get(i).setPlay(true);
                            } else {
                                lessonVedios.get(i).setPlay(false);
                            }
                        }
                        adapter.addAll(lessonVedios);
                        adapter.notifyDataSetChanged();
                    } else {
                        isLast = true;
                    }
                    // After the last video the reward text and button replace the cue views.
                    if (isLast) {
                        rewardTextView.setVisibility(View.VISIBLE);
                        rewardButton.setVisibility(View.VISIBLE);
                        recordTextView.setVisibility(View.GONE);
                        recordImageView.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 8:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 9:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 10:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 11:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 12:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 101:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 102:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }

        /**
         * Matches the play position to cues by truncating it to a multiple of 100 and comparing
         * that as a string with each cue's timestamp.
         */
        @Override
        public void onProgress(int progress, int mPosition) {
            // Integer division drops the last two digits, so a position of 12345 becomes 12300 and
            // matches a cue whose timestamp is "12300".
            int i = mPosition / 100 * 100;
            Log.e("==========", "====mPosition=====" + i);
            // The null check covers callbacks that arrive before any details response has set the
            // cues.
            for (int n = 0; pictureAndWords != null && n < pictureAndWords.size(); n++) {
                if (TextUtils.equals(i + "", pictureAndWords.get(n).getTimestamp())) {
                    // A "text" cue shows its content in recordTextView; any other type is treated
                    // as an image path appended to Interfaces.BASE_IMG.
                    if (pictureAndWords.get(n).getType().equals("text")) {
                        rewardButton.setVisibility(View.GONE);
                        rewardTextView.setVisibility(View.GONE);
                        recordImageView.setVisibility(View.GONE);
                        recordTextView.setVisibility(View.VISIBLE);
                        recordTextView.setText(pictureAndWords.get(n).getContent());
                    } else {
                        rewardTextView.setVisibility(View.GONE);
                        rewardButton.setVisibility(View.GONE);
                        recordTextView.setVisibility(View.GONE);
                        recordImageView.setVisibility(View.VISIBLE);
                        LoadImageUtils.loadImage(RecordingActivity.this, Interfaces.BASE_IMG.concat(pictureAndWords.get(n).getContent()), recordImageView, R.mipmap.banner);
                    }
                }
            }
        }

    }

    /**
     * Shows cues by comparing the bottom progress bar's value with each cue's percentage instead
     * of its timestamp.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bar's progress is compared exactly with getPercentage, so a cue shows only when
            // the two values are equal.
            int progress = mVideoPlayer.bottomProgressBar.getProgress();
            Log.e("===========", "=======progress======" + progress);
            // It requires pictureAndWords to be set before a message arrives.
            for (int i = 0; i < pictureAndWords.size(); i++) {
                if (pictureAndWords.get(i).getPercentage() == progress) {
                    if (pictureAndWords.get(i).getType().equals("text")) {
                        rewardButton.setVisibility(View.GONE);
                        rewardTextView.setVisibility(View.GONE);
                        recordImageView.setVisibility(View.GONE);
                        recordTextView.setVisibility(View.VISIBLE);
                        recordTextView.setText(pictureAndWords.get(i).getContent());
                    } else {
                        rewardTextView.setVisibility(View.GONE);
                        rewardButton.setVisibility(View.GONE);
                        recordTextView.setVisibility(View.GONE);
                        recordImageView.setVisibility(View.VISIBLE);
                        LoadImageUtils.loadImage(RecordingActivity.this, Interfaces.BASE_IMG.concat(pictureAndWords.get(i).getContent()), recordImageView, R.mipmap.banner);
                    }
                }
            }
        }
    }

}
