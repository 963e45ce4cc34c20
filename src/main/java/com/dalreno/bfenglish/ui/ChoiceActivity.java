/*
 * Shows a set of single-choice questions one per ViewPager page and closes once the last one is
 * answered. In onCreate the "from" extra picks the source: Grade takes a list passed in the
 * intent, and every other mode downloads its questions over the network. Each loader fills the
 * shared list field. The answering loaders first mark saved answers as selected on completed
 * questions. Each loader then builds one fragment per question (ChoiceFragment to answer,
 * ChoiceExplanFragment to explain) and sets the static SwipeGestureHelper.isComplete flag for the
 * first page. After that, EventBus events and page changes move the pager, update the seek bar and
 * swipe flag, and finally post a mode-specific refresh message and finish; registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.HomeViewPagerAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.SnappingBean;
import com.dalreno.bfenglish.bean.TipExercisesBean;
import com.dalreno.bfenglish.dialog.ChoiceTipDialog;
import com.dalreno.bfenglish.fragment.ChoiceExplanFragment;
import com.dalreno.bfenglish.fragment.ChoiceFragment;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.BFSeekBar;
import com.dalreno.bfenglish.widget.NoScrollViewPager;
import com.dalreno.bfenglish.widget.snapping.SwipeGestureHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 单选题：题目按页放在 ViewPager 中，选完答案后跳到下一题，最后一题完成后退出
 */
