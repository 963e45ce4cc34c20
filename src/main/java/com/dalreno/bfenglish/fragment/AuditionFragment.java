/*
 * Renders one listening choice question from the fragment arguments and lets the learner play its
 * audio or video, pick answers and submit them. The "from" argument picks the mode: DryRun swaps
 * the audio button for a video player, and on commit each mode sends the comma-joined answers to
 * an exam, task or practice submit call, or for Grade checks them on the device. Media comes from
 * a stored local courseware file when it still exists, else from the question's file. EventBus,
 * registered in initContentView and unregistered in onDestroy, pauses or restores the teacher's
 * background audio and delivers stop and start requests.
 */
package com.dalreno.bfenglish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyderio.learn.tools.BFAudioPlayerHelper;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.SubjectListAdapter;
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

public class AuditionFragment extends BaseFragment {

    @BindView(R.id.num_TextView)
    TextView numTextView;
    @BindView(R.id.audition_ImageView)
    ImageView auditionImageView;
    @BindView(R.id.audition_Line)
    View auditionLine;
    @BindView(R.id.audition_ListView)
    SpecialListView auditionListView;
    @BindView(R.id.voice_ImageView)
    ImageButton voiceImageView;
    @BindView(R.id.tv_audition_progress)
    AppCompatTextView progressTextView;
    @BindView(R.id.sb_audition_play_progress)
    AppCompatSeekBar progressSeekBar;
    Unbinder unbinder;
    @BindView(R.id.commit_Button)
    Button commitButton;
    @BindView(R.id.video)
    JCVideoPlayerStandard video;

