/*
 * Drives a list of question types in four modes chosen by the "from" intent extra: "DryRun" (class
 * practice), "Grade" (a levelled test), and "Exam" or "ExamReport" (a timed mock exam). Each row
 * is a PracticeBean whose completed and unCompleted counts give it a completeType. Every list load
 * re-sorts the rows as partly done, then not started, then done. Tapping a row calls onDryRun,
 * which opens the matching exercise screen; in Grade mode it first fetches that type's questions
 * and merges in answers already given. AnswerBean and MyEvent messages arriving through EventBus
 * update row counts, feed the grade pass-rate check, reload the list or close the screen. In the
 * exam modes the header's start button and CountdownView gate all taps, and the countdown's end
 * submits the exam.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.DryRunListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.AnswerBean;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.ExamsBean;
import com.dalreno.bfenglish.bean.GradeBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.PracticeBean;
import com.dalreno.bfenglish.dialog.AssignmentDialog;
import com.dalreno.bfenglish.dialog.ChoiceTipDialog;
import com.dalreno.bfenglish.dialog.PromptDialog;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements the adapter's listener so that each row tap reaches onDryRun with the row's type
 * string.
 */
public class DryRunActivity extends BaseActivity implements DryRunListAdapter.OnDryRunListener {
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.commit_Button)
    Button commitButton;
    @BindView(R.id.dry_ListView)
    ListView dryListView;
    /**
     * Mode key read once in achieveProgress. Every key, click and event handler below calls equals
     * on it, so it must be non-null before any of them run.
     */
    private String from;
    /**
     * Becomes true once the paper is submitted: by the commit button, at countdown end, after a
     * successful endExams, or when a resumed exam has no time left. It is forwarded as the
     * "isCommit" extra to every exercise screen opened afterwards.
     */
    private boolean isCommit = false;
    private DryRunListAdapter adapter;
    private Intent intent;
    /**
     * Holds the "scheduleId" extra in DryRun mode and the "examId" extra in the exam modes. It
     * stays null in Grade mode, where mockId identifies the test instead.
     */
    private String scheduleId;
    /**
     * Starts empty and is filled only in Grade mode, first from the intent and later from each
     * GradeBean id. The other modes still forward this empty value to exercise screens.
     */
    private String mockId = "";
    /**
     * Exam duration in seconds as sent by the server, multiplied by 1000 for CountdownView. Zero
     * means no countdown is started.
     */
    private int examsTimes;
    private boolean isCompleteStatus;
    /**
     * Every AnswerBean received, in arrival order, and never cleared. The Grade download methods
     * replay it onto freshly fetched questions so that a reopened type shows the earlier answers.
     */
    private List<AnswerBean> answerBeanList = new ArrayList<>();
    /**
     * The sorted rows last handed to the adapter. The list loaders and answerBean rebuild it in
     * place, but downloadGradeData replaces it with a new list object.
     */
    private List<PracticeBean> practiceBeanList = new ArrayList<>();

    private TextView nameTextView;
    private TextView topicTextView;
    private ImageView startImageView;
    private CountdownView countdown;

    /**
     * currentNum and errorNum count correct and wrong answers for the current grade level.
     * checkGradeFinish turns them into a percentage and then zeroes both.
     */
    private int currentNum = 0;
    private int errorNum = 0;
    /**
     * Index 0 to 7 of the current grade test. setGradeTitle maps it to a header name, and
     * downloadGradeData and downloadNickData send it to the server as a string.
     */
    private int level = 0;
    /**
     * Gates row taps and the exam commit button. The exam modes set it false until a start request
     * succeeds or the loaded exam turns out to be already running.
     */
    private boolean isCanChick = true;

    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dry_run);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Registering before the list is built lets answer and close events posted by screens
        // opened from it reach this activity. Registration lasts until onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        achieveProgress();
    }

    /**
     * Builds the header and adapter, then configures views and loads rows according to the mode.
     * The start and countdown-end listeners are attached last and are shared by all modes, though
     * only the exam modes show those views.
     */
    private void achieveProgress() {
        // The header holds the name, topic, countdown and start views; the exam modes hide the
        // name and show the other three. It is added before setAdapter, which older ListView
        // versions require for header views.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_dry_run_header, null);
        nameTextView = headView.findViewById(R.id.name_TextView);
        topicTextView = headView.findViewById(R.id.topic_TextView);
        countdown = headView.findViewById(R.id.countdown);
        startImageView = headView.findViewById(R.id.start_ImageView);
        dryListView.addHeaderView(headView);

        adapter = new DryRunListAdapter(this, new ArrayList<PracticeBean>());
        adapter.setDryRunClickListener(this);
        dryListView.setAdapter(adapter);

        // The "from" extra is required; a missing one would fail at the first equals call below.
        from = getIntent().getStringExtra("from");
        // DryRun rows come from the server for this schedule. The back icon is hidden, and the
        // back key is swallowed in onKeyDown.
        if (from.equals("DryRun")) {
            backImageView.setVisibility(View.INVISIBLE);
            scheduleId = getIntent().getStringExtra("scheduleId");
            downloadPracticeList(MyApp.getMemberId(), scheduleId);
        } else if (from.equals("Grade")) {
            titleTextView.setText("等级测试");
            setGradeTitle(level);
            commitButton.setVisibility(View.GONE);
            // This is an unchecked cast of the serializable extra. A missing extra becomes an
            // empty list, so the screen shows only the header.
            List<GradeBean.QuestionsBean> questions = (List<GradeBean.QuestionsBean>) getIntent().getSerializableExtra("questions");
            if (questions == null) {
                questions = new ArrayList<>();
            }
            mockId = getIntent().getStringExtra("mockId");
            List<PracticeBean> practiceDataBeanList = new ArrayList<>();
            for (int i = 0;i < questions.size();i++) {
                PracticeBean practiceBean = new PracticeBean();
                practiceBean.setCompleted(questions.get(i).getCompleted());
                practiceBean.setNumber(questions.get(i).getNumber());
                practiceBean.setType(questions.get(i).getType());
                practiceBean.setUnCompleted(questions.get(i).getUnCompleted());
                // Every loader uses this classification. Completed 0 gives 0 (not started).
                // Otherwise the second test holds only when unCompleted is above zero and
                // completed is positive, giving 1; anything else gives 2. For example, completed 3
                // with unCompleted 2 passes both checks (2 > 0 and 2 < 5) and gives 1, while
                // completed 5 with unCompleted 0 fails the first and gives 2.
                if (questions.get(i).getCompleted() == 0) {
                    practiceBean.setCompleteType(0);
                } else if (questions.get(i).getUnCompleted() > 0
                        && questions.get(i).getUnCompleted()
                        < (questions.get(i).getCompleted()
                        + questions.get(i).getUnCompleted())) {
                    practiceBean.setCompleteType(1);
                } else {
                    practiceBean.setCompleteType(2);
                }
                practiceDataBeanList.add(practiceBean);
            }
            // Three passes append type 1 rows, then type 0, then type 2, keeping the incoming
            // order within each group. For incoming types [2, 0, 1, 1] the result is rows 3 and 4,
            // then row 2, then row 1.
            for (int i = 0;i < practiceDataBeanList.size();i++) {
                if (practiceDataBeanList.get(i).getCompleteType() == 1) {
                    practiceBeanList.add(practiceDataBeanList.get(i));
                }
            }
            for (int i = 0;i < practiceDataBeanList.size();i++) {
                if (practiceDataBeanList.get(i).getCompleteType() == 0) {
                    practiceBeanList.add(practiceDataBeanList.get(i));
                }
            }
            for (int i = 0;i < practiceDataBeanList.size();i++) {
                if (practiceDataBeanList.get(i).getCompleteType() == 2) {
                    practiceBeanList.add(practiceDataBeanList.get(i));
                }
            }
            adapter.addAll(practiceBeanList);
            adapter.notifyDataSetChanged();
        } else if (from.equals("Exam")) {
            isCanChick = false;
            titleTextView.setText("模考");

            scheduleId = getIntent().getStringExtra("examId");
            nameTextView.setVisibility(View.GONE);
            topicTextView.setVisibility(View.VISIBLE);
            countdown.setVisibility(View.VISIBLE);
            startImageView.setVisibility(View.VISIBLE);
            from = getIntent().getStringExtra("from");
            String name = getIntent().getStringExtra("name");
            titleTextView.setText(name);
            downloadExamsList(scheduleId);
        } else if (from.equals("ExamReport")) {
            isCompleteStatus = getIntent().getBooleanExtra("isCompleteStatus", false);
            isCanChick = false;
            titleTextView.setText("模考");
            scheduleId = getIntent().getStringExtra("examId");
            nameTextView.setVisibility(View.GONE);
            topicTextView.setVisibility(View.VISIBLE);
            countdown.setVisibility(View.VISIBLE);
            startImageView.setVisibility(View.VISIBLE);
            from = getIntent().getStringExtra("from");
            String name = getIntent().getStringExtra("name");
            titleTextView.setText(name);
            downloadExamsList(scheduleId);
        }

        // Sends startExams for scheduleId. Only a success code unlocks the rows and begins the
        // real countdown.
        startImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadStartExamsData(scheduleId);
            }
        });

        // Time-up submits automatically. This activity also subscribes to "PracticeClose", so
        // posting it finishes this screen together with any other subscriber that closes on it.
        // The endExams request is still sent after the post.
        countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                isCommit = true;
                ToastUtils.showToastShort("考试时间到，系统已为您自动交卷");
                EventBus.getDefault().post(new MyEvent("PracticeClose"));
                commitButton.setVisibility(View.GONE);
                downloadEndExamsData(scheduleId);
            }
        });
    }

    /**
     * In Grade mode the back key opens the confirmation dialog and is consumed here, so the
     * screen finishes only when the user confirms.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In DryRun mode the back key is consumed and does nothing. The screen is closed here only
        // by a teacherLeave or PracticeClose event.
        if (from.equals("DryRun")) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        } else if (from.equals("Grade")) {
            // The dialog is created anew on every back press, each with its own click listener
            // that finishes and dismisses it.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                promptDialog = new PromptDialog(this, getWindowManager(), "确认退出？", "退出后做题记录将消失","取消","确认");
                promptDialog.show();
                promptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                    @Override
                    public void doPrompt() {
                        finish();
                        promptDialog.dismiss();
                    }
                });
                return true;
            }
        }
        // Exam and ExamReport keep the default back behaviour, as do non-back keys in every mode.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back_ImageView, R.id.commit_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                // The back icon does nothing in DryRun mode, where it is also hidden. Grade mode
                // asks for confirmation, since leaving drops the answers, and the exam modes
                // finish at once.
                if (!from.equals("DryRun")) {
                    if (from.equals("Grade")) {
                        promptDialog = new PromptDialog(this, getWindowManager(), "确认退出？", "退出后做题记录将消失","取消","确认");
                        promptDialog.show();
                        promptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                            @Override
                            public void doPrompt() {
                                finish();
                                promptDialog.dismiss();
                            }
                        });
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.commit_Button:
                // DryRun submission is local only: it marks isCommit, hides the button and posts
                // "finishPractice". No request is made from this screen.
                if (from.equals("DryRun")) {
                    isCommit = true;
                    commitButton.setVisibility(View.GONE);
                    ToastUtils.showToastLong("交卷成功，等待老师讲解");
                    EventBus.getDefault().post(new MyEvent("finishPractice"));
                } else if (from.equals("Exam") || from.equals("ExamReport")) {
                    // In the exam modes submission needs the exam to be started and a
                    // confirmation. The confirmed action is the same endExams request that the
                    // countdown end triggers.
                    if (isCanChick) {
                        AssignmentDialog promptDialog = new AssignmentDialog(this, getWindowManager(), "您确定要交卷？", "取消", "确定");
                        promptDialog.show();
                        promptDialog.setClickListener(new AssignmentDialog.ClickListenerInterface() {
                            @Override
                            public void doPrompt() {
                                downloadEndExamsData(scheduleId);
                            }
                        });
                    } else {
                        ToastUtils.showToastShort("请先做题");
                    }
                }
                break;
        }
    }

    /**
     * Any api_code other than "0" shows the server message and leaves the exam locked. A zero
     * examsTimes unlocks the rows but starts no countdown, so no automatic submission follows.
     */
    private void downloadStartExamsData(String exam) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().startExams(exam);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel result) {
                hideDialog();
                if (result == null)
                    return;
                String code = result.api_code;
                Log.e("==========", "====code=====" + code);
                if (!code.equals("0")) {
                    ToastUtils.showToastShort(result.api_message);
                } else {
                    startImageView.setVisibility(View.GONE);
                    isCanChick = true;
                    if (examsTimes != 0) {
                        // Starting replaces the paused preview value that downloadExamsList left
                        // on the countdown, so the count runs from the full duration.
                        countdown.start(examsTimes * 1000);
                    }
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
     * Called from the commit confirmation and from the countdown end. On success it marks the
     * paper submitted, requests a fresh exam list, posts "updateStudyWord" and finishes this
     * screen.
     */
    private void downloadEndExamsData(String exam) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().endExams(exam);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel result) {
                hideDialog();
                if (result == null)
                    return;
                String code = result.api_code;
                Log.e("==========", "====code=====" + code);
                if (!code.equals("0")) {
                    ToastUtils.showToastShort(result.api_message);
                } else {
                    isCommit = true;
                    commitButton.setVisibility(View.GONE);
                    downloadExamsList(scheduleId);
                    EventBus.getDefault().post(new MyEvent("updateStudyWord"));
                    finish();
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
     * Loads exam rows and the remaining time, then uses isFirst to decide between showing a
     * not-yet-started exam and resuming a running one. An empty question list returns early, with
     * examsTimes already stored and the countdown untouched.
     */
    private void downloadExamsList(String scheduleId1) {
        Call<BaseObjectModel<ExamsBean>> call = NetworkRequest.getInstance().exams(scheduleId1, MyApp.getMemberId());
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ExamsBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ExamsBean> result) {
                hideDialog();
                if (result == null)
                    return;
                if (result.success()) {
                    try {
                        ExamsBean examsBean = result.api_data;
                        final List<ExamsBean.QuestionsBean> questions = examsBean.getQuestions();
                        // Stored before the empty-question check, so the start button still counts
                        // from this duration even when no rows arrive.
                        examsTimes = examsBean.getTimes();
                        boolean isFirst = examsBean.isFirst();
                        if (questions == null || questions.size() == 0)
                            return;
                        List<PracticeBean> practiceSortBeanList = new ArrayList<>();
                        for (int i = 0;i < questions.size();i++) {
                            PracticeBean practiceBean = new PracticeBean();
                            practiceBean.setType(questions.get(i).getType());
                            practiceBean.setNumber(questions.get(i).getNumber());
                            practiceBean.setUnCompleted(questions.get(i).getUnCompleted());
                            practiceBean.setCompleted(questions.get(i).getCompleted());
                            if (questions.get(i).getCompleted() == 0) {
                                practiceBean.setCompleteType(0);
                            } else if (questions.get(i).getUnCompleted() > 0
                                    && questions.get(i).getUnCompleted()
                                    < (questions.get(i).getCompleted()
                                    + questions.get(i).getUnCompleted())) {
                                practiceBean.setCompleteType(1);
                            } else {
                                practiceBean.setCompleteType(2);
                            }
                            practiceSortBeanList.add(practiceBean);
                        }
                        // Cleared before refilling so that a reload triggered by updateDryRun or
                        // endExams does not duplicate rows in the field.
                        practiceBeanList.clear();
                        for (int i = 0;i < practiceSortBeanList.size();i++) {
                            if (practiceSortBeanList.get(i).getCompleteType() == 1) {
                                practiceBeanList.add(practiceSortBeanList.get(i));
                            }
                        }
                        for (int i = 0;i < practiceSortBeanList.size();i++) {
                            if (practiceSortBeanList.get(i).getCompleteType() == 0) {
                                practiceBeanList.add(practiceSortBeanList.get(i));
                            }
                        }
                        for (int i = 0;i < practiceSortBeanList.size();i++) {
                            if (practiceSortBeanList.get(i).getCompleteType() == 2) {
                                practiceBeanList.add(practiceSortBeanList.get(i));
                            }
                        }
                        adapter.addAll(practiceBeanList);
                        adapter.notifyDataSetChanged();
                        // When the exam has already been started, taps are unlocked and the
                        // countdown resumes from the server's remaining seconds. Zero seconds left
                        // is treated as already submitted, which hides the commit button.
                        if (!isFirst) {
                            isCanChick = true;
                            if (examsTimes == 0) {
                                commitButton.setVisibility(View.GONE);
                                isCommit = true;
                            } else {
                                countdown.start(examsTimes * 1000);
                            }
                            startImageView.setVisibility(View.GONE);
                        } else {
                            // For an exam not yet started, the countdown runs roughly 100 ms and
                            // is then paused, so the header shows the full duration as a still
                            // value. For 1800 seconds it starts at 1,801,000 ms. The start button
                            // later restarts it at 1,800,000 ms.
                            countdown.start(examsTimes * 1000 + 1000);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    countdown.pause();
                                }
                            }, 100);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.showToastShort(result.api_message);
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
     * Fetches the DryRun rows, classifies them in place and sorts them into the field. The local
     * practiceBeanList shadows the field, which is why the field is reached through
     * DryRunActivity.this.
     */
    private void downloadPracticeList(String memberId, String scheduleId) {
        Call<BaseListModel<PracticeBean>> call = NetworkRequest.getInstance().practiceList(memberId, scheduleId);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<PracticeBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<PracticeBean> result) {
                hideDialog();
                if (result == null)
                    return;
                String code = result.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    List<PracticeBean> practiceBeanList = result.getList();
                    if (practiceBeanList == null || practiceBeanList.size() == 0)
                        return;
                    for (int i = 0;i < practiceBeanList.size();i++) {
                        int answerNum = practiceBeanList.get(i).getUnCompleted();
                        int questionNum = practiceBeanList.get(i).getCompleted();
                        if (questionNum == 0) {
                            practiceBeanList.get(i).setCompleteType(0);
                        } else if (answerNum > 0 && answerNum < (questionNum + answerNum)) {
                            practiceBeanList.get(i).setCompleteType(1);
                        } else {
                            practiceBeanList.get(i).setCompleteType(2);
                        }
                    }
                    DryRunActivity.this.practiceBeanList.clear();
                    for (int i = 0;i < practiceBeanList.size();i++) {
                        if (practiceBeanList.get(i).getCompleteType() == 1) {
                            DryRunActivity.this.practiceBeanList.add(practiceBeanList.get(i));
                        }
                    }
                    for (int i = 0;i < practiceBeanList.size();i++) {
                        if (practiceBeanList.get(i).getCompleteType() == 0) {
                            DryRunActivity.this.practiceBeanList.add(practiceBeanList.get(i));
                        }
                    }
                    for (int i = 0;i < practiceBeanList.size();i++) {
                        if (practiceBeanList.get(i).getCompleteType() == 2) {
                            DryRunActivity.this.practiceBeanList.add(practiceBeanList.get(i));
                        }
                    }
                    adapter.addAll(DryRunActivity.this.practiceBeanList);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToastShort(result.api_message);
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
     * Routes a row tap by type. In Grade mode only CHOOSE, GESTALT, COMPREHENSION, LISTEN and
     * ADJUNCT do anything. The other modes start the exercise screen directly with the current
     * ids, mode and isCommit flag.
     */
    @Override
    public void onDryRun(String type) {
        if (isCanChick) {
            if (type.equals("CHOOSE")) {
                if (from.equals("Grade")) {
                    // Grade types map to gradePractice codes: CHOOSE sends "0", GESTALT sends "1",
                    // COMPREHENSION sends "2" and LISTEN sends "7". Each fetch ends by opening the
                    // matching exercise screen with the questions attached.
                    downloadGradePracticeData(MyApp.getMemberId(), "0", mockId);
                } else {
                    intent = new Intent(this, ChoiceActivity.class);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            } else if (type.equals("GESTALT")) {
                if (from.equals("Grade")) {
                    downloadClozeGradePracticeData(MyApp.getMemberId(), "1", mockId);
                } else {
                    intent = new Intent(this, ClozeActivity.class);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            } else if (type.equals("COMPREHENSION")){
                if (from.equals("Grade")) {
                    downloadComprehensionGradePracticeData(MyApp.getMemberId(), "2", mockId);
                } else {
                    intent = new Intent(this, ComprehensionActivity.class);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            }  else if (type.equals("READING")) {
                // READING opens only in DryRun mode. In every other mode the tap is ignored.
                if (from.equals("DryRun")) {
                    intent = new Intent(this, ReadActivity.class);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            } else if (type.equals("ENGLISH")) {
                // ENGLISH, CHINESE and WRITING open in every mode except Grade, where the tap is
                // ignored.
                if (!from.equals("Grade")) {
                    intent = new Intent(this, EnglishTranslationActivity.class);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            } else if (type.equals("CHINESE")){
                if (!from.equals("Grade")) {
                    intent = new Intent(this, ChineseTranslationActivity.class);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            }  else if (type.equals("WRITING")) {
                if (!from.equals("Grade")) {
                    intent = new Intent(this, CompositionActivity.class);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            } else if (type.equals("LISTEN")) {
                if (from.equals("Grade")) {
                    downloadAuditionGradePracticeData(MyApp.getMemberId(), "7", mockId);
                } else {
                    intent = new Intent(this, AuditionActivity.class);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            } else if (type.equals("ADJUNCT")) {
                // ADJUNCT opens in every mode, including Grade, and is the only type that sends no
                // mockId.
                intent = new Intent(this, EnclosureActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("isCommit", isCommit);
                intent.putExtra("scheduleId", scheduleId);
                startActivity(intent);
            }
        } else {
            // Reached only in the exam modes before the start request has succeeded, because the
            // other modes keep isCanChick true.
            ToastUtils.showToastShort("请点击开始按钮开始模考");
        }
    }

    /**
     * Fetches reading-comprehension questions for the Grade test and opens ComprehensionActivity
     * with them. It shares its structure with the cloze, choice and listening variants below,
     * which differ only in the gradeType passed in and the target screen.
     */
    private void downloadComprehensionGradePracticeData(String memberId, String gradeType, String mockId) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId, gradeType, mockId);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> result) {
                hideDialog();
                if (result == null)
                    return;
                String code = result.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    final List<ChoiceBean> choiceBeanList = result.getList();
                    if (choiceBeanList == null || choiceBeanList.size() == 0)
                        return;
                    // Each stored answer is copied onto every fetched question with the same id;
                    // the cost is answers times questions. If one question was answered twice, the
                    // later entry in answerBeanList wins. For example, stored answers for ids 12
                    // and 15 against fetched ids 10 to 15 prefill two questions.
                    if (answerBeanList != null && answerBeanList.size() != 0) {
                        for (int j = 0;j < answerBeanList.size();j++) {
                            AnswerBean answerBean = answerBeanList.get(j);
                            int quanId = answerBean.getQuestionId();
                            for (int i = 0;i < choiceBeanList.size();i++) {
                                ChoiceBean bean = choiceBeanList.get(i);
                                if (quanId == bean.getQuestionId()) {
                                    bean.setAnswer(answerBean.getAnswer());
                                    bean.setCompleteStatus(answerBean.isComplete());
                                }
                            }
                        }
                    }
                    intent = new Intent(DryRunActivity.this, ComprehensionActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast succeeds only if the list returned by getList is a Serializable
                    // implementation such as ArrayList. The receiving screen reads it under the
                    // "choiceList" key.
                    bundle.putSerializable("choiceList", (Serializable) choiceBeanList);
                    intent.putExtras(bundle);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastShort(result.api_message);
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
     * Cloze variant: same fetch, answer merge and hand-off, with ClozeActivity as the target.
     */
    private void downloadClozeGradePracticeData(String memberId, String gradeType, String mockId) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId, gradeType, mockId);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> result) {
                hideDialog();
                if (result == null)
                    return;
                String code = result.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    final List<ChoiceBean> choiceBeanList = result.getList();
                    if (choiceBeanList == null || choiceBeanList.size() == 0)
                        return;
                    if (answerBeanList != null && answerBeanList.size() != 0) {
                        for (int j = 0;j < answerBeanList.size();j++) {
                            AnswerBean answerBean = answerBeanList.get(j);
                            int quanId = answerBean.getQuestionId();
                            for (int i = 0;i < choiceBeanList.size();i++) {
                                ChoiceBean bean = choiceBeanList.get(i);
                                if (quanId == bean.getQuestionId()) {
                                    bean.setAnswer(answerBean.getAnswer());
                                    bean.setCompleteStatus(answerBean.isComplete());
                                }
                            }
                        }
                    }
                    intent = new Intent(DryRunActivity.this, ClozeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("choiceList", (Serializable) choiceBeanList);
                    intent.putExtras(bundle);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastShort(result.api_message);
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
     * Multiple-choice variant: same fetch, answer merge and hand-off, with ChoiceActivity as the
     * target.
     */
    private void downloadGradePracticeData(String memberId, String gradeType, String mockId) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId, gradeType, mockId);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> result) {
                hideDialog();
                if (result == null)
                    return;
                String code = result.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    List<ChoiceBean> choiceBeanList = result.getList();
                    if (choiceBeanList == null || choiceBeanList.size() == 0)
                        return;
                    if (answerBeanList != null && answerBeanList.size() != 0) {
                        for (int j = 0;j < answerBeanList.size();j++) {
                            AnswerBean answerBean = answerBeanList.get(j);
                            int quanId = answerBean.getQuestionId();
                            for (int i = 0;i < choiceBeanList.size();i++) {
                                if (quanId == choiceBeanList.get(i).getQuestionId()) {
                                    choiceBeanList.get(i).setAnswer(answerBean.getAnswer());
                                    choiceBeanList.get(i).setCompleteStatus(answerBean.isComplete());
                                }
                            }
                        }
                    }
                    intent = new Intent(DryRunActivity.this, ChoiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("choiceList", (Serializable) choiceBeanList);
                    intent.putExtras(bundle);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastShort(result.api_message);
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
     * Listening variant: same fetch, answer merge and hand-off, with AuditionActivity as the
     * target.
     */
    private void downloadAuditionGradePracticeData(String memberId, String gradeType, String mockId) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId, gradeType, mockId);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> result) {
                hideDialog();
                if (result == null)
                    return;
                String code = result.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    List<ChoiceBean> choiceBeanList = result.getList();
                    if (choiceBeanList == null || choiceBeanList.size() == 0)
                        return;
                    if (answerBeanList != null && answerBeanList.size() != 0) {
                        for (int j = 0;j < answerBeanList.size();j++) {
                            AnswerBean answerBean = answerBeanList.get(j);
                            int quanId = answerBean.getQuestionId();
                            for (int i = 0;i < choiceBeanList.size();i++) {
                                if (quanId == choiceBeanList.get(i).getQuestionId()) {
                                    choiceBeanList.get(i).setAnswer(answerBean.getAnswer());
                                    choiceBeanList.get(i).setCompleteStatus(answerBean.isComplete());
                                }
                            }
                        }
                    }
                    intent = new Intent(DryRunActivity.this, AuditionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("choiceList", (Serializable) choiceBeanList);
                    intent.putExtras(bundle);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("isCommit", isCommit);
                    intent.putExtra("mockId", mockId);
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastShort(result.api_message);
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
     * Loads the grade test for the given level. mockId is updated from the response even when
     * status is false, but the rows are replaced only when status is true.
     */
    private void downloadGradeData(String memberId, String gradeType) {
        Call<BaseObjectModel<GradeBean>> call = NetworkRequest.getInstance().grade(memberId, gradeType);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<GradeBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<GradeBean> result) {
                hideDialog();
                if (result == null)
                    return;
                String code = result.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    GradeBean gradeBean = result.api_data;
                    boolean isPass = gradeBean.isStatus();
                    mockId = gradeBean.getId() + "";
                    if (isPass) {
                        final List<GradeBean.QuestionsBean> questions = gradeBean.getQuestions();
                        if (questions == null || questions.size() == 0)
                            return;
                        // A new list object replaces the field. These rows get no completeType and
                        // are not sorted, unlike the other loaders.
                        practiceBeanList = new ArrayList<>();
                        for (int i = 0;i < questions.size();i++) {
                            PracticeBean practiceBean = new PracticeBean();
                            practiceBean.setCompleted(questions.get(i).getCompleted());
                            practiceBean.setNumber(questions.get(i).getNumber());
                            practiceBean.setType(questions.get(i).getType());
                            practiceBean.setUnCompleted(questions.get(i).getUnCompleted());
                            practiceBeanList.add(practiceBean);
                        }
                        adapter.addAll(practiceBeanList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToastShort(result.api_message);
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
     * Records the reached level through changeData, leaving the other two fields empty. On success
     * it posts "updateMine", opens TestReportActivity with the level as an int, and finishes.
     * Integer.valueOf needs a numeric string, which both callers supply.
     */
    private void downloadNickData(String memberId, String memberLV) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().changeData(memberId, "", "", memberLV);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel result) {
                hideDialog();
                if (result == null)
                    return;
                String code = result.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    ToastUtils.showToastShort("测试完成");
                    EventBus.getDefault().post(new MyEvent("updateMine"));
                    intent = new Intent(DryRunActivity.this, TestReportActivity.class);
                    intent.putExtra("memberLV", Integer.valueOf(memberLV));
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToastShort(result.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastLong(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Maps the level index to the header title. Values outside 0 to 7 leave the current text
     * unchanged.
     */
    private void setGradeTitle(int level) {
        switch (level) {
            case 0:
                nameTextView.setText("破冰级测试");
                break;
            case 1:
                nameTextView.setText("入门级测试");
                break;
            case 2:
                nameTextView.setText("初级测试");
                break;
            case 3:
                nameTextView.setText("中级测试");
                break;
            case 4:
                nameTextView.setText("高级测试");
                break;
            case 5:
                nameTextView.setText("商务中级测试");
                break;
            case 6:
                nameTextView.setText("商务高级测试");
                break;
            case 7:
                nameTextView.setText("专家级测试");
                break;
        }
    }

    /**
     * Each event counts as one answered question on the row whose number matches. For example, a
     * row at completed 0 and unCompleted 3 (type 0) moves to 1 and 2, becomes type 1 and jumps to
     * the front. After the third answer it reaches 3 and 0, becomes type 2 and sinks to the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void answerBean(AnswerBean event) {
        if (event != null) {
            answerBeanList.add(event);
            int number = event.getNumber();
            List<PracticeBean> practiceDataBeanList = new ArrayList<>();
            // The rows are copied out before the field is cleared, because the sorted rows are
            // re-added from this copy. Events whose number matches no row are still stored and
            // only cause a re-sort.
            practiceDataBeanList.addAll(practiceBeanList);
            practiceBeanList.clear();
            for (int i = 0;i < practiceDataBeanList.size();i++) {
                if (number == practiceDataBeanList.get(i).getNumber()) {
                    practiceDataBeanList.get(i).setCompleted(practiceDataBeanList.get(i).getCompleted() + 1);
                    practiceDataBeanList.get(i).setUnCompleted(practiceDataBeanList.get(i).getUnCompleted() - 1);
                }
            }
            for (int i = 0;i < practiceDataBeanList.size();i++) {
                if (practiceDataBeanList.get(i).getCompleted() == 0) {
                    practiceDataBeanList.get(i).setCompleteType(0);
                } else if (practiceDataBeanList.get(i).getUnCompleted() > 0
                        && practiceDataBeanList.get(i).getUnCompleted()
                        < (practiceDataBeanList.get(i).getCompleted()
                        + practiceDataBeanList.get(i).getUnCompleted())) {
                    practiceDataBeanList.get(i).setCompleteType(1);
                } else {
                    practiceDataBeanList.get(i).setCompleteType(2);
                }
            }
            for (int i = 0;i < practiceDataBeanList.size();i++) {
                if (practiceDataBeanList.get(i).getCompleteType() == 1) {
                    practiceBeanList.add(practiceDataBeanList.get(i));
                }
            }
            for (int i = 0;i < practiceDataBeanList.size();i++) {
                if (practiceDataBeanList.get(i).getCompleteType() == 0) {
                    practiceBeanList.add(practiceDataBeanList.get(i));
                }
            }
            for (int i = 0;i < practiceDataBeanList.size();i++) {
                if (practiceDataBeanList.get(i).getCompleteType() == 2) {
                    practiceBeanList.add(practiceDataBeanList.get(i));
                }
            }
            adapter.addAll(practiceBeanList);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent event) {
        if (event != null) {
            if (event.getMsg().equals("PracticeClose")) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gradeAnswerCorrect(MyEvent event) {
        if (event != null) {
            if (event.getMsg().equals("gradeAnswerCorrect")) {
                currentNum++;
                Log.e("==========", "====currentNum=====" + currentNum);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gradeAnswerError(MyEvent event) {
        if (event != null) {
            if (event.getMsg().equals("gradeAnswerError")) {
                errorNum++;
                Log.e("==========", "====errorNum=====" + errorNum);
            }
        }
    }

    /**
     * Acts only when every row has zero uncompleted questions, so it waits until each type has
     * been fully answered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkGradeFinish(MyEvent event) {
        if (event != null) {
            if (event.getMsg().equals("checkGradeFinish")) {
                boolean isAllChick = true;
                for (int i = 0;i < practiceBeanList.size();i++) {
                    if (practiceBeanList.get(i).getUnCompleted() != 0) {
                        isAllChick = false;
                    }
                }
                if (isAllChick) {
                    // The ratio is computed as a double, then scaled and truncated. 8 correct and
                    // 2 wrong give 80 and pass; 7 and 3 give 70 and fail. With both counts zero
                    // the division yields NaN, which casts to 0 and fails.
                    int correctRate = (int) ((currentNum / (double) (currentNum + errorNum)) * 100);
                    if (correctRate >= 80) {
                        // Passing advances the level. Levels 1 to 6 are offered through a dialog
                        // whose confirmation loads the next test. Passing at level 6 makes the
                        // level 7, which skips the dialog and records level 7 directly.
                        level++;
                        if (level < 7) {
                            ChoiceTipDialog promptDialog = new ChoiceTipDialog(this, getWindowManager(), "恭喜您！", "正确率达到80%以上，将进入下一个等级测试");
                            promptDialog.show();
                            promptDialog.setClickListener(new ChoiceTipDialog.ClickListenerInterface() {
                                @Override
                                public void doPrompt() {
                                    setGradeTitle(level);
                                    downloadGradeData(MyApp.getMemberId(), level + "");
                                }
                            });
                        } else {
                            downloadNickData(MyApp.getMemberId(), "7");
                        }
                    } else {
                        // A rate below 80 ends the test and records the level currently being
                        // tested.
                        downloadNickData(MyApp.getMemberId(), level + "");
                    }
                    // The counters reset right away, before any dialog is confirmed, so the next
                    // level's rate starts from zero.
                    currentNum = 0;
                    errorNum = 0;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDryRun(MyEvent event) {
        if (event != null) {
            // Clears the rows and reloads them for DryRun and the exam modes. In Grade mode only
            // the field is cleared and nothing is fetched.
            if (event.getMsg().equals("updateDryRun")) {
                practiceBeanList.clear();
                if (from.equals("DryRun")) {
                    downloadPracticeList(MyApp.getMemberId(), scheduleId);
                } else if (from.equals("Exam") || from.equals("ExamReport")) {
                    downloadExamsList(scheduleId);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent event) {
        if (event != null) {
            // Closes this screen in every mode when the event arrives.
            if (event.getMsg().equals("teacherLeave")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no further events reach this finished activity.
        EventBus.getDefault().unregister(this);
        // A count left running would end the exam again at zero and close whatever exercise
        // screen is open then.
        countdown.stop();
    }
}