public class ChoiceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * ButterKnife fills these four views inside ButterKnife.bind in onCreate; they are null before
     * that call, so nothing may touch them earlier.
     */
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.study_SeekBar)
    BFSeekBar studySeekBar;
    @BindView(R.id.choice_ViewPager)
    NoScrollViewPager choiceViewPager;
    /**
     * Read once in achieveProgress; DryRun sends it as the task id of downloadPracticeData, and
     * Exam and ExamReport send it as the exam id of downloadExamsPracticeData.
     */
    private String scheduleId;//任务Id或练习Id或练习作业的Id
    /**
     * Every launch must supply this extra: it is compared with equals in achieveProgress, both
     * back handlers, selectedChoiceAnswer and the exam loader, with no null check anywhere.
     */
    private String from;//跳转进来的标识  DryRun,Study,Grade,Exam,ExamReport,ReportPractice,ReportTask,Topic
    /**
     * Shared by every list loader and read by onPageSelected, selectedChoiceAnswer and
     * choiceSnapping. It stays null in Topic mode and until a download succeeds, and those three
     * handlers check for that.
     */
    private List<ChoiceBean> list;//接收传过来的数据
    /**
     * Rebuilt from scratch by each loader in list order, so a page index is also an index into
     * list; onPageSelected and choiceSnapping rely on that match.
     */
    private List<Fragment> fragments;
    /**
     * Read from the intent, false when absent. When true, ExamReport builds explanation pages, and
     * swiping is turned off on the first page in DryRun, Exam and ExamReport and on every page
     * reached later through onPageSelected.
     */
    private boolean isCommit;//true查看是往期作业  false是提交作业
    /**
     * Holds only the most recently built fragment; the pager itself works from the fragments list.
     */
    private ChoiceFragment choiceFragment;//选择题的fragment
    private ChoiceExplanFragment choiceExplanFragment;//显示选择题说明的fragment
    private HomeViewPagerAdapter viewPagerAdapter;
    /**
     * The page index last reported by onPageSelected. Its default 0 stands for the first page,
     * since the pager does not report the page it opens on.
     */
    private int myPosition;//当前碎片的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        //当前activity加入任务栈
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // 注册订阅者
        EventBus.getDefault().register(this);
        // Binding has to come before achieveProgress, which writes to titleTextView and
        // studySeekBar at once.
        ButterKnife.bind(this);
        achieveProgress();
    }

    /**
     * 获取传过来的数据，展示进度等
     */
    private void achieveProgress() {
        titleTextView.setText("单选题");
        // All launch extras are read here once; scheduleId, isCommit and from are then kept in
        // fields for the loaders and event handlers.
        scheduleId = getIntent().getStringExtra("scheduleId");
        isCommit = getIntent().getBooleanExtra("isCommit", false);
        from = getIntent().getStringExtra("from");
        String mockId = getIntent().getStringExtra("mockId");
        // Dispatch on from. Grade builds its pages synchronously from the intent. DryRun, Study,
        // Exam, ExamReport, ReportPractice, ReportTask and Topic start an asynchronous request, so
        // the pager has no adapter until the callback runs. A value matching none of these leaves
        // only the title set.
        if (from.equals("DryRun")) {
            // 判断是否是第一次做
            isFistDo();
            // The member id fills the first parameter of downloadPracticeData and "0" is the type.
            downloadPracticeData(MyApp.getMemberId(), scheduleId, "0");
        } else if (from.equals("Study")) {
            // 判断是否是第一次做
            isFistDo();
            downloadChoiceData(MyApp.getMemberId(), "0");
        } else if (from.equals("Grade")) {
            // 判断是否是第一次做
            isFistDo();
            // Grade mode gets its questions from the launching screen instead of the network, so
            // the whole setup below runs synchronously inside onCreate.
            list = (List<ChoiceBean>) getIntent().getSerializableExtra("choiceList");

            if (list == null) {
                list = new ArrayList<>();
            }
            // 进度显示为第一题
            double i = 1 * 1.0 / list.size();
            // The first question's share of 100, truncated by the int cast: with 3 questions 1.0/3
            // times 100 is 33.33, shown as 33; with 1 question it is 100. An empty list divides by
            // zero, giving positive infinity, which the cast turns into Integer.MAX_VALUE.
            int index = (int) (i * 100);
            studySeekBar.setProgress(index);
            // Restores saved answers, but only on questions marked complete. It writes the answer
            // into the option through setAuditionAs and flags each candidate whose id matches as
            // selected, so the fragments built next show the earlier choice.
            for (int i1 = 0; i1 < list.size(); i1++) {

                if (list.get(i1).isCompleteStatus()) {
                    // A completed question needs a non-null answer, since equals and split are
                    // called on it below.
                    String answer = list.get(i1).getAnswer();
                    List<ChoiceBean.OptionsBean> options = list.get(i1).getOptions();
                    if (options == null || options.size() == 0) {
                        // Only this question is skipped; the others are still restored and every
                        // question still gets its page.
                        continue;
                    }
                    // A single option takes the whole answer string as one candidate id, with no
                    // splitting.
                    if (options.size() == 1) {
                        List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                        if (as == null || as.size() == 0) {
                            continue;
                        }
                        // setAuditionAs gets the answer even when no candidate id matches it; only
                        // setSelected depends on a match.
                        options.get(0).setAuditionAs(answer);
                        // Every candidate whose id equals the answer is flagged, so duplicate ids
                        // would all be selected. Candidates that do not match keep whatever
                        // selected state they arrived with; nothing is reset to false.
                        for (int j = 0; j < as.size(); j++) {
                            if (answer.equals(as.get(j).getId())) {
                                list.get(i1).getOptions().get(0).getAs().get(j).setSelected(true);
                            }
                        }
                    } else {
                        // With several options the answer holds one id per option, comma
                        // separated, in option order. For example "a1,b3" selects a1 in option 0
                        // and b3 in option 1. With fewer ids than options, the options past the
                        // last id keep no selection.
                        String[] split = answer.split(",");
                        // Both bounds keep the indexes in range. Parts beyond options.size() are
                        // ignored, and split drops trailing empty parts, so "a1,b3," yields the
                        // two ids a1 and b3.
                        for (int j = 0; j < options.size() && j < split.length; j++) {
                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                            if (as == null || as.size() == 0) {
                                // As above, an option without candidates is skipped, not the
                                // whole setup.
                                continue;
                            }
                            // Each option gets only its own part of the split answer, matched
                            // against that option's candidates alone.
                            options.get(j).setAuditionAs(split[j]);
                            for (int k = 0; k < as.size(); k++) {
                                if (split[j].equals(as.get(k).getId())) {
                                    list.get(i1).getOptions().get(j).getAs().get(k).setSelected(true);
                                }
                            }
                        }
                    }
                }
            }

            // Every question gets an answering page, completed or not, so answered questions
            // reopen with their restored selection instead of an explanation page.
            fragments = new ArrayList<>();
            for (int i1 = 0; i1 < list.size(); i1++) {
                choiceFragment = new ChoiceFragment();
                Bundle bundle = new Bundle();
                // The fragment's question data goes under the key ChoiceBean, carrying the
                // selection flags set in the loop above.
                bundle.putSerializable("ChoiceBean", list.get(i1));
                bundle.putString("practiceId", list.get(i1).getId() + "");
                bundle.putInt("position", i1);
                bundle.putBoolean("isCommit", isCommit);
                bundle.putString("from", from);
                // The question count goes in as a string, not an int, so the fragment must read it
                // with getString.
                bundle.putString("total", list.size() + "");
                choiceFragment.setArguments(bundle);
                fragments.add(choiceFragment);
            }

            viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
            choiceViewPager.setAdapter(viewPagerAdapter);
            // Page changes go to onPageSelected, which keeps myPosition, the seek bar and the
            // swipe flag in step with the visible page.
            choiceViewPager.addOnPageChangeListener(this);
            choiceViewPager.setNoScroll(false);
            // Needs at least one question. An empty or missing choiceList stops here, after an
            // adapter with no pages has already been set.
            if (list.size() == 0) {
                return;
            }
            // The first page needs its swipe flag set here because the pager does not report it
            // through onPageSelected. A completed first question sets the static flag false, an
            // open one sets it true.
            ChoiceBean choiceBean = list.get(0);
            if (choiceBean.isCompleteStatus()) {
                SwipeGestureHelper.isComplete = false;
            } else {
                SwipeGestureHelper.isComplete = true;
            }
        } else if (from.equals("Exam")) {
            // 判断是否是第一次做
            isFistDo();
            // Exam and ExamReport both use downloadExamsPracticeData with scheduleId as the exam
            // id. Only Exam shows the first-time tip.
            downloadExamsPracticeData(scheduleId, "0");
        } else if (from.equals("ExamReport")) {
            downloadExamsPracticeData(scheduleId, "0");
        } else if (from.equals("ReportPractice")) {
            // The report modes forward the time extra unchanged as the last request parameter,
            // with "0" as the type.
            String time = getIntent().getStringExtra("time");
            downloadReportPracticeData(MyApp.getMemberId(), "0", time);
        } else if (from.equals("ReportTask")) {
            String time = getIntent().getStringExtra("time");
            downloadReportTaskData(MyApp.getMemberId(), "0", time);
        } else if (from.equals("Topic")) {
            // 判断是否是第一次做
            isFistDo();
            String topicId = getIntent().getStringExtra("topicId");
            boolean isExam = getIntent().getBooleanExtra("isExam", false);
            // Topic mode shows a single question, so the progress bar is hidden instead of
            // updated.
            studySeekBar.setVisibility(View.GONE);
            // isExam only picks the type argument of the topic request; everything else in the
            // topic path is the same.
            if (isExam) {
                //从考试安排过来的
                downloadTopicDetailData(topicId, "1");
            } else {
                //从练习安排过来的
                downloadTopicDetailData(topicId, "0");
            }
        }
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        // Each from value posts its own refresh message before finishing; Topic posts nothing. The
        // same mapping is repeated in onKeyDown and selectedChoiceAnswer, so a new mode has to be
        // added in all three.
        if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")) {
            EventBus.getDefault().post(new MyEvent("updateDryRun"));
        } else if (from.equals("Study")) {
            EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        } else if (from.equals("Grade")) {
            EventBus.getDefault().post(new MyEvent("checkGradeFinish"));
        } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
            EventBus.getDefault().post(new MyEvent("updateStudyReport"));
        }
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the same refresh message as the back image and finishes. Every key, back
        // included, is still passed on to super.onKeyDown, and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在这里处理退出前的操作
            if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")) {
                EventBus.getDefault().post(new MyEvent("updateDryRun"));
            } else if (from.equals("Study")) {
                EventBus.getDefault().post(new MyEvent("updateStudyWord"));
            } else if (from.equals("Grade")) {
                EventBus.getDefault().post(new MyEvent("checkGradeFinish"));
            } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
                EventBus.getDefault().post(new MyEvent("updateStudyReport"));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下载单独的选择题详情
     *
     * @param topicId
     * @param type
     */
    private void downloadTopicDetailData(String topicId, String type) {
        // Loads one question by topicId and shows it on a single page; type is "1" for an exam
        // schedule and "0" otherwise, as chosen in achieveProgress.
        Call<BaseObjectModel<ChoiceBean>> call = NetworkRequest.getInstance().topicDetail(topicId, type);
        NetUtils<BaseObjectModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        // The dialog opens before the request. Each callback path below, including a null response
        // and a network failure, calls hideDialog first, so it is closed on every outcome.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    try {
                        // This path never assigns list, so list stays null. onPageSelected,
                        // choiceSnapping and selectedChoiceAnswer then treat the screen as having
                        // no list, and the first answer event closes it.
                        ChoiceBean choiceBean = response.getData();
                        //把接口返回的结果放在一个fragment中
                        fragments = new ArrayList<>();

                        if (choiceBean.isCompleteStatus()) {
                            // 已完成就显示解释页面
                            choiceExplanFragment = new ChoiceExplanFragment();
                            Bundle bundle = new Bundle();
                            // Only option 0 is passed to the explanation page, cast to
                            // Serializable. A null or empty options list throws here, and the
                            // catch below ends the callback with no adapter set.
                            bundle.putSerializable("optionsBean", (Serializable) choiceBean.getOptions().get(0));
                            bundle.putString("answer", choiceBean.getAnswer());
                            bundle.putInt("position", 0);
                            // total is fixed at 1 because this path builds exactly one page.
                            bundle.putString("total", 1 + "");
                            bundle.putString("from", from);
                            choiceExplanFragment.setArguments(bundle);
                            fragments.add(choiceExplanFragment);
                        } else {
                            // 未完成显示选择
                            choiceFragment = new ChoiceFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", choiceBean);
                            bundle.putString("practiceId", choiceBean.getId() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from", from);
                            bundle.putInt("position", 0);
                            bundle.putString("total", 1 + "");
                            choiceFragment.setArguments(bundle);
                            fragments.add(choiceFragment);
                        }

                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        choiceViewPager.setAdapter(viewPagerAdapter);
                        choiceViewPager.addOnPageChangeListener(ChoiceActivity.this);
                        choiceViewPager.setNoScroll(false);
                        // The swipe flag is set true whichever page type was built, including the
                        // explanation page of a completed topic.
                        SwipeGestureHelper.isComplete = true;


                    } catch (Exception e) {

                    }
                } else {
                    // The error text comes from the api_message field; the practice-report and
                    // DryRun loaders read getMessage() instead.
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                // On a network failure the dialog is closed and a timeout toast shown; the pager
                // keeps no adapter and the screen stays empty.
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 班级学习报告选择题的列表
     *
     * @param memberId
     * @param type
     * @param time
     */
    private void downloadReportPracticeData(String memberId, String type, String time) {
        // Loads the member's practice-report questions for the given time with type "0".
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportPractice(memberId, type, time);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    try {
                        // Replaces the shared list, so later page events and answer events index
                        // into these questions.
                        list = response.getList();
                        // An empty or missing result returns inside the try before the seek bar or
                        // pager is touched, leaving the screen empty.
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        // 进度显示为第一题
                        double i = 1 * 1.0 / list.size();
                        int index = (int) (i * 100);
                        studySeekBar.setProgress(index);
                        //把接口返回的结果放在一个fragment中
                        fragments = new ArrayList<>();
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            List<ChoiceBean.OptionsBean> single = list.get(i1).getOptions();
                            // Unlike the answering loaders, no selection restore runs here. A
                            // completed question gets an explanation page built from option 0 and
                            // its saved answer, and an open one gets an answering page.
                            if (list.get(i1).isCompleteStatus()) {
                                // 已完成就显示解释页面
                                choiceExplanFragment = new ChoiceExplanFragment();
                                Bundle bundle = new Bundle();
                                // Option 0 must exist on every completed question; otherwise this
                                // throws and the catch ends the callback before the adapter is
                                // set.
                                bundle.putSerializable("optionsBean", (Serializable) list.get(i1).getOptions().get(0));
                                bundle.putString("answer", list.get(i1).getAnswer());
                                bundle.putInt("position", i1);
                                bundle.putString("from", from);
                                bundle.putString("total", list.size() + "");
                                choiceExplanFragment.setArguments(bundle);
                                fragments.add(choiceExplanFragment);
                            } else {
                                // 未完成显示选择
                                choiceFragment = new ChoiceFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putString("from", from);
                                bundle.putInt("position", i1);
                                bundle.putString("total", list.size() + "");
                                choiceFragment.setArguments(bundle);
                                fragments.add(choiceFragment);
                            }
                        }

                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        choiceViewPager.setAdapter(viewPagerAdapter);
                        choiceViewPager.addOnPageChangeListener(ChoiceActivity.this);
                        choiceViewPager.setNoScroll(false);
                        // The flag is set true without looking at the first question;
                        // onPageSelected sets it per question only after the page changes.
                        SwipeGestureHelper.isComplete = true;
                    } catch (Exception e) {

                    }
                } else {
                    // A failed result shows the server message through getMessage().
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
     * 班级学习报告选择题的列表
     *
     * @param memberId
     * @param type
     * @param time
     */
    private void downloadReportTaskData(String memberId, String type, String time) {
        // Builds pages exactly like downloadPracticeData's report counterpart: same empty check,
        // same progress, same explanation or answering split. Only the reportTask request and the
        // api_message error field differ.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportTask(memberId, type, time);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        // 进度显示为第一题
                        double i = 1 * 1.0 / list.size();
                        int index = (int) (i * 100);
                        // Progress starts at the first question's truncated share: 4 questions
                        // give 25.
                        studySeekBar.setProgress(index);
                        //把接口返回的结果放在一个fragment中
                        fragments = new ArrayList<>();
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            List<ChoiceBean.OptionsBean> single = list.get(i1).getOptions();
                            // Completed questions show their explanation, open ones can still be
                            // answered, all within one pager.
                            if (list.get(i1).isCompleteStatus()) {
                                // 已完成就显示解释页面
                                choiceExplanFragment = new ChoiceExplanFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("optionsBean", (Serializable) list.get(i1).getOptions().get(0));
                                bundle.putString("answer", list.get(i1).getAnswer());
                                bundle.putInt("position", i1);
                                bundle.putString("from", from);
                                bundle.putString("total", list.size() + "");
                                choiceExplanFragment.setArguments(bundle);
                                fragments.add(choiceExplanFragment);
                            } else {
                                // 未完成显示选择
                                choiceFragment = new ChoiceFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putString("from", from);
                                bundle.putInt("position", i1);
                                bundle.putString("total", list.size() + "");
                                choiceFragment.setArguments(bundle);
                                fragments.add(choiceFragment);
                            }
                        }

                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        choiceViewPager.setAdapter(viewPagerAdapter);
                        choiceViewPager.addOnPageChangeListener(ChoiceActivity.this);
                        choiceViewPager.setNoScroll(false);
                        // As in the practice report, the first page's flag is true regardless of
                        // its state.
                        SwipeGestureHelper.isComplete = true;
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /*选择做题*/
    private void downloadChoiceData(String memberId, String type) {
        // Study mode: loads the member's questions with type "0" and shows each on an answering
        // page.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().taskChoice(memberId, type);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                // Success here means api_code equals "0", compared directly instead of through
                // success().
                if (response.api_code.equals("0")) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        // 进度显示为第一题
                        double i = 1 * 1.0 / list.size();
                        int index = (int) (i * 100);
                        studySeekBar.setProgress(index);
                        // Restores earlier answers exactly as the Grade branch does, skipping a
                        // question or option that cannot be restored.
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (list.get(i1).isCompleteStatus()) {
                                String answer = list.get(i1).getAnswer();
                                List<ChoiceBean.OptionsBean> options = list.get(i1).getOptions();
                                if (options == null || options.size() == 0) {
                                    continue;
                                }
                                if (options.size() == 1) {
                                    List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                    if (as == null || as.size() == 0) {
                                        continue;
                                    }
                                    options.get(0).setAuditionAs(answer);
                                    for (int j = 0; j < as.size(); j++) {
                                        if (answer.equals(as.get(j).getId())) {
                                            list.get(i1).getOptions().get(0).getAs().get(j).setSelected(true);
                                        }
                                    }
                                } else {
                                    String[] split = answer.split(",");
                                    for (int j = 0; j < options.size() && j < split.length; j++) {
                                        List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                        if (as == null || as.size() == 0) {
                                            continue;
                                        }
                                        options.get(j).setAuditionAs(split[j]);
                                        for (int k = 0; k < as.size(); k++) {
                                            if (split[j].equals(as.get(k).getId())) {
                                                list.get(i1).getOptions().get(j).getAs().get(k).setSelected(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //把接口返回的结果放在一个fragment中
                        fragments = new ArrayList<>();
                        // Every question gets an answering page carrying its restored selection,
                        // as in Grade mode.
                        for (int i1 = 0; i1 < list.size(); i1++) {

                            choiceFragment = new ChoiceFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i1));
                            bundle.putString("practiceId", list.get(i1).getId() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", i1);
                            bundle.putString("from", from);
                            bundle.putString("total", list.size() + "");
                            choiceFragment.setArguments(bundle);
                            fragments.add(choiceFragment);

                        }

                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        choiceViewPager.setAdapter(viewPagerAdapter);
                        choiceViewPager.addOnPageChangeListener(ChoiceActivity.this);
                        choiceViewPager.setNoScroll(false);
                        // The first page's flag comes from the first question only: completed
                        // gives false, open gives true.
                        ChoiceBean choiceBean = list.get(0);
                        if (choiceBean.isCompleteStatus()) {
                            SwipeGestureHelper.isComplete = false;
                        } else {
                            SwipeGestureHelper.isComplete = true;
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // A failed code shows api_message.
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /*班级练习选择题列表*/
    private void downloadGradePracticeData(String classId, String practiceId, String type) {
        // Loads class practice questions for the class and practice ids. This loader neither shows
        // nor hides the progress dialog, and its page building runs with no try block around it.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(classId, practiceId, type);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                if (response == null) {
                    return;
                }
                String code = response.api_code;
                // Logs the response code at error level before testing it.
                Log.e("==========", "====code=====" + code);
                // Success means api_code equals "0"; the setup that follows matches
                // downloadChoiceData.
                if (code.equals("0")) {
                    list = response.getList();
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // 进度显示为第一题
                    double i = 1 * 1.0 / list.size();
                    int index = (int) (i * 100);
                    studySeekBar.setProgress(index);
                    for (int i1 = 0; i1 < list.size(); i1++) {

                        if (list.get(i1).isCompleteStatus()) {
                            String answer = list.get(i1).getAnswer();
                            List<ChoiceBean.OptionsBean> options = list.get(i1).getOptions();
                            if (options == null || options.size() == 0) {
                                continue;
                            }
                            if (options.size() == 1) {
                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                if (as == null || as.size() == 0) {
                                    continue;
                                }
                                options.get(0).setAuditionAs(answer);
                                for (int j = 0; j < as.size(); j++) {
                                    if (answer.equals(as.get(j).getId())) {
                                        list.get(i1).getOptions().get(0).getAs().get(j).setSelected(true);
                                    }
                                }
                            } else {
                                String[] split = answer.split(",");
                                for (int j = 0; j < options.size() && j < split.length; j++) {
                                    List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                    if (as == null || as.size() == 0) {
                                        continue;
                                    }
                                    options.get(j).setAuditionAs(split[j]);
                                    for (int k = 0; k < as.size(); k++) {
                                        if (split[j].equals(as.get(k).getId())) {
                                            list.get(i1).getOptions().get(j).getAs().get(k).setSelected(true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //把接口返回的结果放在一个fragment中
                    fragments = new ArrayList<>();
                    for (int i1 = 0; i1 < list.size(); i1++) {

                        choiceFragment = new ChoiceFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", list.get(i1));
                        bundle.putString("practiceId", list.get(i1).getId() + "");
                        bundle.putInt("position", i1);
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("from", from);
                        bundle.putString("total", list.size() + "");
                        choiceFragment.setArguments(bundle);
                        fragments.add(choiceFragment);

                    }

                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    choiceViewPager.setAdapter(viewPagerAdapter);
                    choiceViewPager.addOnPageChangeListener(ChoiceActivity.this);
                    choiceViewPager.setNoScroll(false);
                    // Unlike downloadChoiceData, the flag is set true without checking the first
                    // question.
                    SwipeGestureHelper.isComplete = true;
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }

            }

            @Override
            public void onFailureCallback() {
                // Failure only shows the timeout toast, since this loader opened no dialog.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /*考试选择题列表*/
    private void downloadExamsPracticeData(String examId, String type) {
        // Serves both Exam and ExamReport with type "0"; the branch on from inside the page loop
        // decides what kind of page each question gets.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().examsPractice(examId, type);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                // Success is tested through success(); the restore loop below runs for both modes
                // before any page is built.
                if (response.success()) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        // 进度显示为第一题
                        double i = 1 * 1.0 / list.size();
                        int index = (int) (i * 100);
                        studySeekBar.setProgress(index);
                        // Restoring answers runs for both modes. A question that cannot be
                        // restored is skipped, and the pager still gets every page.
                        for (int i1 = 0; i1 < list.size(); i1++) {

                            if (list.get(i1).isCompleteStatus()) {
                                String answer = list.get(i1).getAnswer();
                                List<ChoiceBean.OptionsBean> options = list.get(i1).getOptions();
                                if (options == null || options.size() == 0) {
                                    continue;
                                }
                                if (options.size() == 1) {
                                    List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                    if (as == null || as.size() == 0) {
                                        continue;
                                    }
                                    options.get(0).setAuditionAs(answer);
                                    for (int j = 0; j < as.size(); j++) {
                                        if (answer.equals(as.get(j).getId())) {
                                            list.get(i1).getOptions().get(0).getAs().get(j).setSelected(true);
                                        }
                                    }
                                } else {
                                    String[] split = answer.split(",");
                                    for (int j = 0; j < options.size() && j < split.length; j++) {
                                        List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                        if (as == null || as.size() == 0) {
                                            continue;
                                        }
                                        options.get(j).setAuditionAs(split[j]);
                                        for (int k = 0; k < as.size(); k++) {
                                            if (split[j].equals(as.get(k).getId())) {
                                                list.get(i1).getOptions().get(j).getAs().get(k).setSelected(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //把接口返回的结果放在一个fragment中
                        fragments = new ArrayList<>();
                        // In Exam every question gets an answering page. In ExamReport isCommit
                        // decides: true gives every question, completed or not, an explanation
                        // page from option 0 and its saved answer, and false gives answering
                        // pages.
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            boolean completeStatus = list.get(i1).isCompleteStatus();
                            if (from.equals("Exam")) {
                                choiceFragment = new ChoiceFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putInt("position", i1);
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putString("from", from);
                                bundle.putString("total", list.size() + "");
                                choiceFragment.setArguments(bundle);
                                fragments.add(choiceFragment);
                                // 考试选择题不能解析
                            } else {
                                if (isCommit) {
                                    // 已完成就显示解释页面
                                    choiceExplanFragment = new ChoiceExplanFragment();
                                    Bundle bundle = new Bundle();
                                    // Every question needs an option 0 in this review path, not
                                    // only completed ones, since isCommit rather than the
                                    // completion state selects it.
                                    bundle.putSerializable("optionsBean", (Serializable) list.get(i1).getOptions().get(0));
                                    bundle.putString("answer", list.get(i1).getAnswer());
                                    bundle.putInt("position", i1);
                                    bundle.putString("from", from);
                                    bundle.putString("total", list.size() + "");
                                    choiceExplanFragment.setArguments(bundle);
                                    fragments.add(choiceExplanFragment);
                                } else {
                                    choiceFragment = new ChoiceFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", list.get(i1));
                                    bundle.putString("practiceId", list.get(i1).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putInt("position", i1);
                                    bundle.putString("total", list.size() + "");
                                    choiceFragment.setArguments(bundle);
                                    fragments.add(choiceFragment);
                                }

                            }

                        }

                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        choiceViewPager.setAdapter(viewPagerAdapter);
                        choiceViewPager.addOnPageChangeListener(ChoiceActivity.this);
                        choiceViewPager.setNoScroll(false);
                        // The flag starts from the first question's state, and then isCommit
                        // forces it false. For example, an open first question with isCommit true
                        // is set true and then false.
                        ChoiceBean choiceBean = list.get(0);
                        if (choiceBean.isCompleteStatus()) {
                            SwipeGestureHelper.isComplete = false;
                        } else {
                            SwipeGestureHelper.isComplete = true;
                        }
                        if (isCommit) {
                            SwipeGestureHelper.isComplete = false;
                        }
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /*作业选择题列表*/
    private void downloadPracticeData(String classId, String taskId, String type) {
        // DryRun mode: the member id goes in as classId and scheduleId as taskId, with type "0".
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().practice(classId, taskId, type);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }

                if (response.success()) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        // 进度显示为第一题
                        double i = 1 * 1.0 / list.size();
                        // With 5 questions the bar starts at 1.0/5 times 100, which is 20.
                        int index = (int) (i * 100);
                        studySeekBar.setProgress(index);
                        for (int i1 = 0; i1 < list.size(); i1++) {

                            if (list.get(i1).isCompleteStatus()) {
                                String answer = list.get(i1).getAnswer();
                                List<ChoiceBean.OptionsBean> options = list.get(i1).getOptions();
                                if (options == null || options.size() == 0) {
                                    continue;
                                }
                                if (options.size() == 1) {
                                    List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                    if (as == null || as.size() == 0) {
                                        continue;
                                    }
                                    options.get(0).setAuditionAs(answer);
                                    for (int j = 0; j < as.size(); j++) {
                                        if (answer.equals(as.get(j).getId())) {
                                            list.get(i1).getOptions().get(0).getAs().get(j).setSelected(true);
                                        }
                                    }
                                } else {
                                    String[] split = answer.split(",");
                                    for (int j = 0; j < options.size() && j < split.length; j++) {
                                        List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                        if (as == null || as.size() == 0) {
                                            continue;
                                        }
                                        options.get(j).setAuditionAs(split[j]);
                                        for (int k = 0; k < as.size(); k++) {
                                            if (split[j].equals(as.get(k).getId())) {
                                                list.get(i1).getOptions().get(j).getAs().get(k).setSelected(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //把接口返回的结果放在一个fragment中
                        fragments = new ArrayList<>();
                        // Every question, completed or not, is shown on an answering page with its
                        // restored selection.
                        for (int i1 = 0; i1 < list.size(); i1++) {

                            choiceFragment = new ChoiceFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i1));
                            bundle.putString("practiceId", list.get(i1).getId() + "");
                            bundle.putInt("position", i1);
                            // 这个位子传入总数
                            bundle.putString("total", list.size() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from", from);
                            choiceFragment.setArguments(bundle);
                            fragments.add(choiceFragment);
                        }

                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        choiceViewPager.setAdapter(viewPagerAdapter);
                        choiceViewPager.addOnPageChangeListener(ChoiceActivity.this);
                        choiceViewPager.setNoScroll(false);
                        // 第一题已完成或查看往期作业时禁用滑动
                        ChoiceBean choiceBean = list.get(0);
                        if (choiceBean.isCompleteStatus()) {
                            SwipeGestureHelper.isComplete = false;
                        } else {
                            SwipeGestureHelper.isComplete = true;
                        }
                        // isCommit overrides the first question's state, so reviewing past work
                        // starts with swiping off.
                        if (isCommit) {
                            SwipeGestureHelper.isComplete = false;
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // A failed result shows getMessage().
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Stored before the list check, so selectedChoiceAnswer advances from the visible page
        // even when list is null.
        myPosition = i;
        if (list == null || list.size() == 0) {
            return;
        }
        // Progress is the 1-based page number over the question count, truncated: page index 1 of
        // 3 gives 2/3 times 100 = 66.67, shown as 66. The last page gives exactly 100, since n/n
        // is 1.0.
        double size = i + 1;
        double total = list.size();

        double index = (size / total) * 100;
        studySeekBar.setProgress((int) index);
        // Swiping stays off on completed questions and whenever isCommit is true; only an open
        // question outside review turns it on. The index is valid because each list loader builds
        // exactly one page per question.
        if (list.get(i).isCompleteStatus()) {
            SwipeGestureHelper.isComplete = false;
        } else {
            if (isCommit) {
                SwipeGestureHelper.isComplete = false;
            } else {
                SwipeGestureHelper.isComplete = true;
            }
        }


    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 第一次做题时弹出操作提示
     */
    private void isFistDo() {
        // Reads the tip row stored under "1". With no row nothing is shown or written, so the tip
        // appears only when the row exists and getIsChoiceDone is false.
        TipExercisesBean tipExercisesBean = GreenDaoUtils.getSingleTon().queryTipExercises("1");
        if (tipExercisesBean != null && !tipExercisesBean.getIsChoiceDone()) {
            ChoiceTipDialog choiceTipDialog = new ChoiceTipDialog(this, getWindowManager(), "操作提示", "按住往上滑动选择答案");
            choiceTipDialog.show();
            // The registered callback returns at once, so pressing the dialog's button triggers
            // nothing in this activity.
            choiceTipDialog.setClickListener(new ChoiceTipDialog.ClickListenerInterface() {
                @Override
                public void doPrompt() {
                    return;
                }
            });
            //完成了导航提示
            GreenDaoUtils.getSingleTon().insertTipExercises("1", true, false, false, false, false, false, false, false);
        }
    }


    /**
     * 选完答案后跳到下一题，最后一题则退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedChoiceAnswer(MyEvent event) {
        // Every MyEvent reaches all three MyEvent subscribers in this class; each filters on
        // getMsg(), which therefore must not be null.
        if (event == null) {
            return;
        }
        if (event.getMsg().equals("selectedChoiceAnswer")) {
            // Advances only while a next page exists. With 3 questions and myPosition 1, 2 < 3
            // moves to page 2; at myPosition 2, 3 < 3 fails and the screen closes.
            if (list != null && myPosition + 1 < list.size()) {
                // Topic never gets here, since its list stays null, so it closes below.
                if (from.equals("DryRun") || from.equals("Grade") || from.equals("Exam")
                        || from.equals("ReportTask") || from.equals("ReportPractice") || from.equals("ExamReport")) {
                    // setCurrentItem triggers onPageSelected, which updates myPosition, the seek
                    // bar and the swipe flag for the new page.
                    choiceViewPager.setCurrentItem(myPosition + 1);
                } else if (from.equals("Study")) {
                    //延迟300毫秒再跳到下一题
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            choiceViewPager.setCurrentItem(myPosition + 1);
                        }
                    }, 300);
                }
            } else {
                // On the last page, or with no list, posts the same refresh message as the back
                // handlers and finishes.
                if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")) {
                    EventBus.getDefault().post(new MyEvent("updateDryRun"));
                } else if (from.equals("Study")) {
                    EventBus.getDefault().post(new MyEvent("updateStudyWord"));
                } else if (from.equals("Grade")) {
                    EventBus.getDefault().post(new MyEvent("checkGradeFinish"));
                } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
                    EventBus.getDefault().post(new MyEvent("updateStudyReport"));
                }
                finish();
            }
        }
    }

    /**
     * 滑动完成之后把该题标记为已完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choiceSnapping(SnappingBean event) {
        if (event == null) {
            return;
        }
        // The event's position is used as a list index with no range check, so it must be a valid
        // question index.
        int position = event.getPosition();
        if (list == null) {
            return;
        }
        // Marking the question complete makes onPageSelected turn swiping off when this page is
        // selected again. It does not change the flag for the page now showing.
        list.get(position).setCompleteStatus(true);
    }

    /**
     * 订阅EventBus响应事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent event) {
        if (event == null) {
            return;
        }
        // Closes on a "PracticeClose" message without posting any refresh message of its own.
        if (event.getMsg().equals("PracticeClose")) {
            finish();
        }
    }

    /**
     * 订阅EventBus响应事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent event) {
        if (event == null) {
            return;
        }
        // Closes on a "teacherLeave" message without posting any refresh message of its own.
        if (event.getMsg().equals("teacherLeave")) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        super.onDestroy();
        // 注销订阅者
        EventBus.getDefault().unregister(this);
    }


}