    private ChoiceBean choiceBean;
    private List<ChoiceBean.OptionsBean> options;
    private SubjectListAdapter adapter;
    private String practiceId;
    /**
     * Media source from the question, used whenever no stored local copy of the courseware is
     * found.
     */
    private String file;
    private VoiceManager voiceManager;
    private BFAudioPlayerHelper mAudioPlayerHelper;
    private boolean isPlaying = false;
    private String from;
    /**
     * Zero-based page index; it forms the counter text and the name of the startVideo message this
     * fragment answers.
     */
    private int mPosition;
    private String total;
    /**
     * listenId builds the key for the local courseware lookup used by both the voice button and
     * the video setup.
     */
    private int id, listenId;
    /**
     * Whether the question was already answered; read only in the modes listed in achieveProgress
     * and otherwise left false.
     */
    private boolean completeStatus;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audition, null);
        // Paired with the unregister in onDestroy; until then every MyEvent posted app-wide
        // reaches the two @Subscribe methods below.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // Both players share the same seek bar: VoiceManager reports progress text through
        // AuditionVoicePlayCallBack, while BFAudioPlayerHelper plays what the voice button starts
        // and drives the icon state through AudioPlayerListener.
        voiceManager = VoiceManager.getInstance(getActivity());
        voiceManager.setSeekBarListener(progressSeekBar);
        voiceManager.setVoicePlayListener(new AuditionVoicePlayCallBack());
        mAudioPlayerHelper = new BFAudioPlayerHelper(getActivity());
        mAudioPlayerHelper.setSeekBar(progressSeekBar);
        mAudioPlayerHelper.setAudioPlayerListener(new AudioPlayerListener());
        // The video player is kept inline: fullscreen is disabled, the back button hidden, and the
        // start button and progress bar left usable.
        video.fullscreenButton.setClickable(false);
        video.backButton.setVisibility(View.GONE);
        video.startButton.setVisibility(View.VISIBLE);
        video.progressBar.setEnabled(true);
        // Whenever the video starts or stops, the other pages' teacher audio is muted or restored
        // so only one source plays at a time.
        video.setVideoPlayStateChangeListener((isPlaying) -> {
            if (isPlaying) {
                //播放视频时暂停语音背景播放
                EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
            } else {
                //暂停视频时恢复语音背景播放
                EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
            }
        });
        // Arguments must carry ChoiceBean and from, since both are dereferenced without null
        // checks; position defaults to 0 and total is kept as text.
        choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
        boolean isCommit = getArguments().getBoolean("isCommit", false);
        practiceId = getArguments().getString("practiceId");
        from = getArguments().getString("from");
        mPosition = getArguments().getInt("position", 0);
        total = getArguments().getString("total");
        file = choiceBean.getFile();
        id = choiceBean.getId();
        listenId = choiceBean.getListenId();
        options = choiceBean.getOptions();
        choiceBean.getPrefix();
        Log.i("==========", "====file=====" + file);

        // DryRun shows the video player in place of the voice button with a white counter; every
        // other mode uses a grey counter and the audio button.
        if (from.equals("DryRun")) {
            video.setVisibility(View.VISIBLE);
            voiceImageView.setVisibility(View.GONE);
            numTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            video.setVisibility(View.GONE);
            voiceImageView.setVisibility(View.VISIBLE);
            numTextView.setTextColor(Color.parseColor("#9A9A9A"));
        }

        // Shows a one-based counter, e.g. position 2 with total "10" reads "3/10".
        numTextView.setText(MessageFormat.format("{0}/{1}", mPosition + 1, total));
        if (from.equals("Topic") || from.equals("Grade")) {
            numTextView.setVisibility(View.GONE);
        } else {
            numTextView.setVisibility(View.VISIBLE);
        }

        // The image and its divider are only made visible when an image is present; otherwise
        // their visibility from the layout is left untouched.
        String image = choiceBean.getImage();
        if (!TextUtils.isEmpty(image)) {
            auditionImageView.setVisibility(View.VISIBLE);
            auditionLine.setVisibility(View.VISIBLE);
            LoadImageUtils.loadImage(getActivity(), image, auditionImageView, R.mipmap.banner);
        }

        // Grade only relabels the submit button here, because its answers are checked locally in
        // onViewClicked.
        if (from.equals("Grade")) {
            commitButton.setText("确定");
        }
        // Only these modes read completeStatus from the question. The submit button is hidden once
        // the question is complete, when isCommit is set, or always for Topic and ReportPractice.
        if (from.equals("DryRun") || from.equals("Grade") || from.equals("Exam") || from.equals("ExamReport") || from.equals("ReportTask") || from.equals("ReportPractice")
                || from.equals("Study") || from.equals("Topic")) {
            completeStatus = choiceBean.isCompleteStatus();
            if (completeStatus) {
                commitButton.setVisibility(View.GONE);
            } else if (isCommit || from.equals("Topic") || from.equals("ReportPractice")) {
                commitButton.setVisibility(View.GONE);
            }
        }

        // The adapter's third argument is isCommit for ExamReport and completeStatus for every
        // other mode; it starts empty and is filled from options only when there is at least one.
        if (from.equals("ExamReport")) {
            adapter = new SubjectListAdapter(getActivity(), new ArrayList<>(), isCommit, from);
            auditionListView.setAdapter(adapter);
        } else {
            adapter = new SubjectListAdapter(getActivity(), new ArrayList<>(), completeStatus, from);
            auditionListView.setAdapter(adapter);
        }

        if (options != null && options.size() != 0) {
            adapter.addAll(options);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the voice button's selected state in step with the helper's playback, which
     * onViewClicked reads to choose between pause and play.
     */
    private class AudioPlayerListener implements BFAudioPlayerHelper.BFAudioPlayerListener {

        @Override
        public void onStart(int position) {
            voiceImageView.setSelected(true);
        }

        @Override
        public void onPlaying(int position, int duration) {

        }

        @Override
        public void onPause(int position) {
            voiceImageView.setSelected(false);
        }

        @Override
        public void onCompleted() {
            voiceImageView.setSelected(false);
            //播放完成将其他语音背景打开
            EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
        }
    }

    /**
     * Leaving the page stops both audio players and releases every JC video player, so nothing
     * keeps playing behind the next screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        voiceManager.stopPlay();
        mAudioPlayerHelper.reset();
        JCVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.voice_ImageView, R.id.commit_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice_ImageView:
                //播放语音时暂停其他页面的语音背景
                EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
                // Selected means audio is playing, so a tap pauses it; otherwise the icon is
                // selected first, then a paused track resumes or a new one starts.
                if (voiceImageView.isSelected()) {
                    mAudioPlayerHelper.pause();
                    voiceImageView.setSelected(false);
                } else {
                    voiceImageView.setSelected(true);
                    // 34: paused status of the audio helper
                    if (mAudioPlayerHelper.getCurrentStatus() == BFAudioPlayerHelper.BF_AUDIO_STATUS_PAUSE) {
                        mAudioPlayerHelper.resume();
                    } else {
                        // Looks up cached courseware by listenId plus "audio", e.g. listenId 12
                        // gives key "12audio"; the question's file is used when there is no
                        // record, no stored path, or the stored file no longer exists.
                        CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(listenId + "audio");
                        if (coursewareBean == null || coursewareBean.getCoursewarePath() == null) {
                            mAudioPlayerHelper.play(file);
                        } else {
                            File localPathFile = new File(coursewareBean.getCoursewarePath());
                            if (!localPathFile.exists()) {
                                mAudioPlayerHelper.play(file);
                            } else {
                                mAudioPlayerHelper.play(coursewareBean.getCoursewarePath());
                            }
                        }
                    }
                }
                break;
            case R.id.commit_Button:
                // Every option needs a chosen answer; the first empty one aborts with a toast and
                // nothing is sent. Answers are joined with a leading comma that the substring
                // below drops, e.g. A and C build ",A,C" and send "A,C".
                String answer = "";
                for (int i = 0; i < options.size(); i++) {
                    ChoiceBean.OptionsBean optionsBean = options.get(i);
                    String ss = optionsBean.getAuditionAs();
                    if (TextUtils.isEmpty(ss)) {
                        ToastUtils.showToastShort("请选择答案");
                        return;
                    } else {
                        answer = answer.concat("," + ss);
                    }
                }
                // With no options the string stays empty, so no mode runs and nothing is sent.
                if (!TextUtils.isEmpty(answer)) {
                    answer = answer.substring(1, answer.length());

                    // DryRun and ReportPractice submit as practice with the member id, Study and
                    // ReportTask as task, Exam and ExamReport as exams; any other from value sends
                    // nothing.
                    if (from.equals("DryRun")) {
                        downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, answer);
                    } else if (from.equals("Study")) {
                        downloadSubmitTaskData(practiceId, answer);
                    } else if (from.equals("Grade")) {
                        List<ChoiceBean.OptionsBean> optionsBeans = options;
                        // For Grade the check runs on the device with no network call: each option
                        // posts gradeAnswerCorrect when its selected answer is right, otherwise
                        // gradeAnswerError.
                        for (int i = 0; i < optionsBeans.size(); i++) {
                            // An option counts as wrong unless at least one of its entries is both
                            // selected and checked; each such entry posts its own correct event,
                            // so two of them in one option post it twice.
                            boolean is = false;
                            ChoiceBean.OptionsBean optionsBean = optionsBeans.get(i);
                            List<ChoiceBean.OptionsBean.AsBean> asBeans = optionsBean.getAs();
                            for (int k = 0; k < asBeans.size(); k++) {
                                ChoiceBean.OptionsBean.AsBean asBean = asBeans.get(k);
                                if (asBean.isSelected()) {
                                    if (asBean.isChecked()) {
                                        is = true;
                                        EventBus.getDefault().post(new MyEvent("gradeAnswerCorrect"));
                                    }
                                }
                            }
                            if (!is) {
                                EventBus.getDefault().post(new MyEvent("gradeAnswerError"));
                            }
                        }
                        // After grading, the button is hidden and selectedTestAnswer is posted
                        // once, after all the per-option events.
                        commitButton.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MyEvent("selectedTestAnswer"));
                    } else if (from.equals("Exam")) {
                        downloadSubmitExamsData(practiceId, answer);
                    } else if (from.equals("ExamReport")) {
                        downloadSubmitExamsData(practiceId, answer);
                    } else if (from.equals("ReportTask")) {
                        downloadSubmitTaskData(practiceId, answer);
                    } else if (from.equals("ReportPractice")) {
                        downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, answer);
                    }
                }
                break;
            default:
                break;
        }
    }

    //提交答案
    private void downloadSubmitGradeData(String memberId, String practiceId, String answers) {
        Call<BaseObjectModel> listCall = NetworkRequest.getInstance().submitGrade(memberId, practiceId, answers);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        netUtils.enqueue(listCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel object) {
                if (object == null) {
                    return;
                }
                if (object.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                } else {
                    ToastUtils.showToastShort(object.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    //提交作业答案
    private void downloadSubmitTaskData(String practiceId, String answers) {
        // The loading dialog opens before the call and is closed first thing in both callbacks, so
        // it goes away on success, server error, null body and network failure alike.
        Call<BaseObjectModel> listCall = NetworkRequest.getInstance().taskSubmit(practiceId, answers);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(listCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel object) {
                hideDialog();
                if (object == null) {
                    return;
                }
                // On success other pages are told via AuditionAnswer, the submit button is hidden
                // if the view is still bound, since ButterKnife clears it on unbind, and the
                // adapter is marked complete; a failed result shows the server's message instead.
                if (object.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                    }
                    adapter.setCompleteStatus(true);
                } else {
                    ToastUtils.showToastShort(object.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    //提交考试答案
    private void downloadSubmitExamsData(String practiceId, String answers) {
        // Same flow as the task submit, against the exams call; success posts AuditionAnswer,
        // hides the button and marks the adapter complete.
        Call<BaseObjectModel> listCall = NetworkRequest.getInstance().submitExams(practiceId, answers);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(listCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel object) {
                hideDialog();
                if (object == null) {
                    return;
                }
                if (object.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                    }
                    adapter.setCompleteStatus(true);
                } else {
                    ToastUtils.showToastShort(object.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    //提交巩固答案
    private void downloadSubmitPracticeData(String memberId, String practiceId, String answers) {
        // Same flow again, except the practice call also takes the member id.
        Call<BaseObjectModel> listCall = NetworkRequest.getInstance().practiceSubmit(memberId, practiceId, answers);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(listCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel object) {
                hideDialog();
                if (object == null) {
                    return;
                }
                if (object.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                    }
                    adapter.setCompleteStatus(true);
                } else {
                    ToastUtils.showToastShort(object.getMessage());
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
     * 关闭上一页的选择题音频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopAuditionVoice(MyEvent msg) {
        // Acts only once achieveProgress has created voiceManager; it stops both players and
        // releases the video players only in DryRun, the one mode that shows video.
        if (msg != null) {
            if (msg.getMsg().equals("stopAuditionVoice")) {
                if (voiceManager != null) {
                    voiceManager.stopPlay();
                    isPlaying = false;
                    mAudioPlayerHelper.reset();
                    if (from.equals("DryRun")) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startVideo(MyEvent msg) {
        if (msg != null) {
            // The message name carries the page position, e.g. "startVideo2" reaches only the
            // fragment whose position is 2. Only DryRun loads a source, preferring the same cached
            // courseware file the voice button uses.
            if (msg.getMsg().equals("startVideo" + mPosition)) {
                if (from.equals("DryRun")) {
                    CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(listenId + "audio");
                    if (coursewareBean == null) {
                        video.setUp(file, 0, "");
                    } else if (coursewareBean.getCoursewarePath() == null) {
                        video.setUp(file, 0, "");
                    } else {
                        File localPathFile = new File(coursewareBean.getCoursewarePath());
                        if (!localPathFile.exists()) {
                            video.setUp(file, 0, "");
                        } else {
                            video.setUp(coursewareBean.getCoursewarePath(), 0, "");
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats VoiceManager progress as current/total text; surplusTime holds the length from
     * voiceTotalLength, which must arrive before playDoing for the total to be right.
     */
    private class AuditionVoicePlayCallBack implements VoiceManager.VoicePlayCallBack {
        private long surplusTime;

        /**
         * Treats its argument as whole seconds and zero-pads both parts to two digits, e.g. 75
         * gives "01:15" and 5 gives "00:05"; 100 minutes or more prints three minute digits.
         */
        private String reformTime(long surplusTime) {
            long minute = surplusTime / 60;
            long second = surplusTime % 60;
            return (minute > 9 ? ("" + minute) : ("0" + minute)) + ":" + (second > 9 ? ("" + second) : ("0" + second));
        }

        @Override
        public void voiceTotalLength(long duration, String api) {
            surplusTime = duration;
        }

        @Override
        public void playStart() {

        }

        @Override
        public void playDoing(long currentTime, String api) {
            final String time = reformTime(currentTime) + "/" + reformTime(surplusTime);
            // Posted to the main looper so the TextView is updated on the UI thread whichever
            // thread calls playDoing.
            new Handler(Looper.getMainLooper()).post(() -> getAuditionFragment().progressTextView.setText(time));
        }

        @Override
        public void playFinish() {
            //播放完成将其他语音背景打开
            EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
        }

        @Override
        public void playPause() {

        }

        private AuditionFragment getAuditionFragment() {
            return AuditionFragment.this;
        }
    }

    @Override
    public void onDestroy() {
        // The helper is destroyed before the superclass call, then views are unbound and the
        // EventBus registration from initContentView is removed, so no event reaches a destroyed
        // fragment.
        mAudioPlayerHelper.onDestroy();
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
