/*
 * Shows one listening question whose answer is picked by tapping a picture in a grid, plays its
 * audio (or, for DryRun, its video), and submits the chosen answer. achieveProgress reads the
 * question and the source page from the arguments. That source string decides which views show,
 * whether the commit button is hidden, and which submit path the commit click takes. A picture tap
 * stores the chosen position on the first option, and the commit click joins every option's stored
 * answer into a comma list. Audio and video play from a downloaded copy when one is recorded and
 * its file exists, and otherwise from the remote address, while EventBus messages coordinate
 * teacher audio, stopping, video loading and submit results with other screens.
 */
package com.dalreno.bfenglish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyderio.learn.tools.BFAudioPlayerHelper;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.AuditionPictureGridAdapter;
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
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;
import com.dalreno.bfenglish.widget.SpecialGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Registered as the adapter's picture listener in achieveProgress, so onPicture receives taps from
 * the grid.
 */
public class AuditionPictureFragment extends BaseFragment implements AuditionPictureGridAdapter.OnPictureListener {

    /**
     * Released in onDestroyView; after unbind the bound view fields are null, which is why two
     * submit callbacks check commitButton before using it.
     */
    Unbinder unbinder;

    @BindView(R.id.voice_ImageView)
    ImageButton voiceImageView;

    @BindView(R.id.audition_GridView)
    SpecialGridView auditionGridView;//图片网格

    @BindView(R.id.commit_Button)
    Button commitButton;//提交答案按钮

    @BindView(R.id.num_TextView)
    TextView numTextView;//第多少题

    @BindView(R.id.video)
    JCVideoPlayerStandard video;//播放器

    @BindView(R.id.sb_audition_play_progress)
    AppCompatSeekBar progressSeekBar;

