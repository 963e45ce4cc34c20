/*
 * Shows a set of attachment questions, one per page, in a swipeable pager, loading them from one
 * of six server endpoints chosen by the "from" intent extra. onCreate binds the views and
 * registers with EventBus, then achieveProgress reads the extras and starts at most one download.
 * Each success callback wraps every ChoiceBean in an EnclosureFragment with its arguments,
 * installs the pager adapter and sets the seek bar to the first page's share of the total. Page
 * changes update myPosition and the seek bar. An "EnclosureAnswer" event moves to the next page
 * or, after the last one, posts a refresh event picked by from and finishes, the same mapping the
 * back key and back image use.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.HomeViewPagerAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.fragment.EnclosureFragment;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Acts as its own page-change listener, so onPageSelected can keep myPosition and the seek bar in
 * step with the pager after any loader installs its adapter.
 */
public class EnclosureActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Used as the log tag; each loader logs its own marker ("1" to "6") on success, so the log
     * shows which endpoint filled the pager.
     */
    private static final String TAG = "EnclosureActivity";
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.study_SeekBar)
    BFSeekBar studySeekBar;
    @BindView(R.id.enclosure_ViewPager)
    NoScrollViewPager enclosureViewPager;

    /**
     * Every branch in achieveProgress, both back handlers and EnclosureAnswer call equals on this
     * value, so the caller must always supply a "from" extra. It is also forwarded unchanged into
     * each page's arguments.
     */
    private String from;
    /**
     * Rebuilt from scratch by whichever loader succeeds, one EnclosureFragment per question, and
     * handed to HomeViewPagerAdapter.
     */
    private List<Fragment> fragments;
    private HomeViewPagerAdapter viewPagerAdapter;
    /**
     * Read from the intent and sent only to the practice and examsPractice endpoints; the other
     * paths ignore it.
     */
    private String scheduleId;
    /**
     * Index i here matches page i, which onPageSelected and EnclosureAnswer rely on for progress
     * and for the last-page test.
     */
    private List<ChoiceBean> list;
    /**
     * Starts at 0 and changes only in onPageSelected; EnclosureAnswer adds one to it to reach the
     * next page.
     */
    private int myPosition;
    private boolean isCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, because bind looks up the
        // @BindView ids in it.
        setContentView(R.layout.activity_enclosure);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);//添加到栈集合
        // Registration happens before any request starts and is undone in onDestroy; all three
        // @Subscribe methods depend on it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Runs after bind because it writes to titleTextView and may hide studySeekBar.
        achieveProgress();
    }

    /**
     * 获取进度
     */
    private void achieveProgress() {
        titleTextView.setText("附件题");
        from = getIntent().getStringExtra("from");
        scheduleId = getIntent().getStringExtra("scheduleId");
        // isCommit is true once the class practice or the mock exam has been handed in.
        isCommit = getIntent().getBooleanExtra("isCommit", false);
        // Each branch starts at most one request, and each passes "8" as the type. An unmatched
        // from value loads nothing, leaving the pager empty and the seek bar untouched.
        if (from.equals("DryRun")) {//课程
            downloadPracticeData(MyApp.getMemberId(), scheduleId, "8");
        } else if (from.equals("Study")) {//学习记忆单词
            // The Study path loads by member only and ignores scheduleId.
            downloadEnclosureData(MyApp.getMemberId(), "8");
        } else if (from.equals("Exam")) {//考试
            // Exam and ExamReport call the same endpoint; in this class they differ only in the
            // from value forwarded to each page.
            downloadExamsPracticeData(scheduleId, "8");
        } else if (from.equals("ExamReport")) {//考试报告
            downloadExamsPracticeData(scheduleId, "8");
        } else if (from.equals("ReportTask")) {//作业报告
            // The "time" extra is passed unchanged to the report endpoint, alongside the member
            // id.
            String time = getIntent().getStringExtra("time");
            downloadReportTaskData(MyApp.getMemberId(), "8", time);
        } else if (from.equals("ReportPractice")) {//学习报告
            String time = getIntent().getStringExtra("time");
            downloadReportPracticeData(MyApp.getMemberId(), "8", time);
        } else if (from.equals("Topic")) {//专辑
            String topicId = getIntent().getStringExtra("topicId");
            boolean isExam = getIntent().getBooleanExtra("isExam", false);
            // Topic shows a single page, so the bar is hidden; onPageSelected still runs but
            // returns early because list stays null on this path.
            studySeekBar.setVisibility(View.GONE);
            // isExam only chooses the type sent to topicDetail: "1" when true, "0" when false or
            // absent.
            if (isExam) {
                downloadTopicDetailData(topicId, "1");
            } else {
                downloadTopicDetailData(topicId, "0");

            }
        }
    }

    /**
     * 物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The from-to-event mapping here matches onViewClicked and EnclosureAnswer; Topic posts
        // nothing. After finish the method still returns super's result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (from.equals("Exam") || from.equals("ExamReport") || from.equals("DryRun")) {
                EventBus.getDefault().post(new MyEvent("updateDryRun"));
            } else if (from.equals("Study")) {
                EventBus.getDefault().post(new MyEvent("updateStudyWord"));
            } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
                EventBus.getDefault().post(new MyEvent("updateStudyReport"));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        // Keep this mapping in step with onKeyDown and EnclosureAnswer when adding a new from
        // value.
        if (from.equals("Exam") || from.equals("ExamReport") || from.equals("DryRun")) {
            EventBus.getDefault().post(new MyEvent("updateDryRun"));
        } else if (from.equals("Study")) {
            EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
            EventBus.getDefault().post(new MyEvent("updateStudyReport"));
        }
        finish();
    }

    /**
     * 专辑附件题
     *
     * @param topicId
     * @param type
     */
    private void downloadTopicDetailData(String topicId, String type) {
        // Unlike the other loaders, topicDetail returns one ChoiceBean wrapped in an object model
        // rather than a list.
        Call<BaseObjectModel<ChoiceBean>> call =
                NetworkRequest.getInstance().topicDetail(topicId, type);
        NetUtils<BaseObjectModel<ChoiceBean>> baseNetUtils = new NetUtils<>(this, false);
        // The dialog opens before enqueue. Both callbacks call hideDialog first, so it closes on
        // every outcome, including the early returns.
        showDialog();
        baseNetUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoiceBean> baseObjectModel) {
                hideDialog();
                // A null model ends the callback quietly; the dialog is already hidden and no page
                // is built.
                if (baseObjectModel == null) return;
                if (baseObjectModel.success()) {
                    try {
                        ChoiceBean bean = baseObjectModel.getData();
                        LogUtils.eTag(TAG, "1");
                        // Exactly one page is built, with position 0 and total "1". The list field
                        // is never set here, so the pager's only page is treated as the last one.
                        fragments = new ArrayList();
                        EnclosureFragment enclosureFragment = new EnclosureFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", bean);
                        // The id becomes a string by concatenation, so an id of 42 is sent as
                        // "42".
                        bundle.putString("practiceId", bean.getId() + "");
                        bundle.putString("from", from);
                        bundle.putInt("position", 0);
                        bundle.putString("total", 1 + "");
                        enclosureFragment.setArguments(bundle);
                        fragments.add(enclosureFragment);
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        enclosureViewPager.setAdapter(viewPagerAdapter);
                        // The listener lets onPageSelected record myPosition when the user swipes
                        // or an answer advances the page.
                        enclosureViewPager.addOnPageChangeListener(EnclosureActivity.this);
                        enclosureViewPager.setNoScroll(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The failure message here comes from the api_message field, while the list
                    // loaders use getMessage().
                    ToastUtils.showToastShort(baseObjectModel.api_message);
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
     * 学习报告个人错题
     */
    private void downloadReportPracticeData(String memberId, String type, String time) {
        Call<BaseListModel<ChoiceBean>> call =
                NetworkRequest.getInstance().reportPractice(memberId, type, time);
        // Same request, callback and page-building pattern as the other list loaders, pointed at
        // the reportPractice endpoint.
        NetUtils<BaseListModel<ChoiceBean>> baseNetUtils = new NetUtils<>(this, false);
        showDialog();
        baseNetUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                // The model is dereferenced without a null check here, unlike downloadPracticeData
                // and downloadEnclosureData.
                if (choiceBeanBaseListModel.success()) {
                    LogUtils.eTag(TAG, "2");
                    try {
                        list = choiceBeanBaseListModel.getList();
                        // An empty or null list returns after the dialog is hidden, so the screen
                        // stays empty with only the title showing.
                        if (list == null || list.size() == 0) return;
                        // Initial progress is the first page's share of the total: 4 questions
                        // give 0.25, which becomes 25. ViewPager does not call onPageSelected for
                        // the initial page, so the bar is set here directly.
                        double step = (double) 1 / list.size();
                        int currentStep = (int) (step * 100);
                        // The inner try logs a failure while building pages. The outer one covers
                        // reading the list, so neither kind of failure reaches the network
                        // callback.
                        try {
                            studySeekBar.setProgress(currentStep);
                            fragments = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                EnclosureFragment enclosureFragment = new EnclosureFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", list.get(i).getId() + "");
                                bundle.putString("from", from);
                                bundle.putInt("position", i);
                                // total is sent as a string and is the same for every page;
                                // position is the zero-based page index.
                                bundle.putString("total", list.size() + "");
                                enclosureFragment.setArguments(bundle);
                                fragments.add(enclosureFragment);
                            }
                            viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                            enclosureViewPager.setAdapter(viewPagerAdapter);
                            // Using the page count as the offscreen limit keeps every page's
                            // fragment alive, so answers survive swiping back and forth.
                            enclosureViewPager.setOffscreenPageLimit(list.size());
                            enclosureViewPager.addOnPageChangeListener(EnclosureActivity.this);
                            enclosureViewPager.setNoScroll(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(choiceBeanBaseListModel.getMessage());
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
     * 作业报告个人错题
     */
    private void downloadReportTaskData(String memberId, String type, String time) {
        Call<BaseListModel<ChoiceBean>> call =
                NetworkRequest.getInstance().reportTask(memberId, type, time);
        // Same pattern as downloadReportPracticeData, pointed at the reportTask endpoint.
        NetUtils<BaseListModel<ChoiceBean>> baseNetUtils = new NetUtils<>(this, false);
        showDialog();
        baseNetUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                if (choiceBeanBaseListModel.success()) {
                    LogUtils.eTag(TAG, "3");
                    try {
                        list = choiceBeanBaseListModel.getList();
                        if (list == null || list.size() == 0) return;
                        double step = (double) 1 / list.size();
                        // Casting truncates the percentage: 3 questions give 0.333, so the bar
                        // starts at 33.
                        int currentStep = (int) (step * 100);
                        try {
                            studySeekBar.setProgress(currentStep);
                            fragments = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                EnclosureFragment enclosureFragment = new EnclosureFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", list.get(i).getId() + "");
                                bundle.putString("from", from);
                                bundle.putInt("position", i);
                                bundle.putString("total", list.size() + "");
                                enclosureFragment.setArguments(bundle);
                                fragments.add(enclosureFragment);
                            }
                            viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                            enclosureViewPager.setAdapter(viewPagerAdapter);
                            enclosureViewPager.setOffscreenPageLimit(list.size());
                            enclosureViewPager.addOnPageChangeListener(EnclosureActivity.this);
                            enclosureViewPager.setNoScroll(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(choiceBeanBaseListModel.getMessage());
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
     * 考试附加题
     */
    private void downloadExamsPracticeData(String scheduleId, String type) {
        Call<BaseListModel<ChoiceBean>> call =
                NetworkRequest.getInstance().examsPractice(scheduleId, type);
        // Used by both Exam and ExamReport, so both pass isCommit to their pages.
        NetUtils<BaseListModel<ChoiceBean>> baseNetUtils = new NetUtils<>(this, false);
        showDialog();
        baseNetUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                if (choiceBeanBaseListModel.success()) {
                    LogUtils.eTag(TAG, "4");
                    try {
                        list = choiceBeanBaseListModel.getList();
                        // An empty exam list leaves the pager empty; EnclosureAnswer would then
                        // treat any answer event as coming from the last page.
                        if (list == null || list.size() == 0) return;
                        double step = (double) 1 / list.size();
                        int currentStep = (int) (step * 100);
                        try {
                            studySeekBar.setProgress(currentStep);
                            fragments = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                EnclosureFragment enclosureFragment = new EnclosureFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", list.get(i).getId() + "");
                                bundle.putString("from", from);
                                bundle.putInt("position", i);
                                bundle.putString("total", list.size() + "");
                                // A handed-in exam shows its answers read-only.
                                bundle.putBoolean("isCommit", isCommit);
                                enclosureFragment.setArguments(bundle);
                                fragments.add(enclosureFragment);
                            }
                            viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                            enclosureViewPager.setAdapter(viewPagerAdapter);
                            enclosureViewPager.setOffscreenPageLimit(list.size());
                            enclosureViewPager.addOnPageChangeListener(EnclosureActivity.this);
                            enclosureViewPager.setNoScroll(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(choiceBeanBaseListModel.getMessage());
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
     * 课程附加题
     */
    private void downloadPracticeData(String memberId, String scheduleId, String type) {
        Call<BaseListModel<ChoiceBean>> call =
                NetworkRequest.getInstance().practice(memberId, scheduleId, type);
        // The DryRun loader, the only one that sends member id and scheduleId together.
        NetUtils<BaseListModel<ChoiceBean>> baseNetUtils = new NetUtils<>(this, false);
        showDialog();
        baseNetUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                // A null model ends the callback quietly; the dialog is already hidden.
                if (choiceBeanBaseListModel == null) return;
                if (choiceBeanBaseListModel.success()) {
                    LogUtils.eTag(TAG, "5");
                    try {
                        list = choiceBeanBaseListModel.getList();
                        if (list == null || list.size() == 0) return;
                        double step = (double) 1 / list.size();
                        int currentStep = (int) (step * 100);
                        try {
                            studySeekBar.setProgress(currentStep);
                            fragments = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                EnclosureFragment enclosureFragment = new EnclosureFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", list.get(i).getId() + "");
                                bundle.putString("from", from);
                                bundle.putInt("position", i);
                                bundle.putString("total", list.size() + "");
                                // DryRun forwards the same isCommit flag as the exam loader; the
                                // Study, report and Topic paths do not put it in the bundle.
                                bundle.putBoolean("isCommit", isCommit);
                                enclosureFragment.setArguments(bundle);
                                fragments.add(enclosureFragment);
                            }
                            viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                            enclosureViewPager.setAdapter(viewPagerAdapter);
                            enclosureViewPager.setOffscreenPageLimit(list.size());
                            enclosureViewPager.addOnPageChangeListener(EnclosureActivity.this);
                            enclosureViewPager.setNoScroll(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(choiceBeanBaseListModel.getMessage());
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
     * 附件题列表--作业
     */
    private void downloadEnclosureData(String memberId, String type) {
        Call<BaseListModel<ChoiceBean>> call =
                NetworkRequest.getInstance().taskChoice(memberId, type);
        // The Study loader, which asks taskChoice for the member's questions.
        NetUtils<BaseListModel<ChoiceBean>> baseNetUtils = new NetUtils<>(this, false);
        showDialog();
        baseNetUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                if (choiceBeanBaseListModel == null) return;
                if (choiceBeanBaseListModel.success()) {
                    LogUtils.eTag(TAG, "6");
                    try {
                        list = choiceBeanBaseListModel.getList();
                        if (list == null || list.size() == 0) return;
                        // 只添加带图片的题目: the list keeps only those, so pages and list match.
                        List<ChoiceBean> imageList = new ArrayList<>();
                        for (ChoiceBean item : list) {
                            if (!TextUtils.isEmpty(item.getImage())) imageList.add(item);
                        }
                        list = imageList;
                        // A second empty check is needed because filtering can remove everything.
                        // For example, 5 questions with 2 images give 2 pages and a starting
                        // progress of 50.
                        if (list.size() == 0) return;
                        double step = (double) 1 / list.size();
                        int currentStep = (int) (step * 100);
                        try {
                            studySeekBar.setProgress(currentStep);
                            fragments = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                // bean is read once per index and used for both the serialized
                                // question and its id string.
                                ChoiceBean bean = list.get(i);
                                EnclosureFragment enclosureFragment = new EnclosureFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", bean);
                                bundle.putString("practiceId", bean.getId() + "");
                                bundle.putString("from", from);
                                bundle.putInt("position", i);
                                bundle.putString("total", list.size() + "");
                                enclosureFragment.setArguments(bundle);
                                fragments.add(enclosureFragment);
                            }
                            viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                            enclosureViewPager.setAdapter(viewPagerAdapter);
                            // The limit uses list.size(), which equals fragments.size() here. It only has
                            // to be at least the page count, so every page stays alive and keeps
                            // its answer state while the user swipes.
                            enclosureViewPager.setOffscreenPageLimit(list.size());
                            enclosureViewPager.addOnPageChangeListener(EnclosureActivity.this);
                            enclosureViewPager.setNoScroll(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(choiceBeanBaseListModel.getMessage());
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
    public void onPageSelected(int position) {
        // myPosition is stored before the list check, so it tracks the page even on the Topic path
        // where list is null.
        myPosition = position;
        if (list == null || list.size() == 0) return;
        // position is zero-based, hence the +1: with 3 questions, index 0 gives 33 and index 2
        // gives 3/3, which is 100.
        double step = (double) (position + 1) / list.size();
        int currentStep = (int) (step * 100);
        studySeekBar.setProgress(currentStep);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 答题完成后跳到下一题，最后一题时关闭本页面
     *
     * @param myEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EnclosureAnswer(MyEvent myEvent) {
        // Every MyEvent is delivered to all three subscribers, and each acts only on its own
        // message string. ThreadMode.MAIN lets them touch the pager and call finish.
        if (myEvent != null && myEvent.getMsg().equals("EnclosureAnswer")) {
            // The last-page test uses list.size(). For "Topic", list is never assigned, so a null
            // list counts as the last page. For "Study", list holds only the pages shown.
            if (list != null && myPosition + 1 < list.size()) {
                // Moving to a different item fires onPageSelected, which advances myPosition and
                // the seek bar.
                enclosureViewPager.setCurrentItem(myPosition + 1);
            } else {
                // Reached once the last page is answered. With 3 pages and myPosition 2, 3 < 3 is
                // false, so the refresh event is posted and the activity finishes.
                if (from.equals("Exam") || from.equals("ExamReport") || from.equals("DryRun")) {
                    EventBus.getDefault().post(new MyEvent("updateDryRun"));
                } else if (from.equals("Study")) {
                    EventBus.getDefault().post(new MyEvent("updateStudyWord"));
                } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
                    EventBus.getDefault().post(new MyEvent("updateStudyReport"));
                }
                finish();
            }
        }
    }

    /**
     * 收到关闭事件时关闭本页面
     *
     * @param myEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent myEvent) {
        // Closes this screen with no refresh event, unlike the back handlers.
        if (myEvent != null && myEvent.getMsg().equals("PracticeClose")) {
            finish();
        }
    }

    /**
     * 老师离开时关闭本页面
     *
     * @param myEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent myEvent) {
        // Also closes with no refresh event, whatever the from value.
        if (myEvent != null && myEvent.getMsg().equals("teacherLeave")) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate. Without it, EventBus would keep a reference to
        // the destroyed activity and still call its subscribers.
        EventBus.getDefault().unregister(this);
    }
}
