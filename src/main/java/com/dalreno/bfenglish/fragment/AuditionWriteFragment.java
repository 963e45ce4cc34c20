/*
 * Shows one fill-in-the-blank listening question inside a pager and submits the typed answers.
 * Setup runs in achieveProgress. It reads the question bean and flags from the fragment arguments,
 * picks either a video player or a tap-to-play audio icon by the "from" mode, and fills the list
 * adapter with the blanks. A commit click joins the answers into one comma-separated string and
 * sends it to the endpoint for the current mode, or in Grade mode checks them locally. EventBus
 * links the page to its host: it posts events that mute or restore the teacher audio, and it
 * receives stop events and per-position video-start events.
 */
package com.dalreno.bfenglish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyderio.learn.tools.BFAudioPlayerHelper;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.AuditionWriteListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;
import com.dalreno.bfenglish.widget.SpecialListView;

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

/**
 * 类描述:听力部分(填空题)
 */
public class AuditionWriteFragment extends BaseFragment {
    @BindView(R.id.voice_write_ImageView)
    ImageView voiceImageView;
    @BindView(R.id.audition_ImageView)
    ImageView auditionImageView;
    @BindView(R.id.audition_Line)
    View auditionLine;
    @BindView(R.id.audition_ListView)
    SpecialListView auditionListView;
    @BindView(R.id.commit_Button)
    Button commitButton;
    @BindView(R.id.audition_TextView)
    TextView auditionTextView;
    private AuditionWriteListAdapter adapter;
    private VoiceManager voiceManager;
    private ChoiceBean choiceBean;
    /**
     * Read from the bean only for the from values listed in achieveProgress; for any other mode it
     * stays false, and that value is passed to the adapter.
     */
    private boolean completeStatus;
    private int id;
    private List<ChoiceBean.OptionsBean.AsBean> as;
    /**
     * Sent with every submit request as the id of the question being answered.
     */
    private String practiceId;
    /**
     * Mode string from the arguments; it picks the media view, the commit button's visibility and
     * the submit endpoint, and it is read with equals, so it must be present in the arguments.
     */
    private String from;
    /**
     * One entry per blank; only the first AsBean of each is read, which holds the typed answer
     * and, in Grade mode, the expected text.
     */
    private List<ChoiceBean.OptionsBean> options;
    @BindView(R.id.num_TextView)
    TextView numTextView;
    @BindView(R.id.video)
    JCVideoPlayerStandard video;
    private BFAudioPlayerHelper mAudioPlayerHelper;   //语音播放工具类
    @BindView(R.id.sb_audition_write_play_progress)
    AppCompatSeekBar progressSeekBar;   //播放进度
    @BindView(R.id.tv_audition_write_progress)
    AppCompatTextView progressTextView; //播放时长
    /**
     * Key prefix for the local courseware lookup, since the audio record is queried as listenId
     * followed by "audio".
     */
    private int listenId;
    private boolean isPlaying = false;
    /**
     * Zero-based page index from the arguments; it is shown plus one in the counter and matched
     * against startVideo events.
     */
    private int mPosition;
    /**
     * Question count as a string, used only in the counter text.
     */
    private String total;
    /**
     * Remote media path from the bean, used whenever no downloaded copy is found on disk.
     */
    private String file;
    Unbinder unbinder;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_audition_write, container, false);
        //EventBus注册
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // The helper is given the seek bar so the bar follows playback, and the listener keeps the
        // voice icon's selected state in step with the player.
        voiceManager = VoiceManager.getInstance(getActivity());
        mAudioPlayerHelper = new BFAudioPlayerHelper(getActivity());
        mAudioPlayerHelper.setSeekBar(progressSeekBar);
        mAudioPlayerHelper.setAudioPlayerListener(new AudioPlayerListener());
        //让MediaController进度条可以拖动
        video.fullscreenButton.setClickable(false);
        video.backButton.setVisibility(View.GONE);
        video.startButton.setVisibility(View.VISIBLE);
        video.progressBar.setEnabled(true);

        // Tells the host to silence teacher audio while the video plays and to restore it when
        // playback stops, so the two sources don't overlap.
        video.setVideoPlayStateChangeListener((playing) -> {
            if (playing) {
                EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
            } else {
                EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
            }
        });

        //获取传递进来的实体Bean
        Bundle bundle = getArguments();
        String practiceType = bundle.getString("practiceType");
        choiceBean = (ChoiceBean) bundle.getSerializable("ChoiceBean");
        boolean isCommit = bundle.getBoolean("isCommit", false);
        practiceId = bundle.getString("practiceId");
        from = bundle.getString("from");
        mPosition = bundle.getInt("position", 0);
        total = bundle.getString("total");
        // DryRun shows the video player with a white counter; every other mode shows the audio
        // icon with a grey counter.
        if (from.equals("DryRun")) {
            video.setVisibility(View.VISIBLE);
            voiceImageView.setVisibility(View.GONE);
            numTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            video.setVisibility(View.GONE);
            voiceImageView.setVisibility(View.VISIBLE);
            numTextView.setTextColor(Color.parseColor("#9A9A9A"));
        }
        // Example: position 2 and total "10" give "3/10"; MessageFormat groups large numbers, so
        // position 999 would show "1,000".
        numTextView.setText(MessageFormat.format("{0}/{1}", mPosition + 1, total));

        if (from.equals("Topic") || from.equals("Grade")) {
            numTextView.setVisibility(View.GONE);
        } else {
            numTextView.setVisibility(View.VISIBLE);
        }
        file = choiceBean.getFile();
        id = choiceBean.getId();
        listenId = choiceBean.getListenId();
        options = choiceBean.getOptions();

        // Type "2" shows the question image, with the banner as a fallback; any other type renders
        // the description as HTML.
        if (practiceType.equals("2")) {
            String image = choiceBean.getImage();
            LoadImageUtils.loadImage(getActivity(), image, auditionImageView, R.mipmap.banner);
            auditionImageView.setVisibility(View.VISIBLE);
            auditionTextView.setVisibility(View.GONE);
        } else {
            String description = choiceBean.getDescription();
            auditionTextView.setText(Html.fromHtml(description));
            auditionImageView.setVisibility(View.GONE);
            auditionTextView.setVisibility(View.VISIBLE);
        }

        // With no blanks the method stops here, so the adapter is never created and the commit
        // button keeps its default state.
        if (options == null || options.size() == 0) {
            return;
        }

        if (from.equals("Grade")) {
            commitButton.setText("确定");
        }

        // For these modes, a completed question or an already committed one hides the button, and
        // Topic and ReportPractice hide it even when the question is incomplete; other modes leave
        // the button as the layout has it.
        if (from.equals("DryRun") || from.equals("Grade") || from.equals("Exam") || from.equals("ExamReport") || from.equals("ReportTask") || from.equals("ReportPractice") || from.equals("Study") || from.equals("Topic")) {
            completeStatus = choiceBean.isCompleteStatus();
            if (completeStatus) {
                commitButton.setVisibility(View.GONE);
            } else {
                if (isCommit) {
                    commitButton.setVisibility(View.GONE);
                } else if (from.equals("Topic") || from.equals("ReportPractice")) {

                    commitButton.setVisibility(View.GONE);
                }
            }
        }
        // The adapter starts with an empty list and gets the options afterwards; completeStatus
        // and from are passed to it along with the context.
        adapter = new AuditionWriteListAdapter(getActivity(), new ArrayList<>(), completeStatus, from);
        auditionListView.setAdapter(adapter);
        if (options == null || options.size() == 0) {
            return;
        }
        adapter.addAll(options);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the voice manager, resets the audio helper and releases every video player, so no
        // audio or video keeps running after the page is paused.
        voiceManager.stopPlay();
        mAudioPlayerHelper.reset();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        // The helper is released before super.onDestroy, then the views are unbound and the bus is
        // unregistered; a network callback that arrives later finds commitButton null, which the
        // task and exam callbacks check for.
        mAudioPlayerHelper.onDestroy();
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.commit_Button, R.id.voice_write_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice_write_ImageView:
                // Posted on every tap, whether it plays or pauses, to mute the teacher audio.
                EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
                // The icon's selected state stands for playing: a selected icon means pause,
                // otherwise resume or start.
                if (voiceImageView.isSelected()) {
                    //语音正在播放,需要做暂停处理
                    mAudioPlayerHelper.pause();
                    voiceImageView.setSelected(false);
                } else {
                    //语音没有播放或者已经刷新过
                    voiceImageView.setSelected(true);
                    //语音当前播放状态,是否已发生变化(是:处理，否:直接resume); 34 为暂停状态
                    if (mAudioPlayerHelper.getCurrentStatus() == BFAudioPlayerHelper.BF_AUDIO_STATUS_PAUSE) {
                        mAudioPlayerHelper.resume();
                    } else {
                        // Not paused, so start fresh: use the downloaded copy stored under
                        // listenId plus "audio" when its path is set and the file exists,
                        // otherwise stream the remote file.
                        CoursewareBean courseware = GreenDaoUtils.getSingleTon().queryCourseware(listenId + "audio");
                        if (courseware == null || courseware.getCoursewarePath() == null) {
                            mAudioPlayerHelper.play(file);
                        } else if (new File(courseware.getCoursewarePath()).exists()) {
                            mAudioPlayerHelper.play(courseware.getCoursewarePath());
                        } else {
                            mAudioPlayerHelper.play(file);
                        }
                    }
                }
                break;
            case R.id.commit_Button:
                // Builds one string with a leading comma before each answer; for example, answers
                // "a,b" and "c  d" give ",a，b,c  d", because commas inside an answer become
                // full-width commas so they can't be read as separators.
                String text, textAnswer = "";
                int flag = 1;
                // An empty blank shows a toast and clears flag, but the loop goes on, so each
                // empty blank gets its own toast; an emoji ends the click at once and nothing is
                // sent.
                for (int i = 0; i < options.size(); i++) {
                    text = options.get(i).getAs().get(0).getWriteAnswer();
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.showToastShort("请输入答案");
                        flag = 0;
                    } else {
                        if (MyUtils.containsEmoji(text)) {
                            ToastUtils.showToastShort("不能输入特殊符号");
                            return;
                        } else {
                            textAnswer = textAnswer.concat("," + text.replace(",", "，").trim());
                        }
                    }
                }

                // Splitting on single spaces and rejoining only the non-empty pieces collapses
                // runs of spaces, so ",a，b,c  d" becomes ",a，b,c d".
                String[] split = textAnswer.split(" ");
                if (split == null || split.length == 0) {
                } else {
                    textAnswer = "";
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            if (i < split.length - 1) {
                                textAnswer = textAnswer.concat(split[i] + " ");
                            } else {
                                textAnswer = textAnswer.concat(split[i]);

                            }
                        }

                    }
                }
                // Sends only when no blank was empty; substring(1) drops the leading comma, giving
                // "a，b,c d".
                if (!TextUtils.isEmpty(textAnswer) && flag != 0) {
                    textAnswer = textAnswer.substring(1, textAnswer.length());
                    // DryRun and ReportPractice go to the practice endpoint with the member id,
                    // Study and ReportTask go to the task endpoint, and Exam and ExamReport go to
                    // the exam endpoint.
                    if (from.equals("DryRun")) {
                        downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, textAnswer);
                    } else if (from.equals("Study")) {
                        downloadSubmitTaskData(practiceId, textAnswer);
                    } else if (from.equals("Grade")) {
                        // Grade mode sends nothing. It compares each typed answer with the
                        // expected text exactly, with case and untrimmed spaces included, and
                        // posts one correct or error event per blank. It then hides the button and
                        // posts selectedTestAnswer.
                        for (int i = 0; i < options.size(); i++) {
                            if (!options.get(i).getAs().get(0).getWriteAnswer().equals(options.get(i).getAs().get(0).getText())) {
                                EventBus.getDefault().post(new MyEvent("gradeAnswerError"));
                            } else {
                                EventBus.getDefault().post(new MyEvent("gradeAnswerCorrect"));
                            }
                        }
                        commitButton.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MyEvent("selectedTestAnswer"));
                    } else if (from.equals("Exam")) {
                        downloadSubmitExamsData(practiceId, textAnswer);

                    } else if (from.equals("ExamReport")) {
                        downloadSubmitExamsData(practiceId, textAnswer);

                    } else if (from.equals("ReportTask")) {
                        downloadSubmitTaskData(practiceId, textAnswer);

                    } else if (from.equals("ReportPractice")) {
                        downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, textAnswer);
                    }
                }
                break;
        }
    }

    private void downloadSubmitGradeData(String memberId, String practiceId, String answers) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().submitGrade(memberId, practiceId, answers);
        NetUtils utils = new NetUtils(getActivity(), false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(final BaseObjectModel baseObjectModel) {
                hideDialog();
                if (baseObjectModel == null) {
                    return;
                }
                if (baseObjectModel.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                } else {
                    ToastUtils.showToastShort(baseObjectModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    private void downloadSubmitTaskData(String practiceId, String textAnswer) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().taskSubmit(practiceId, textAnswer);
        NetUtils utils = new NetUtils(getActivity(), false);
        // The progress dialog opens before the call is queued and is closed in both the response
        // callback and the failure callback.
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(final BaseObjectModel baseObjectModel) {
                hideDialog();
                // A null body only closes the dialog and shows no toast.
                if (baseObjectModel == null) {
                    return;
                }
                // On success the question is marked done: a toast, an AuditionAnswer event, the
                // button hidden if the view is still bound, and the adapter switched to complete.
                if (baseObjectModel.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                    }
                    adapter.setCompleteStatus(true);
                } else {
                    ToastUtils.showToastShort(baseObjectModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    private void downloadSubmitExamsData(String practiceId, String textAnswer) {
        // Same flow as the task submit, sent to the exam endpoint.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().submitExams(practiceId, textAnswer);
        NetUtils utils = new NetUtils(getActivity(), false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(final BaseObjectModel baseObjectModel) {
                hideDialog();
                if (baseObjectModel == null) {
                    return;
                }
                if (baseObjectModel.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                    }

                    adapter.setCompleteStatus(true);
                } else {
                    ToastUtils.showToastShort(baseObjectModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    private void downloadSubmitPracticeData(String memberId, String practiceId, String textAnswer) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().practiceSubmit(memberId, practiceId, textAnswer);
        NetUtils utils = new NetUtils(getActivity(), false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(final BaseObjectModel baseObjectModel) {
                hideDialog();
                if (baseObjectModel == null) {
                    return;
                }
                if (baseObjectModel.success()) {

                    // Here the UI updates sit in a try block instead of a null check, so an
                    // exception from a view that was unbound after onDestroy is caught and logged.
                    try {
                        ToastUtils.showToastShort("提交成功");
                        EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                        commitButton.setVisibility(View.GONE);
                        adapter.setCompleteStatus(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.showToastShort(baseObjectModel.getMessage());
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
     * 音频结束播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopAuditionVoice(MyEvent myEvent) {
        // Reacts only to the stopAuditionVoice message. Audio is stopped only once voiceManager
        // has been set in achieveProgress, and DryRun pages also release their video.
        if (myEvent != null && myEvent.getMsg().equals("stopAuditionVoice")) {
            if (voiceManager != null) {
                voiceManager.stopPlay();
                isPlaying = false;
                mAudioPlayerHelper.reset();
            }
            if (from.equals("DryRun")) {
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    /**
     * 收到当前位置的视频事件时设置视频源
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startVideo(MyEvent myEvent) {
        // The event name carries the page index, so for example "startVideo3" reaches only the
        // fragment whose mPosition is 3, and only that page sets its video source.
        if (myEvent != null && myEvent.getMsg().equals("startVideo" + mPosition)) {
            if (from.equals("DryRun")) {
                // Same source choice as audio playback: a downloaded file stored under listenId
                // plus "audio" if its path exists on disk, otherwise the remote file.
                CoursewareBean courseware = GreenDaoUtils.getSingleTon().queryCourseware(listenId + "audio");
                if (courseware == null) {
                    video.setUp(file, 0,
                            "");
                } else {
                    if (courseware.getCoursewarePath() == null) {
                        video.setUp(file, 0,
                                "");
                    } else if (new File(courseware.getCoursewarePath()).exists()) {
                        video.setUp(courseware.getCoursewarePath(), 0,
                                "");
                    } else {
                        video.setUp(file, 0,
                                "");
                    }
                }
            }
        }
    }

    /**
     * 音频监听
     */
    private class AudioPlayerListener implements
            BFAudioPlayerHelper.BFAudioPlayerListener {

        /**
         * When playback ends, the icon is cleared and the host is told it may restore the teacher
         * audio.
         */
        @Override
        public void onCompleted() {
            voiceImageView.setSelected(false);
            EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
        }

        @Override
        public void onStart(int audioId) {
            voiceImageView.setSelected(true);
        }

        @Override
        public void onPause(int audioId) {
            voiceImageView.setSelected(false);
        }


        @Override
        public void onPlaying(int audioId, int progress) {

        }
    }
}
