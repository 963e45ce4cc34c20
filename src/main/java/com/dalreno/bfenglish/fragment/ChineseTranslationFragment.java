/*
 * Shows one spoken-translation question: the learner records an answer, plays it back, uploads it,
 * and submits the uploaded URL. achieveProgress reads the fragment arguments, and fromType
 * together with the question's completeStatus decides whether the screen opens in playback-only
 * mode or in recording mode. Clicks drive a small state machine of boolean flags that track
 * whether recording or playback has begun and whether it is paused; onPause, onDestroyView and a
 * "stopRecordVoice" event reset those flags. Committing runs a chain: fetch an upload target,
 * upload the local recording, then send the first returned URL to one of three submit endpoints
 * chosen by fromType. Playback progress goes out on EventBus as VoiceTimeBean posts and comes back
 * to this fragment's own subscriber, which updates the time label.
 */
package com.dalreno.bfenglish.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.CommonBean;
import com.dalreno.bfenglish.bean.FileBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.VoiceTimeBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ChineseTranslationFragment extends BaseFragment {

    @BindView(R.id.question_TextView)
    TextView questionTextView;
    @BindView(R.id.num_TextView)
    TextView numTextView;
    @BindView(R.id.cancel_ImageView)
    ImageView cancelImageView;
    @BindView(R.id.save_ImageView)
    ImageView saveImageView;
    @BindView(R.id.suspend_ImageView)
    ImageView suspendImageView;
    @BindView(R.id.start_ImageView)
    ImageView startImageView;
    @BindView(R.id.begin_TextView)
    TextView beginTextView;
    @BindView(R.id.state_TextView)
    TextView stateTextView;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.play_LinearLayout)
    LinearLayout playLinearLayout;
    @BindView(R.id.recording_LinearLayout)
    LinearLayout recordingLinearLayout;
    @BindView(R.id.save_LinearLayout)
    LinearLayout saveLinearLayout;
    @BindView(R.id.cancel_LinearLayout)
    LinearLayout cancelLinearLayout;
    @BindView(R.id.start_TextView)
    TextView startTextView;
    /**
     * Holds the ButterKnife binding made in initContentView; onDestroyView calls unbind on it
     * after its last use of the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.commit_Button)
    Button commitButton;
    /**
     * True from the first suspend click until recFinish, cancel, onPause or a stopRecordVoice
     * event; while it is true, further suspend clicks toggle pause instead of starting a new
     * recording.
     */
    private boolean isBegin = false;               //判断是暂停录音还是开始录音
    private boolean isRecording = false;           //判断暂停还是继续状态是录音状态
    /**
     * Set false by cancel and true by save, and by no other code in this class.
     */
    private boolean isPlaying = false;             //判断是否可以播放
    /**
     * True from a start click that begins playback until playFinish, cancel, onPause, or a
     * stopRecordVoice event that arrives while no recording has begun; while it is true, start
     * clicks pause or resume instead of restarting.
     */
    private boolean isBeginPlay = false;           //判断是否开始播放
    private boolean isVoicePlaying = false;            //判断状态是播放状态
    private boolean isExistRecord = false;       //判断是否存在记录
    /**
     * Receives a recording path only in recFinish; cancel deletes that file and empties the field,
     * and commit will not upload while it is empty.
     */
    private String voicePath = "";      //录音文件路径
    private VoiceManager voiceManager;

    private ChoiceBean choiceBean;
    /**
     * Copied from the question only for the fromType values listed in achieveProgress, otherwise
     * left false; set true after a successful upload. When true, playback uses prefix plus answer
     * and commit resubmits answer instead of uploading.
     */
    private boolean completeStatus;
    private boolean isCommit;
    /**
     * Starts as the question's stored answer and is replaced by the uploaded URL once an upload
     * succeeds.
     */
    private String answer;
    /**
     * Picks the event posted after a successful submit: "englishAnswer" when it equals "english",
     * otherwise "ChineseAnswer".
     */
    private String from;
    private String prefix;
    /**
     * Zero-based and displayed plus one, so position 2 with total "10" shows "3/10".
     */
    private int mPosition;
    private String fromType;
    /**
     * Passed as the id argument to whichever submit endpoint submitAnswer picks.
     */
    private String practiceId;
    private String total;

    public ChineseTranslationFragment() {
        // Required empty public constructor
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The EventBus registration below is paired with the unregister in onDestroyView, so both
        // subscriber methods receive events only while this view exists.
        View inflate = inflater.inflate(R.layout.fragment_chinese_translation, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    protected void achieveProgress() {
        // Reads every argument and sets the initial UI mode; ChoiceBean, from and fromType are
        // dereferenced without null checks, so callers must supply all three.
        choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
        isCommit = getArguments().getBoolean("isCommit", false);
        practiceId = getArguments().getString("practiceId");
        from = getArguments().getString("from");
        mPosition = getArguments().getInt("position", 0);
        fromType = getArguments().getString("fromType");
        total = getArguments().getString("total");
        // MessageFormat formats the one-based index with total; for mPosition 0 and total "5" the
        // label reads "1/5".
        numTextView.setText(MessageFormat.format("{0}/{1}", mPosition + 1, total));
        String question = choiceBean.getDescription();
        answer = choiceBean.getAnswer();
        if (!TextUtils.isEmpty(question)) {
            questionTextView.setText(Html.fromHtml(question));
        }
        from.equals("english");

        voiceManager = VoiceManager.getInstance(getActivity());
        // Topic questions hide the counter entirely.
        if (fromType.equals("Topic")) {
            numTextView.setVisibility(View.GONE);
        }

        // With any fromType not named here, completeStatus stays false and every control keeps its
        // layout default.
        if (fromType.equals("DryRun") || fromType.equals("Grade") || fromType.equals("Exam") || fromType.equals("ExamReport") || fromType.equals("ReportTask") || fromType.equals("ReportPractice") || fromType.equals("Study") || fromType.equals("Topic")) {
            completeStatus = this.choiceBean.isCompleteStatus();
            // A completed question opens in playback mode, with the record, save, cancel and
            // commit controls hidden; start is clickable only when there is a stored answer to
            // play.
            if (completeStatus) {
                if (TextUtils.isEmpty(answer)) {
                    startImageView.setClickable(false);
                } else {
                    startImageView.setClickable(true);
                }
                stateTextView.setText("开始播放");
                startTextView.setText("播放");
                startImageView.setImageResource(R.mipmap.btn_continue);
                recordingLinearLayout.setVisibility(View.VISIBLE);
                playLinearLayout.setVisibility(View.INVISIBLE);
                saveLinearLayout.setVisibility(View.GONE);
                cancelLinearLayout.setVisibility(View.GONE);
                commitButton.setVisibility(View.GONE);

            } else {
                // This branch also disables cancel, unlike the isCommit branch below, which
                // disables only suspend and save.
                if (fromType.equals("Topic") || fromType.equals("ReportPractice")) {   //只能查看，不能录音
                    suspendImageView.setClickable(false);
                    saveImageView.setClickable(false);
                    cancelImageView.setClickable(false);
                    commitButton.setVisibility(View.GONE);
                } else {
                    // An already committed but incomplete question hides commit and stops new
                    // recordings from being started or saved.
                    if (isCommit) {
                        suspendImageView.setClickable(false);
                        saveImageView.setClickable(false);
                        commitButton.setVisibility(View.GONE);
                    } else {
                        suspendImageView.setClickable(true);
                        saveImageView.setClickable(true);
                        commitButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // prefix is needed only to build the playback source for a completed answer.
        answer = choiceBean.getAnswer();
        prefix = choiceBean.getPrefix();
    }

    @Override
    public void onResume() {
        // Keeps the screen on while the fragment is resumed; onPause clears the same flag.
        super.onResume();
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onPause() {
        // Stops any recording and playback and resets the recording and playback flags, so the
        // next click starts fresh rather than toggling a session that no longer runs.
        super.onPause();
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        startImageView.setImageResource(R.mipmap.btn_continue);
        suspendImageView.setImageResource(R.mipmap.btn_continue);
        if (voiceManager != null) {
            voiceManager.stopVoiceRecord(false);
            timeTextView.setText("00:00:00");
            voiceManager.stopPlay();
            // The record-panel labels are reset only when a recording had begun, so the labels of
            // a saved recording are left as they were.
            if (isBegin) {
                stateTextView.setText("开始录音");
                beginTextView.setText("开始");
            }
            startTextView.setText("播放");
            isBegin = false;
            isRecording = false;
            isBeginPlay = false;
            isVoicePlaying = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The bound views are used here before unbind() clears them, so the unbind call must stay
        // after them.
        super.onDestroyView();
        startImageView.setImageResource(R.mipmap.btn_continue);
        suspendImageView.setImageResource(R.mipmap.btn_continue);
        if (voiceManager != null) {
            voiceManager.stopVoiceRecord(false);
            timeTextView.setText("00:00:00");
            voiceManager.stopPlay();
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.cancel_ImageView, R.id.save_ImageView, R.id.suspend_ImageView, R.id.start_ImageView, R.id.commit_Button})
    public void onViewClicked(View view) {
        // Recording and playback each use a two-stage toggle: the first click starts, and later
        // clicks pause or resume until the session ends.
        switch (view.getId()) {
            case R.id.cancel_ImageView:     //删除录音
                // Ignored once the question is complete. Deletes any recorded file, stops
                // recording and playback, clears every flag and shows the recording panel again.
                if (!completeStatus) {
                    if (voiceManager != null) {
                        if (!TextUtils.isEmpty(voicePath)) {
                            deleteFile(voicePath);
                        }
                        voicePath = "";
                        voiceManager.stopVoiceRecord(false);
                        timeTextView.setText("00:00:00");
                        stateTextView.setText("开始录音");
                        beginTextView.setText("开始");
                        suspendImageView.setImageResource(R.mipmap.btn_continue);
                        startImageView.setImageResource(R.mipmap.btn_continue);
                        recordingLinearLayout.setVisibility(View.GONE);
                        playLinearLayout.setVisibility(View.VISIBLE);
                        voiceManager.stopPlay();
                        isPlaying = false;
                        isBegin = false;
                        isRecording = false;
                        isBeginPlay = false;
                        isVoicePlaying = false;
                    }
                }
                break;
            case R.id.save_ImageView:   //完成录音
                // Ignored for completed questions. Passes true to stopVoiceRecord, unlike the
                // other stop calls, then switches to the playback panel and sets isPlaying.
                if (!completeStatus) {
                    if (!isPlaying || voicePath != null) {
                        ToastUtils.showToastShort("保存成功");
                        if (voiceManager != null) {
                            voiceManager.stopVoiceRecord(true);
                            timeTextView.setText("00:00:00");
                            stateTextView.setText("播放录音");
                            playLinearLayout.setVisibility(View.INVISIBLE);
                            recordingLinearLayout.setVisibility(View.VISIBLE);
                            isPlaying = true;
                        }
                    }
                }
                break;
            case R.id.suspend_ImageView:
                // pauseOrStartVoiceRecord runs before isRecording is flipped, so after each click
                // isRecording reflects the state the call just produced.
                if (isBegin) {
                    if (voiceManager != null) {
                        voiceManager.pauseOrStartVoiceRecord();
                        if (isRecording) {
                            beginTextView.setText("继续");
                            suspendImageView.setImageResource(R.mipmap.btn_continue);
                            isRecording = false;
                        } else {
                            beginTextView.setText("暂停");
                            suspendImageView.setImageResource(R.mipmap.btn_suspend);
                            isRecording = true;
                        }
                    }
                } else {
                    // On the first click the listener is installed before recording starts, so
                    // recDoing and recFinish updates reach this fragment.
                    isBegin = true;
                    voiceManager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {
                        @Override
                        public void recStart(boolean isSuccess) {

                        }

                        @Override
                        public void recDoing(long time, String strTime) {
                            Log.i("===========", "=====strTime=====" + strTime);
                            timeTextView.setText(strTime);
                        }

                        @Override
                        public void recVoiceGrade(int grade) {
                            Log.i("===========", "=====grade=====" + grade);
                        }

                        // Clearing isBegin here makes the next suspend click start a new recording
                        // instead of toggling pause.
                        @Override
                        public void recFinish(long time, String strTime, String path) {
                            isBegin = false;
                            isRecording = false;
                            voicePath = path;
                            suspendImageView.setImageResource(R.mipmap.btn_continue);
                        }

                        @Override
                        public void recPause(String strTime) {

                        }
                    });

                    // Recordings are written under BFEnglish/audio on external storage.
                    voiceManager.startVoiceRecord(Environment.getExternalStorageDirectory().getPath() + "/BFEnglish/audio");    //开始录音

                    stateTextView.setText("正在录音");
                    beginTextView.setText("暂停");
                    isRecording = true;
                    suspendImageView.setImageResource(R.mipmap.btn_suspend);
                }
                break;
            case R.id.start_ImageView:
                // Once playback has begun, each click calls continueOrPausePlay and flips
                // isVoicePlaying, swapping the label and icon to match.
                if (isBeginPlay) {
                    if (voiceManager != null) {
                        voiceManager.continueOrPausePlay();
                        if (isVoicePlaying) {
                            isVoicePlaying = false;
                            startTextView.setText("继续");
                            startImageView.setImageResource(R.mipmap.btn_continue);
                        } else {
                            isVoicePlaying = true;
                            startTextView.setText("暂停");
                            startImageView.setImageResource(R.mipmap.btn_suspend);
                        }
                    }
                } else {
                    // A fresh playback listener is installed before each new playback, so
                    // playFinish resets this fragment's flags.
                    voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                        @Override
                        public void voiceTotalLength(long time, String strTime) {
                            Log.i("===========", "=====strTime=====" + strTime);
                        }

                        @Override
                        public void playStart() {

                        }

                        // Progress is not written to the label here; it is posted as a
                        // VoiceTimeBean and applied by the voiceTimeBean subscriber on the main
                        // thread.
                        @Override
                        public void playDoing(long time, String strTime) {
                            VoiceTimeBean voiceTimeBean = new VoiceTimeBean();
                            voiceTimeBean.setTime(strTime);
                            EventBus.getDefault().post(voiceTimeBean);
                        }

                        @Override
                        public void playPause() {

                        }

                        // The null checks cover a finish callback that arrives after unbind(),
                        // which sets the bound fields to null.
                        @Override
                        public void playFinish() {
                            if (startTextView != null) {
                                startTextView.setText("播放");
                            }
                            isBeginPlay = false;
                            if (startImageView != null) {
                                startImageView.setImageResource(R.mipmap.btn_continue);
                            }
                            if (timeTextView != null) {
                                timeTextView.setText("00:00:00");
                            }
                        }
                    });
                    // A completed question plays the remote answer built as prefix + answer, with
                    // true as the second argument; for example, prefix "p/" and answer "a.amr"
                    // give "p/a.amr". Otherwise the local voicePath is played with false.
                    if (completeStatus) {
                        voiceManager.startPlay(prefix.concat(answer), true);
                    } else {
                        voiceManager.startPlay(voicePath, false);
                    }

                    // The flags are set after startPlay, so the next start click pauses instead of
                    // starting again.
                    isBeginPlay = true;
                    startTextView.setText("暂停");
                    startImageView.setImageResource(R.mipmap.btn_suspend);
                    isVoicePlaying = true;
                }
                break;
            case R.id.commit_Button:    //提交
                // Completed questions resubmit the stored answer; otherwise a recording must
                // exist, and the upload chain begins with downloadVoiceService.
                if (completeStatus) {
                    submitAnswer(answer);
                } else if (TextUtils.isEmpty(voicePath)) {
                    ToastUtils.showToastShort("您还没有完成录音");
                } else {
                    downloadVoiceService(voicePath);
                }
                break;
        }
    }


    /**
     * 获取上传语音file
     */
    private void downloadVoiceService(final String path) {

        // First step of the upload chain: asks the server for an upload target, then passes its
        // file value and the local path to downloadSubmitFile. A null response only hides the
        // dialog and shows no message.
        Call<BaseObjectModel<CommonBean>> call = NetworkRequest.getInstance().getVideoService();
        NetUtils<BaseObjectModel<CommonBean>> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CommonBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<CommonBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }

                if (response.success()) {
                    String file = response.getData().getFile();
                    downloadSubmitFile(file, path);
                } else {
                    ToastUtils.showToastShort(response.getMessage());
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
     * 提交文件
     */
    private void downloadSubmitFile(String file, final String path) {
        RequestBody videoBody = RequestBody.create(MediaType.parse("amr/*"), new File(path));
        Call<BaseObjectModel<FileBean>> call = NetworkRequest.getInstance().submitMav(file, videoBody);
        NetUtils<BaseObjectModel<FileBean>> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<FileBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<FileBean> response) {
                hideDialog();
                if (response == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }

                if (response.success()) {
                    try {
                        List<String> url = response.getData().getUrl();
                        // The local file is deleted once the server reports success, before the
                        // returned URL list is checked.
                        deleteFile(path);
                        if (url == null || url.size() == 0) {
                            ToastUtils.showToastShort("上传失败");
                            return;
                        }
                        // Only the first URL is used. It becomes the new answer, and the screen
                        // switches to the same playback-only layout achieveProgress uses for
                        // completed questions before the answer is submitted.
                        String upload = url.get(0);
                        completeStatus = true;
                        answer = upload;
                        stateTextView.setText("开始播放");
                        startTextView.setText("播放");
                        startImageView.setImageResource(R.mipmap.btn_continue);
                        recordingLinearLayout.setVisibility(View.VISIBLE);
                        playLinearLayout.setVisibility(View.INVISIBLE);
                        saveLinearLayout.setVisibility(View.GONE);
                        cancelLinearLayout.setVisibility(View.GONE);
                        commitButton.setVisibility(View.GONE);

                        submitAnswer(upload);
                    } catch (Exception e) {
                        // Any exception in this block, such as from a null data object, is
                        // reported under a fixed tag and not rethrown.
                        CrashReportHelper.postTag("downloadSubmitFetal", e);
                    }
                } else {
                    ToastUtils.showToastShort(response.getMessage());
                }

            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    private void submitAnswer(String upload) {
        // Study and ReportTask go to the task endpoint, DryRun and ReportPractice go to the
        // practice endpoint with the member id, and Exam and ExamReport go to the exam endpoint;
        // Topic and any other value send nothing.
        switch (fromType) {
            case "Study":
                downloadSubmitTaskData(practiceId, upload);
                break;
            case "DryRun":
                downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, upload);
                break;
            case "Exam":
                downloadSubmitExamsData(practiceId, upload);
                break;
            case "ExamReport":
                downloadSubmitExamsData(practiceId, upload);
                break;
            case "ReportTask":
                downloadSubmitTaskData(practiceId, upload);
                break;
            case "ReportPractice":
                downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, upload);
                break;
        }
    }

    private void showCommit() {
        // Shows commit again after a failed submit so the user can retry; the null check covers a
        // callback that runs after the view is unbound.
        if (commitButton != null) {
            commitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交考试
     */
    private void downloadSubmitExamsData(String paperId, String upload) {
        // On success, posts the answer event chosen by from and hides commit; a null response, a
        // server error or a network failure brings the commit button back.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().submitExams(paperId, upload);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {

            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    showCommit();
                    return;
                }
                if (response.success()) {
                    ToastUtils.showToastShort("提交成功");
                    if (from.equals("english")) {
                        EventBus.getDefault().post(new MyEvent("englishAnswer"));
                    } else {
                        EventBus.getDefault().post(new MyEvent("ChineseAnswer"));
                    }
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                    }
                } else {
                    showCommit();
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                showCommit();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 提交任务
     */

    private void downloadSubmitTaskData(String taskStudentId, String upload) {
        // Same response handling as the exam submit, sent to the task endpoint with taskStudentId
        // as the id.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().taskSubmit(taskStudentId, upload);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {


            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    showCommit();
                    return;
                }
                if (response.success()) {
                    ToastUtils.showToastShort("提交成功");
                    if (from.equals("english")) {
                        EventBus.getDefault().post(new MyEvent("englishAnswer"));
                    } else {
                        EventBus.getDefault().post(new MyEvent("ChineseAnswer"));
                    }
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                    }
                } else {
                    showCommit();
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                showCommit();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 提交练习
     */
    private void downloadSubmitPracticeData(String memberId, String paperId, String upload) {
        // Same flow as the other submit methods, with the member id added; an exception thrown
        // while posting the event or hiding the button is caught and printed.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().practiceSubmit(memberId, paperId, upload);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {


            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    showCommit();
                    return;
                }
                if (response.success()) {
                    try {
                        ToastUtils.showToastShort("提交成功");
                        if (from.equals("english")) {
                            EventBus.getDefault().post(new MyEvent("englishAnswer"));
                        } else {
                            EventBus.getDefault().post(new MyEvent("ChineseAnswer"));
                        }
                        commitButton.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    showCommit();
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                showCommit();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 删除文件
     */
    public boolean deleteFile(String parentPath) {
        // Returns true only when the path names an existing regular file and delete succeeds;
        // directories and missing paths return false and are left untouched.
        File myFile = new File(parentPath);
        if (myFile.isFile() && myFile.exists()) {
            return myFile.delete();
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voiceTimeBean(VoiceTimeBean voiceTimeBean) {
        // Runs on the main thread, where updating the label is allowed; any VoiceTimeBean posted
        // on the default bus, including one from another registered instance, updates this label.
        if (voiceTimeBean != null) {
            timeTextView.setText(voiceTimeBean.getTime());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopRecordVoice(MyEvent myEvent) {
        if (myEvent != null) {
            // A "stopRecordVoice" message stops a recording if one has begun, and otherwise stops
            // playback; any other MyEvent message, including the answer events this class posts,
            // is ignored.
            if (myEvent.getMsg().equals("stopRecordVoice")) {
                if (voiceManager != null) {
                    if (isBegin) {
                        voiceManager.stopVoiceRecord(false);
                        timeTextView.setText("00:00:00");
                        stateTextView.setText("开始录音");
                        beginTextView.setText("开始");
                        suspendImageView.setImageResource(R.mipmap.btn_continue);
                        isBegin = false;
                        isRecording = false;
                    } else {
                        voiceManager.stopPlay();
                        timeTextView.setText("00:00:00");
                        startTextView.setText("播放");
                        startImageView.setImageResource(R.mipmap.btn_continue);
                        isBeginPlay = false;
                    }
                }
            }
        }
    }

}