    /**
     * Created only when the question has options; when options is null or empty it stays null.
     */
    private AuditionPictureGridAdapter adapter;
    private ChoiceBean choiceBean;//对象
    private List<ChoiceBean.OptionsBean> options;//所有选项集合
    private String practiceId;//练习Id
    private String from;//跳转的页面
    /**
     * Joined with "audio" to form the key for the downloaded-courseware lookup, so listenId 12
     * gives "12audio".
     */
    private int listenId;
    private int id;//Id
    private String file;//视频/音频地址
    /**
     * Picture choices of the first option only; the grid shows these and onPicture adds them again
     * on each tap.
     */
    private List<ChoiceBean.OptionsBean.AsBean> as;//对错答案集合
    private VoiceManager voiceManager;//语音管理
    /**
     * Read from the question only for the source pages listed in achieveProgress; for any other
     * source it stays false.
     */
    private boolean completeStatus;//做过答案之后回显和是否做答案判断(true：不允许选)
    private boolean isPlaying = false;//是否正在播放
    private int mPosition;//题目位置
    private String total;//总共多少个题
    private BFAudioPlayerHelper mAudioPlayerHelper;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audition_picture, container, false);
        //注册事件订阅者
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Uses the bound views, so it must run after initContentView; it also needs "ChoiceBean" and
     * "from" in the arguments, as both are dereferenced without a null check.
     */
    @Override
    protected void achieveProgress() {

        voiceManager = VoiceManager.getInstance(getActivity());
        mAudioPlayerHelper = new BFAudioPlayerHelper(getActivity());
        mAudioPlayerHelper.setSeekBar(progressSeekBar);
        mAudioPlayerHelper.setAudioPlayerListener(new AudioPlayerListener());
        //全屏按钮不可点击
        video.fullscreenButton.setClickable(false);
        video.backButton.setVisibility(View.GONE);//不显示返回按钮
        video.startButton.setVisibility(View.VISIBLE);//显示开始按钮
        video.progressBar.setEnabled(true);
        // Playing the video posts closeTeacherAudio and stopping it posts openTeacherAudio, so
        // teacher audio and the video do not overlap.
        video.setVideoPlayStateChangeListener(playing -> {
            if (playing) {
                EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
            } else {
                EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
            }
        });

        //获取Bundle传递的参数
        choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
        // Defaults to false and is consulted only when the question is not yet complete.
        boolean isCommit = getArguments().getBoolean("isCommit", false);
        practiceId = getArguments().getString("practiceId");
        from = getArguments().getString("from");
        mPosition = getArguments().getInt("position", 0);
        total = getArguments().getString("total");

        // Only DryRun shows the video player; every other source shows the audio button instead,
        // with a grey counter.
        if (from.equals("DryRun")) {
            video.setVisibility(View.VISIBLE);
            voiceImageView.setVisibility(View.GONE);
            numTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            video.setVisibility(View.GONE);
            voiceImageView.setVisibility(View.VISIBLE);
            numTextView.setTextColor(Color.parseColor("#9A9A9A"));
        }

        // position is zero-based and total is shown as received, so position 2 with total "10"
        // shows "3/10".
        numTextView.setText((mPosition + 1) + "/" + total);

        if (from.equals("Topic") || from.equals("Grade")) {
            numTextView.setVisibility(View.GONE);
        } else {
            numTextView.setVisibility(View.VISIBLE);
        }


        //视频/音频地址
        file = choiceBean.getFile();
        id = choiceBean.getId();
        listenId = choiceBean.getListenId();
        options = choiceBean.getOptions();

        Log.i("==========", "====file=====" + file);

        if (from.equals("Grade")) {
            commitButton.setText("确定");
        }

        // For sources outside this list, completeStatus stays false and the commit button keeps
        // its layout visibility.
        if (from.equals("DryRun") || from.equals("Grade") || from.equals("Exam") || from.equals("ExamReport") || from.equals("ReportTask") || from.equals("ReportPractice")
                || from.equals("Study") || from.equals("Topic")) {
            completeStatus = choiceBean.isCompleteStatus();
            if (completeStatus) {//做完答案之后隐藏按钮
                commitButton.setVisibility(View.GONE);
            } else {
                if (isCommit || from.equals("Topic") || from.equals("ReportPractice")) {//已提交或无需提交时隐藏按钮
                    commitButton.setVisibility(View.GONE);
                }
            }
        }

        // With no options the method returns before the adapter is created, leaving adapter null.
        if (options == null || options.size() == 0) {
            return;
        }
        //获取对错答案集合
        as = options.get(0).getAs();

        // The adapter starts with an empty list and receives the pictures through addAll just
        // below, after the empty case has already returned.
        adapter = new AuditionPictureGridAdapter(getActivity(), new ArrayList<ChoiceBean.OptionsBean.AsBean>(), completeStatus,from);
        adapter.setPictureClickListener(this);
        auditionGridView.setAdapter(adapter);

        if (options != null && options.size() != 0) {
            adapter.addAll(as);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both the audio button and the commit button reach this method through the generated binding,
     * which tells them apart by view id.
     */
    @OnClick({R.id.voice_ImageView, R.id.commit_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice_ImageView:
                // Posted on every tap, pausing included, so teacher audio is closed before this
                // audio starts or resumes; onCompleted posts the matching openTeacherAudio.
                EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
                // The selected state means playing; AudioPlayerListener keeps it in step when
                // playback starts, pauses or ends.
                if (voiceImageView.isSelected()) {
                    mAudioPlayerHelper.pause();
                    voiceImageView.setSelected(false);
                } else {
                    voiceImageView.setSelected(true);
                    //暂停状态时继续播放
                    if (mAudioPlayerHelper.getCurrentStatus() == BFAudioPlayerHelper.BF_AUDIO_STATUS_PAUSE) {
                        mAudioPlayerHelper.resume();
                    } else {
                        // A downloaded copy is looked up by listenId plus "audio". The stored path
                        // is played when that file exists. Otherwise the remote file address is
                        // used.
                        CoursewareBean bean = GreenDaoUtils.getSingleTon().queryCourseware(listenId + "audio");
                        if (bean != null && bean.getCoursewarePath() != null) {
                            if (new File(bean.getCoursewarePath()).exists()) {
                                mAudioPlayerHelper.play(bean.getCoursewarePath());
                            } else {
                                mAudioPlayerHelper.play(file);
                            }
                        } else {
                            mAudioPlayerHelper.play(file);
                        }
                    }
                }
                break;
            case R.id.commit_Button://提交
                String answers = "";
                // Every option must carry a chosen answer; the first empty one shows a toast and
                // stops the submit.
                for (int i = 0; i < options.size(); i++) {
                    String auditionAs = options.get(i).getAuditionAs();
                    if (TextUtils.isEmpty(auditionAs)) {
                        ToastUtils.showToastShort("请选择答案");
                        return;
                    } else {
                        // Each answer gets a leading comma, so answers "3" and "1" build ",3,1",
                        // and the substring below drops the first comma to give "3,1".
                        answers = answers.concat("," + auditionAs);
                    }
                }
                if (!TextUtils.isEmpty(answers)) {
                    String answerList = answers.substring(1, (answers).length());
                    // The source page picks the submit path: DryRun, Study, Exam, ExamReport,
                    // ReportTask and ReportPractice send a request, while Grade is judged locally.
                    if (from.equals("DryRun")) {
                        downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, answerList);
                    } else if (from.equals("Study")) {
                        downloadSubmitTaskData(practiceId, answerList);
                    } else if (from.equals("Grade")) {
                        // Each option posts gradeAnswerCorrect when its selected picture is right,
                        // otherwise gradeAnswerError.
                        for (int i = 0; i < options.size(); i++) {
                            boolean isFlag = false;//标识做答案的对错(false：错，true：对)
                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(i).getAs();
                            for (int j = 0; j < as.size(); j++) {
                                // A choice counts as right only when it is both selected and
                                // checked; isFlag stops a wrong event from also being posted for
                                // an option that already posted a correct one.
                                if (as.get(j).isSelected() && as.get(j).isChecked()) {
                                    //发送做对了的答案
                                    EventBus.getDefault().post(new MyEvent("gradeAnswerCorrect"));
                                    isFlag = true;
                                }
                            }
                            if (!isFlag) {
                                //发送做错误了的答案
                                EventBus.getDefault().post(new MyEvent("gradeAnswerError"));
                            }
                        }
                        // Grade hides the button straight away, as no server reply follows;
                        // selectedTestAnswer is posted once, after all per-option results.
                        commitButton.setVisibility(View.GONE);
                        //发送已经做了答案
                        EventBus.getDefault().post(new MyEvent("selectedTestAnswer"));
                    } else if (from.equals("Exam")) {
                        downloadSubmitExamsData(practiceId, answerList);
                    } else if (from.equals("ExamReport")) {
                        downloadSubmitExamsData(practiceId, answerList);
                    } else if (from.equals("ReportTask")) {
                        downloadSubmitTaskData(practiceId, answerList);
                    } else if (from.equals("ReportTask")) {
                        downloadSubmitTaskData(practiceId, answerList);
                    } else if (from.equals("ReportPractice")) {
                        downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, answerList);
                    }
                }
                break;
        }
    }

    //提交Grade答案
    private void downloadSubmitGradeData(String memberId, String practiceId, final String answerList) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().submitGrade(memberId, practiceId, answerList);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel data) {
                hideDialog();
                if (data == null) {
                    return;
                }
                if (data.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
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

    //提交任务
    private void downloadSubmitTaskData(String taskId, String answerList) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().taskSubmit(taskId, answerList);
        NetUtils<BaseObjectModel> taskNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        taskNetUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel data) {
                hideDialog();
                if (data == null) {
                    return;
                }
                if (data.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                    }
                    // Marks the adapter complete once the server accepts, the same flag
                    // achieveProgress passes from completeStatus.
                    adapter.setCompleteStatus(true);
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

    //考试上传答案
    private void downloadSubmitExamsData(String examsId, String answerList) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().submitExams(examsId, answerList);
        NetUtils<BaseObjectModel> nets = new NetUtils<>(getActivity(), false);
        showDialog();
        nets.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel data) {
                hideDialog();
                if (data == null) {
                    return;
                }
                if (data.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                    }
                    adapter.setCompleteStatus(true);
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

    //提交练习
    private void downloadSubmitPracticeData(String userId, String practice_id, String answerData) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().practiceSubmit(userId, practice_id, answerData);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel data) {
                hideDialog();
                if (data == null) {
                    return;
                }
                if (data.success()) {
                    // Any exception from these success steps, such as a null commitButton after
                    // the view was unbound, is printed instead of thrown.
                    try {
                        ToastUtils.showToastShort("提交成功");
                        EventBus.getDefault().post(new MyEvent("AuditionAnswer"));
                        commitButton.setVisibility(View.GONE);
                        adapter.setCompleteStatus(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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

    //收到停止事件后停止音频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopAuditionVoice(MyEvent myEvent) {
        if (myEvent == null)
            return;
        if (myEvent.getMsg().equals("stopAuditionVoice")) {
            // The helper reset sits under the voiceManager check because achieveProgress sets
            // voiceManager just before it creates the helper.
            if (voiceManager != null) {
                voiceManager.stopPlay();
                mAudioPlayerHelper.reset();
                isPlaying = false;
            }
            // Only DryRun shows the video player, so only that source releases videos here.
            if (from.equals("DryRun")) {
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    //收到对应位置的事件后设置视频地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startVideo(MyEvent myEvent) {
        if (myEvent == null)
            return;
        if (myEvent.getMsg().equals("startVideo" + mPosition)) {
            if (from.equals("DryRun")) {
                // Uses the same downloaded-copy lookup as the audio button. The stored path is
                // used when that file exists.
                CoursewareBean bean = GreenDaoUtils.getSingleTon().queryCourseware(listenId + "audio");
                if (bean == null) {
                    video.setUp(file, 0, "");
                } else {
                    if (bean.getCoursewarePath() == null) {
                        video.setUp(file, 0, "");
                    } else {
                        if (new File(bean.getCoursewarePath()).exists()) {
                            video.setUp(bean.getCoursewarePath(), 0, "");
                        } else {
                            video.setUp(file, 0, "");
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the audio button's selected state in step with the helper, and on completion posts
     * openTeacherAudio to reopen the teacher audio that the audio button closed.
     */
    private class AudioPlayerListener implements BFAudioPlayerHelper.BFAudioPlayerListener {
        @Override
        public void onPlaying(int totalTime, int time) {

        }

        @Override
        public void onStart(int totalTime) {
            voiceImageView.setSelected(true);
        }

        @Override
        public void onPause(int time) {
            voiceImageView.setSelected(false);
        }

        @Override
        public void onCompleted() {
            voiceImageView.setSelected(false);
            EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
        }
    }

    /**
     * Leaving the page stops the voice manager, resets the audio helper and releases every video,
     * so nothing keeps playing after the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        voiceManager.stopPlay();
        mAudioPlayerHelper.reset();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Frees the helper, clears the bound views, then unregisters from EventBus, pairing with the
     * register in initContentView.
     */
    @Override
    public void onDestroyView() {
        mAudioPlayerHelper.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refills the grid with the first option's pictures and stores the tapped position as that
     * option's answer, which the commit click reads; answers on other options are never set here.
     */
    @Override//点击图片事件回调
    public void onPicture(String picturePos) {
        adapter.addAll(as);
        adapter.notifyDataSetChanged();
        options.get(0).setAuditionAs(picturePos);
    }
}
