/*
 * Shows a run of reading-comprehension questions as pages of a swipe pager, with one
 * ComprehensionFragment2 per ChoiceBean. On creation the "from" intent extra picks the source. For
 * "Grade" it is a serialized list handed in by the caller; for the other values it is one of
 * several network loaders, each of which fills the shared list, fragments and adapter fields and
 * attaches the pager. Page changes are recorded in myPosition, and an EventBus
 * "ComprehensionAnswer" message moves to the next page. After the last page it posts a refresh
 * message chosen by "from" and closes the screen. The back arrow and the hardware back key post
 * the same message before finishing, and a "PracticeClose" or "teacherLeave" message closes the
 * screen directly.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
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
import com.dalreno.bfenglish.fragment.ComprehensionFragment2;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 阅读理解
 */

public class ComprehensionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Bound by ButterKnife.bind in onCreate and null until then, so any code touching these views
     * must run after that call.
     */
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.comprehension_ViewPager)
    NoScrollViewPager comprehensionViewPager;

    /**
     * Questions on screen, set once per launch by the Grade branch or by whichever loader
     * responds. ComprehensionAnswer reads its size to know how many pages exist.
     */
    private List<ChoiceBean> list;
    private HomeViewPagerAdapter viewPagerAdapter;
    /**
     * Page fragments in the same order as list and handed to HomeViewPagerAdapter, so fragment i
     * shows question i.
     */
    private List<Fragment> fragments;
    /**
     * Holds only the most recently built page, because each loop pass overwrites it; it does not
     * track the page being shown.
     */
    private ComprehensionFragment2 comprehensionFragment;
    /**
     * from must be present in the launching intent, because every branch in achieveProgress and
     * all back handling call from.equals directly on it.
     */
    private String scheduleId, from;
    /**
     * Passed unchanged into every page bundle; it defaults to false when the intent lacks the
     * extra.
     */
    private boolean isCommit;

    /**
     * Index of the page last reported by onPageSelected. It starts at 0, which matches the pager's
     * first page, since no selection callback fires for the page shown initially.
     */
    private int myPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehension);

        // Registers this screen with two activity-closing helpers whose behaviour lies outside
        // this class.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // This registration lets the three @Subscribe methods receive posted MyEvent objects;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Must run before achieveProgress, which sets the title and configures the pager through
        // the bound views.
        ButterKnife.bind(this);
        achieveProgress();
    }

    /**
     * Chooses the question source from the "from" extra. Only the Grade branch fills the pager at
     * once; the other branches start a request and return, so the pager stays empty until a
     * response arrives. A value that matches no branch leaves the pager empty, with only the title
     * shown.
     */
    private void achieveProgress() {
        titleTextView.setText("阅读理解");
        scheduleId = getIntent().getStringExtra("scheduleId");
        isCommit = getIntent().getBooleanExtra("isCommit", false);
        from = getIntent().getStringExtra("from");
        String mockId = getIntent().getStringExtra("mockId");

        if (from.equals("DryRun")) {//自主备考
            // "2" is the type argument that every list loader called from here receives for this
            // screen.
            downloadPracticeData(MyApp.getMemberId(), scheduleId, "2");
        } else if (from.equals("Study")) {//学习任务题目
            downloadTaskData(MyApp.getMemberId(), "2");
        } else if (from.equals("Grade")) {//测评试题
            // Grade questions arrive from the caller as a Serializable extra. A missing extra
            // becomes an empty list, giving a pager with no pages rather than a null list later.
            list = (List<ChoiceBean>) getIntent().getSerializableExtra("choiceList");
            if (list == null) {
                list = new ArrayList<>();
            }

            fragments = new ArrayList<>();
            // Each bundle carries the bean, its id and question id turned into text by ""+, its
            // answer and completion flag, its zero-based position and the total count as a string.
            // For example, the second of five questions gets position 1 and total "5".
            for (int i = 0; i < list.size(); i++) {
                comprehensionFragment = new ComprehensionFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ChoiceBean", list.get(i));
                bundle.putString("practiceId", "" + list.get(i).getId());
                bundle.putBoolean("isCommit", isCommit);
                bundle.putString("from", from);
                bundle.putString("questionId", "" + list.get(i).getQuestionId());
                bundle.putString("answer", list.get(i).getAnswer());
                bundle.putBoolean("isComplete", list.get(i).isCompleteStatus());
                bundle.putInt("position", i);
                bundle.putString("total", "" + list.size());
                comprehensionFragment.setArguments(bundle);
                fragments.add(comprehensionFragment);
            }

            // The adapter pairs the support fragment manager with the fragment list built above,
            // so page order equals list order.
            viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
            comprehensionViewPager.setAdapter(viewPagerAdapter);
            // An offscreen limit equal to the page count keeps every page's fragment alive during
            // swiping, so a page keeps its state after the user moves away.
            comprehensionViewPager.setOffscreenPageLimit(list.size());
            // Registers this activity as the listener, which is how onPageSelected keeps
            // myPosition current.
            comprehensionViewPager.addOnPageChangeListener(this);
            comprehensionViewPager.setNoScroll(false);
        } else if (from.equals("Exam")) {//考试测评
            // Exam and ExamReport use the same request and pass scheduleId as its first argument.
            downloadExamsPracticeData(scheduleId, "2");

        } else if (from.equals("ExamReport")) {
            downloadExamsPracticeData(scheduleId, "2");
        } else if (from.equals("ReportTask")) {
            // Both report modes pass the "time" extra to their request as its month argument.
            String time = getIntent().getStringExtra("time");
            //任务报告
            downloadReportTaskData(MyApp.getMemberId(), "2", time);

        } else if (from.equals("ReportPractice")) {
            String time = getIntent().getStringExtra("time");
            //自主备考报告
            downloadReportPracticeData(MyApp.getMemberId(), "2", time);

        } else if (from.equals("Topic")) {
            String topicId = getIntent().getStringExtra("topicId");
            boolean isExam = getIntent().getBooleanExtra("isExam", false);

            // isExam selects the paper argument: "1" when true and "0" when false, which is also
            // the default when the extra is absent.
            if (isExam) {
                downloadTopicDetailData(topicId, "1");
            } else {
                downloadTopicDetailData(topicId, "0");
            }
        }
    }

    /**
     * Back-arrow handler. It posts a MyEvent whose message depends on "from" so other subscribers
     * can react, then finishes. "Topic" matches no branch, so it finishes without posting.
     */
    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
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

    /**
     * Uses the same mapping from "from" to refresh message as onViewClicked, but for the hardware
     * back key. Other keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        // For the back key, super runs after finish has already been requested, and its result is
        // returned as is.
        return super.onKeyDown(keyCode, event);
    }

    //专题详情
    private void downloadTopicDetailData(String id, String paper) {
        // Loads a single question by topic id; paper is the "1" or "0" string chosen in
        // achieveProgress.
        Call<BaseObjectModel<ChoiceBean>> call = NetworkRequest.getInstance().topicDetail(id, paper);
        NetUtils<BaseObjectModel<ChoiceBean>> net = new NetUtils<>(this, false);
        // The loading dialog is shown before the request and hidden first in both callbacks, so it
        // closes whether the call succeeds, returns null or fails.
        showDialog();
        net.enqueue(call, new ResponseCallBack<BaseObjectModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoiceBean> response) {
                hideDialog();
                // A null response ends here with the dialog already hidden and no message shown.
                if (null == response) return;
                if (response.success()) {
                    // Any exception thrown while building or attaching the page is caught and
                    // dropped, leaving the pager without an adapter and no message shown.
                    try {
                        ChoiceBean bean = response.api_data;
                        // The single bean is wrapped in a one-element list so the size check in
                        // ComprehensionAnswer still works. With size 1, any answer event leads
                        // straight to finish.
                        list = new ArrayList<>();
                        list.add(bean);
                        fragments = new ArrayList<>();
                        comprehensionFragment = new ComprehensionFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", bean);
                        bundle.putString("practiceId", "" + bean.getId());
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("from", from);
                        // Unlike the list loaders, this page also receives the paper string as
                        // "isExam", and its position is fixed at 0 with total "1".
                        bundle.putString("isExam", paper);
                        bundle.putInt("position", 0);
                        bundle.putString("total", "1");
                        comprehensionFragment.setArguments(bundle);
                        fragments.add(comprehensionFragment);

                        // No offscreen limit is set here, since there is only one page.
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        comprehensionViewPager.setAdapter(viewPagerAdapter);
                        comprehensionViewPager.addOnPageChangeListener(ComprehensionActivity.this);
                        comprehensionViewPager.setNoScroll(false);
                    } catch (Exception e) {

                    }
                } else {
                    // On a response that is not a success, the server's message is shown and no
                    // page is built.
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // A network failure shows a fixed string resource and leaves list as it was.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    //自主备考报告（时间）
    private void downloadReportPracticeData(String studentId, String type, String month) {
        // Report of self-study practice for the given month. Success is judged by api_code being
        // "0" rather than by success() as in the practice and topic loaders.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportPractice(studentId, type, month);
        NetUtils<BaseListModel<ChoiceBean>> net = new NetUtils<>(this, false);
        showDialog();
        net.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (null == response) return;
                String code = response.api_code;
                // Logs the raw code at error level on every non-null response.
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    try {
                        // The response list replaces list, so ComprehensionAnswer counts exactly
                        // these pages.
                        list = response.getList();
                        // An empty or missing list returns before any adapter is set, so the pager
                        // shows nothing and list may be null or empty afterwards.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            comprehensionFragment = new ComprehensionFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId", "" + list.get(i).getId());
                            bundle.putBoolean("isCommit", isCommit);
                            // Like the Grade branch, this loader passes each question's completion
                            // flag; the other loaders do not.
                            bundle.putBoolean("isComplete", list.get(i).isCompleteStatus());
                            bundle.putString("from", from);
                            bundle.putInt("position", i);
                            bundle.putString("total", "" + list.size());
                            comprehensionFragment.setArguments(bundle);
                            fragments.add(comprehensionFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        comprehensionViewPager.setAdapter(viewPagerAdapter);
                        comprehensionViewPager.setOffscreenPageLimit(list.size());
                        comprehensionViewPager.addOnPageChangeListener(ComprehensionActivity.this);
                        comprehensionViewPager.setNoScroll(false);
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

    //学习任务报告（时间）
    private void downloadReportTaskData(String studentId, String type, String month) {
        // Task-report version of the loader above, with the same "0" code check and the same page
        // bundle except isComplete. It has no try block, so an exception while building pages
        // propagates out of the callback.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportTask(studentId, type, month);
        NetUtils<BaseListModel<ChoiceBean>> net = new NetUtils<>(this, false);
        showDialog();
        net.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (null == response) return;
                String code = response.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    list = response.getList();
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    fragments = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        comprehensionFragment = new ComprehensionFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", list.get(i));
                        bundle.putString("practiceId", "" + list.get(i).getId());
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("from", from);
                        bundle.putInt("position", i);
                        bundle.putString("total", "" + list.size());
                        comprehensionFragment.setArguments(bundle);
                        fragments.add(comprehensionFragment);
                    }
                    // The adapter is created only after the full fragment list is built, so the
                    // pager receives all pages at once.
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    comprehensionViewPager.setAdapter(viewPagerAdapter);
                    comprehensionViewPager.setOffscreenPageLimit(list.size());
                    comprehensionViewPager.addOnPageChangeListener(ComprehensionActivity.this);
                    comprehensionViewPager.setNoScroll(false);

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

    //学习任务
    private void downloadTaskData(String studentId, String type) {
        // Loads the current study-task questions. It uses the same "0" code check and page bundle
        // as the report loaders but does not log the code.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().taskChoice(studentId, type);
        NetUtils<BaseListModel<ChoiceBean>> net = new NetUtils<>(this, false);
        showDialog();
        net.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (null == response) return;
                String code = response.api_code;
                if (code.equals("0")) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        // A fresh fragment list is made for each response, so pages from any
                        // earlier load are not mixed in.
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            comprehensionFragment = new ComprehensionFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId", "" + list.get(i).getId());
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from", from);
                            bundle.putInt("position", i);
                            bundle.putString("total", "" + list.size());
                            comprehensionFragment.setArguments(bundle);
                            fragments.add(comprehensionFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        comprehensionViewPager.setAdapter(viewPagerAdapter);
                        comprehensionViewPager.setOffscreenPageLimit(list.size());
                        comprehensionViewPager.addOnPageChangeListener(ComprehensionActivity.this);
                        comprehensionViewPager.setNoScroll(false);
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

    //测评习题
    private void downloadGradePracticeData(String studentId, String schedule, String type) {
        // Graded-practice loader. It shows and hides no loading dialog, and its bundles carry
        // questionId but no position or total, unlike the other list loaders.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(studentId, schedule, type);
        NetUtils<BaseListModel<ChoiceBean>> net = new NetUtils<>(this, false);
        net.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                if (null == response) return;
                String code = response.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    // The response list replaces list before the empty check, so an empty response
                    // leaves list empty.
                    list = response.getList();
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    fragments = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        comprehensionFragment = new ComprehensionFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", list.get(i));
                        bundle.putString("practiceId", "" + list.get(i).getId());
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("from", from);
                        bundle.putString("questionId", "" + list.get(i).getQuestionId());
                        comprehensionFragment.setArguments(bundle);
                        fragments.add(comprehensionFragment);
                    }
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    comprehensionViewPager.setAdapter(viewPagerAdapter);
                    comprehensionViewPager.setOffscreenPageLimit(list.size());
                    comprehensionViewPager.addOnPageChangeListener(ComprehensionActivity.this);
                    comprehensionViewPager.setNoScroll(false);
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                // Failure only shows a toast, since no dialog was opened.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });

    }

    //考试测评
    private void downloadExamsPracticeData(String studentId, String type) {
        // achieveProgress passes scheduleId here for both Exam and ExamReport, and the value goes
        // to examsPractice as given.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().examsPractice(studentId, type);
        NetUtils<BaseListModel<ChoiceBean>> net = new NetUtils<>(this, false);
        showDialog();
        net.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (null == response) return;
                String code = response.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            comprehensionFragment = new ComprehensionFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId", "" + list.get(i).getId());
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from", from);
                            bundle.putInt("position", i);
                            bundle.putString("total", "" + list.size());
                            comprehensionFragment.setArguments(bundle);
                            fragments.add(comprehensionFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        comprehensionViewPager.setAdapter(viewPagerAdapter);
                        // All returned pages stay alive offscreen, as in the other list loaders.
                        comprehensionViewPager.setOffscreenPageLimit(list.size());
                        comprehensionViewPager.addOnPageChangeListener(ComprehensionActivity.this);
                        comprehensionViewPager.setNoScroll(false);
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

    /**
     * Self-study practice loader used by "DryRun". It checks response.success() and, when that
     * fails, shows getMessage() instead of api_message.
     */
    private void downloadPracticeData(String studentId, String scheduleId, String type) {
        // The scheduleId parameter shadows the field of the same name. achieveProgress passes the
        // field's value, so both hold the same id here.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().practice(studentId, scheduleId, type);
        NetUtils<BaseListModel<ChoiceBean>> net = new NetUtils<>(this, false);
        showDialog();
        net.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (null == response) return;
                if (response.success()) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            comprehensionFragment = new ComprehensionFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId", "" + list.get(i).getId());
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from", from);
                            bundle.putInt("position", i);
                            bundle.putString("total", "" + list.size());
                            comprehensionFragment.setArguments(bundle);
                            fragments.add(comprehensionFragment);
                        }
                        // Attaching the adapter here, inside the callback, is what first gives the
                        // pager any pages in this mode.
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        comprehensionViewPager.setAdapter(viewPagerAdapter);
                        comprehensionViewPager.setOffscreenPageLimit(list.size());
                        comprehensionViewPager.addOnPageChangeListener(ComprehensionActivity.this);
                        comprehensionViewPager.setNoScroll(false);
                    } catch (Exception e) {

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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the selected page so that ComprehensionAnswer knows which page to advance from.
     */
    @Override
    public void onPageSelected(int position) {
        myPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * EventBus delivers each posted MyEvent to all three subscriber methods here on the main
     * thread, and each one acts only on its own message string. This method reads list.size(), so
     * it relies on list having been set by a load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ComprehensionAnswer(MyEvent myEvent) {
        if (null != myEvent && myEvent.getMsg().equals("ComprehensionAnswer")) {
            // Moves on while a next page exists. With 3 questions on index 1, 1+1 < 3 moves to
            // index 2; on index 2, 3 < 3 fails, so the screen posts its refresh message and
            // closes.
            if (myPosition + 1 < list.size()) {
                comprehensionViewPager.setCurrentItem(myPosition + 1);
            } else {
                // Uses the same from-to-message mapping as the back handlers, so finishing the
                // last question and leaving early notify the same listeners.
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
     * Closes the screen on "PracticeClose" without posting any refresh message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent myEvent) {
        if (null != myEvent && myEvent.getMsg().equals("PracticeClose")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent myEvent) {
        // Closes the screen on "teacherLeave", again without a refresh message.
        if (null != myEvent && myEvent.getMsg().equals("teacherLeave")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onCreate, so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
