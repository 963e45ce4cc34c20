/*
 * Shows a sequence of Chinese-to-English translation questions in a pager, fetching them from one
 * of several server endpoints chosen by the "from" intent extra. Each download callback stores the
 * returned ChoiceBean items in list and builds one fragment per item: an
 * EnglishTranslationFragment when isAnswerType() is true, otherwise a ChineseTranslationFragment.
 * It then hands the fragments to a HomeViewPagerAdapter and registers this activity as the page
 * listener. As pages change, onPageSelected records myPosition and sets the seek bar to the share
 * of questions reached. EventBus messages drive the flow: "ChineseAnswer" moves to the next page
 * or, after the last one, posts a refresh event chosen by from and closes. "PracticeClose" and
 * "teacherLeave" close the screen directly.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.dalreno.bfenglish.fragment.ChineseTranslationFragment;
import com.dalreno.bfenglish.fragment.EnglishTranslationFragment;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.PermissionsUtil;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.BFSeekBar;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ChineseTranslationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.study_SeekBar)
    BFSeekBar studySeekBar;
    @BindView(R.id.chinese_ViewPager)
    NoScrollViewPager chineseViewPager;
    @BindView(R.id.translation_CoordinatorLayout)
    CoordinatorLayout translationCoordinatorLayout;

    /**
     * Items from the most recent list download. onPageSelected and ChineseAnswer read its size.
     * The Topic path never assigns it.
     */
    private List<ChoiceBean> list;
    /**
     * Pages handed to the adapter, in the same order as list, so page index i shows list item i.
     */
    private List<Fragment> fragments;
    /**
     * Holds only the last ChineseTranslationFragment created. Each loop pass overwrites it, so it
     * does not track the current page.
     */
    private ChineseTranslationFragment chineseTranslationFragment;
    /**
     * Holds only the last EnglishTranslationFragment created, overwritten in the same way as the
     * Chinese one.
     */
    private EnglishTranslationFragment englishTranslationFragment;
    private HomeViewPagerAdapter viewPagerAdapter;
    /**
     * from names the screen that launched this one. It selects the download method, the "fromType"
     * argument of each fragment and the refresh event posted on exit.
     */
    private String scheduleId, from;
    /**
     * Index of the page last selected. It starts at 0 and is updated only in onPageSelected.
     */
    private int myPosition;
    /**
     * Read once from the intent and copied into the arguments of every fragment built here.
     */
    private boolean isCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields have no views to
        // attach to.
        setContentView(R.layout.activity_chinese_translation);
        // Adds this activity to both close helpers so code elsewhere can finish it together with
        // others.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Registers before any download starts, so fragments created by the callbacks can already
        // reach the subscriber methods below. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Runs after bind because it writes to titleTextView and studySeekBar.
        achieveProgress();
    }

    /**
     * Reads the launch extras and starts exactly one download, matched on the from value. If from
     * matches none of the listed values, nothing is fetched and the pager stays empty.
     */
    private void achieveProgress() {
        titleTextView.setText("汉译英");
        // finish() only schedules the close. Execution continues past these checks, so the
        // download below still starts when a permission helper returns false.
        if (!PermissionsUtil.requsetVoice(this, translationCoordinatorLayout))
            finish();
        if (!PermissionsUtil.requsetScan(this, translationCoordinatorLayout))
            finish();
        // scheduleId is used by the DryRun, Exam and ExamReport paths. mockId is used only by
        // Grade.
        scheduleId = getIntent().getStringExtra("scheduleId");
        isCommit = getIntent().getBooleanExtra("isCommit", false);
        from = getIntent().getStringExtra("from");
        String mockId = getIntent().getStringExtra("mockId");
        // The intent must carry a "from" extra: if it is missing, from is null and this equals
        // call throws. Every request here passes the type code "5".
        if (from.equals("DryRun")) {
            downloadPracticeData(MyApp.getMemberId(), scheduleId, "5");
        } else if (from.equals("Study")) {
            downloadTaskData(MyApp.getMemberId(), "5");
        } else if (from.equals("Grade")) {
            downloadGradePracticeData(MyApp.getMemberId(), "5", mockId);
        } else if (from.equals("Exam")) {
            downloadExamsPracticeData(scheduleId, "5");
        } else if (from.equals("ExamReport")) {
            downloadExamsPracticeData(scheduleId, "5");
        } else if (from.equals("ReportTask")) {
            // The report paths take an extra "time" string, which is passed through as the date
            // parameter.
            String time = getIntent().getStringExtra("time");
            downloadReportTaskData(MyApp.getMemberId(), "5", time);
        } else if (from.equals("ReportPractice")) {
            String time = getIntent().getStringExtra("time");
            downloadReportPracticeData(MyApp.getMemberId(), "5", time);
        } else if (from.equals("Topic")) {
            // A topic loads one question, so the seek bar is hidden. isExam is sent to the server
            // as "1" or "0".
            String topicId = getIntent().getStringExtra("topicId");
            boolean isExam = getIntent().getBooleanExtra("isExam", false);
            studySeekBar.setVisibility(View.GONE);
            if (isExam)
                downloadTopicDetailData(topicId, "1");
            else
                downloadTopicDetailData(topicId, "0");
        }
    }

    /**
     * Before finishing, tells the launching screen to refresh by posting one of three messages
     * chosen by from. Grade and Topic post nothing.
     */
    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        // This mapping of from to message also appears in onKeyDown and ChineseAnswer. Keep the
        // three copies in step.
        if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")) {
            EventBus.getDefault().post(new MyEvent("updateDryRun"));
        } else if (from.equals("Study")) {
            EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
            EventBus.getDefault().post(new MyEvent("updateStudyReport"));
        }
        finish();
    }

    /**
     * Handles the hardware back key with the same refresh-then-finish logic as the back image.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")) {
                EventBus.getDefault().post(new MyEvent("updateDryRun"));
            } else if (from.equals("Study")) {
                EventBus.getDefault().post(new MyEvent("updateStudyWord"));
            } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
                EventBus.getDefault().post(new MyEvent("updateStudyReport"));
            }
            finish();
        }
        // The event is still passed to the superclass, including the back key already handled
        // above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches one question by topic id and wraps it in a single-page pager. The fragment gets
     * position 0 and total "1", and no progress is set.
     */
    private void downloadTopicDetailData(String topicId, String type) {
        Call<BaseObjectModel<ChoiceBean>> call = NetworkRequest.getInstance().topicDetail(topicId, type);
        NetUtils netUtils = new NetUtils<>(this, false);
        // The loading dialog opened here is closed as the first step of both the response and the
        // failure callbacks.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoiceBean> response) {
                hideDialog();
                // A null response only closes the dialog; the pager stays empty.
                if (response == null)
                    return;
                if (response.success()) {
                    try {
                        ChoiceBean choiceBean = response.api_data;
                        fragments = new ArrayList<>();
                        // The bean's answer type decides which fragment shows it. Both branches
                        // pass identical argument keys, so the fragments read the same bundle
                        // layout.
                        if (choiceBean.isAnswerType()) {
                            englishTranslationFragment = new EnglishTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", choiceBean);
                            // The id is turned into a String by concatenation with an empty
                            // string.
                            bundle.putString("practiceId", choiceBean.getId() + "");
                            // "from" is fixed to "chinese" to identify this activity, while
                            // "fromType" carries the launching screen's from value.
                            bundle.putString("from", "chinese");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", 0);
                            bundle.putString("fromType", from);
                            bundle.putString("total", "1");
                            englishTranslationFragment.setArguments(bundle);
                            fragments.add(englishTranslationFragment);
                        } else {
                            chineseTranslationFragment = new ChineseTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", choiceBean);
                            bundle.putString("practiceId", choiceBean.getId() + "");
                            bundle.putString("from", "chinese");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", 0);
                            bundle.putString("fromType", from);
                            bundle.putString("total", "1");
                            chineseTranslationFragment.setArguments(bundle);
                            fragments.add(chineseTranslationFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        chineseViewPager.setAdapter(viewPagerAdapter);
                        // Without this listener, onPageSelected would never run and the seek bar
                        // and myPosition would not change.
                        chineseViewPager.addOnPageChangeListener(ChineseTranslationActivity.this);
                        chineseViewPager.setNoScroll(false);
                    } catch (Exception e) {
                    }
                } else {
                    // On an unsuccessful result, the server's message is shown and no pages are
                    // built.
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
     * Fetches the member's task questions for the Study path and builds one page per returned
     * item.
     */
    private void downloadTaskData(String memberId, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().taskChoice(memberId, type);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null)
                    return;
                if (response.success()) {
                    try {
                        // Stored in the field so later page changes and answer events can compare
                        // against its size.
                        list = response.getList();
                        // An empty or null list returns early, which leaves the pager without an
                        // adapter.
                        if (list == null || list.size() == 0)
                            return;
                        // Doubles keep the division from truncating to zero before scaling. With 4
                        // items, the first page gives 1 / 4 * 100 = 25. With 3 items, 33.33 is
                        // cast down to 33.
                        double size = list.size();
                        double i = 1;
                        int progress = (int) (i / size * 100);
                        studySeekBar.setProgress(progress);
                        fragments = new ArrayList<>();
                        // Each item gets its index as "position" and the list size as "total", so
                        // a fragment knows where it sits in the run.
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (list.get(i1).isAnswerType()) {
                                englishTranslationFragment = new EnglishTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putString("from", "chinese");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i1);
                                bundle.putString("fromType", from);
                                bundle.putString("total", list.size() + "");
                                englishTranslationFragment.setArguments(bundle);
                                fragments.add(englishTranslationFragment);
                            } else {
                                chineseTranslationFragment = new ChineseTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putString("from", "chinese");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i1);
                                bundle.putString("fromType", from);
                                bundle.putString("total", list.size() + "");
                                chineseTranslationFragment.setArguments(bundle);
                                fragments.add(chineseTranslationFragment);
                            }
                        }
                        // A new adapter replaces any earlier one, built from the fresh fragments
                        // list.
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        chineseViewPager.setAdapter(viewPagerAdapter);
                        // Keeping list.size() pages on each side of the current one means no
                        // question page is destroyed while the user moves through the run.
                        chineseViewPager.setOffscreenPageLimit(list.size());
                        chineseViewPager.addOnPageChangeListener(ChineseTranslationActivity.this);
                        chineseViewPager.setNoScroll(false);
                    } catch (Exception e) {
                    }
                } else {
                    // A server-side failure shows api_message and builds nothing.
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            // A transport failure closes the dialog and shows the timeout string. list and the
            // pager keep their previous state.
            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Grade path: fetches mock-test questions by member and mockId. It builds pages in the same
     * way as downloadTaskData, but without a surrounding try block.
     */
    private void downloadGradePracticeData(String memberId, String type, String mockId) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId, type, mockId);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null)
                    return;
                if (response.success()) {
                    list = response.getList();
                    // Empty or null results return early, leaving no pages.
                    if (list == null || list.size() == 0)
                        return;
                    double size = list.size();
                    double i = 1;
                    // The starting progress is one question out of size, for example 1 / 5 * 100 =
                    // 20.
                    int progress = (int) (i / size * 100);
                    studySeekBar.setProgress(progress);
                    fragments = new ArrayList<>();
                    // One fragment per item, with type chosen by isAnswerType().
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        if (list.get(i1).isAnswerType()) {
                            englishTranslationFragment = new EnglishTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i1));
                            bundle.putString("practiceId", list.get(i1).getId() + "");
                            bundle.putString("from", "chinese");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", i1);
                            bundle.putString("fromType", from);
                            bundle.putString("total", list.size() + "");
                            englishTranslationFragment.setArguments(bundle);
                            fragments.add(englishTranslationFragment);
                        } else {
                            chineseTranslationFragment = new ChineseTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i1));
                            bundle.putString("practiceId", list.get(i1).getId() + "");
                            bundle.putString("from", "chinese");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", i1);
                            bundle.putString("fromType", from);
                            bundle.putString("total", list.size() + "");
                            chineseTranslationFragment.setArguments(bundle);
                            fragments.add(chineseTranslationFragment);
                        }
                    }
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    chineseViewPager.setAdapter(viewPagerAdapter);
                    // Keeps every question page attached, as in the other list loaders.
                    chineseViewPager.setOffscreenPageLimit(list.size());
                    chineseViewPager.addOnPageChangeListener(ChineseTranslationActivity.this);
                    chineseViewPager.setNoScroll(false);
                } else {
                    // On failure, the message shown here comes from getMessage().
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
     * Exam and ExamReport path: the request is keyed only by scheduleId and type, with no member
     * id.
     */
    private void downloadExamsPracticeData(String scheduleId, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().examsPractice(scheduleId, type);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null)
                    return;
                if (response.success()) {
                    try {
                        list = response.getList();
                        // An empty result leaves the pager blank and the seek bar unchanged.
                        if (list == null || list.size() == 0)
                            return;
                        double size = list.size();
                        double i = 1;
                        // The first page counts as question 1. Two items, for example, give 1 / 2
                        // * 100 = 50.
                        int progress = (int) (i / size * 100);
                        studySeekBar.setProgress(progress);
                        fragments = new ArrayList<>();
                        // Builds the pages in list order, so page i matches list item i, which
                        // onPageSelected relies on.
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (list.get(i1).isAnswerType()) {
                                englishTranslationFragment = new EnglishTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putString("from", "chinese");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i1);
                                bundle.putString("fromType", from);
                                bundle.putString("total", list.size() + "");
                                englishTranslationFragment.setArguments(bundle);
                                fragments.add(englishTranslationFragment);
                            } else {
                                chineseTranslationFragment = new ChineseTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putString("from", "chinese");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i1);
                                bundle.putString("fromType", from);
                                bundle.putString("total", list.size() + "");
                                chineseTranslationFragment.setArguments(bundle);
                                fragments.add(chineseTranslationFragment);
                            }
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        chineseViewPager.setAdapter(viewPagerAdapter);
                        // All pages stay in memory for the run.
                        chineseViewPager.setOffscreenPageLimit(list.size());
                        chineseViewPager.addOnPageChangeListener(ChineseTranslationActivity.this);
                        chineseViewPager.setNoScroll(false);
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

    /**
     * ReportPractice path: fetches practice questions for the member on the given date string.
     */
    private void downloadReportPracticeData(String memberId, String type, String date) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportPractice(memberId, type, date);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null)
                    return;
                if (response.success()) {
                    try {
                        list = response.getList();
                        // A null or empty list stops here before any view is touched.
                        if (list == null || list.size() == 0)
                            return;
                        double size = list.size();
                        double i = 1;
                        // Sets the starting progress to one question out of size.
                        int progress = (int) (i / size * 100);
                        studySeekBar.setProgress(progress);
                        fragments = new ArrayList<>();
                        // Creates one fragment per question, with its index and the total count.
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (list.get(i1).isAnswerType()) {
                                englishTranslationFragment = new EnglishTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putString("from", "chinese");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i1);
                                bundle.putString("fromType", from);
                                bundle.putString("total", list.size() + "");
                                englishTranslationFragment.setArguments(bundle);
                                fragments.add(englishTranslationFragment);
                            } else {
                                chineseTranslationFragment = new ChineseTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putString("from", "chinese");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i1);
                                bundle.putString("fromType", from);
                                bundle.putString("total", list.size() + "");
                                chineseTranslationFragment.setArguments(bundle);
                                fragments.add(chineseTranslationFragment);
                            }
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        chineseViewPager.setAdapter(viewPagerAdapter);
                        // Retains every page for the run.
                        chineseViewPager.setOffscreenPageLimit(list.size());
                        chineseViewPager.addOnPageChangeListener(ChineseTranslationActivity.this);
                        chineseViewPager.setNoScroll(false);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            // A network failure only closes the dialog and shows the timeout message.
            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * ReportTask path: fetches task questions for the member on the given date string. Like the
     * Grade loader, it builds pages without a try block.
     */
    private void downloadReportTaskData(String memberId, String type, String date) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportTask(memberId, type, date);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null)
                    return;
                if (response.success()) {
                    list = response.getList();
                    // An empty result returns with no pages.
                    if (list == null || list.size() == 0)
                        return;
                    double size = list.size();
                    double i = 1;
                    // The seek bar starts at the first question's share. Eight items give 1 / 8 *
                    // 100 = 12.5, which is cast to 12.
                    int progress = (int) (i / size * 100);
                    studySeekBar.setProgress(progress);
                    fragments = new ArrayList<>();
                    // One fragment per item, chosen by answer type.
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        if (list.get(i1).isAnswerType()) {
                            englishTranslationFragment = new EnglishTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i1));
                            bundle.putString("practiceId", list.get(i1).getId() + "");
                            bundle.putString("from", "chinese");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", i1);
                            bundle.putString("fromType", from);
                            bundle.putString("total", list.size() + "");
                            englishTranslationFragment.setArguments(bundle);
                            fragments.add(englishTranslationFragment);
                        } else {
                            chineseTranslationFragment = new ChineseTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i1));
                            bundle.putString("practiceId", list.get(i1).getId() + "");
                            bundle.putString("from", "chinese");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", i1);
                            bundle.putString("fromType", from);
                            bundle.putString("total", list.size() + "");
                            chineseTranslationFragment.setArguments(bundle);
                            fragments.add(chineseTranslationFragment);
                        }
                    }
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    chineseViewPager.setAdapter(viewPagerAdapter);
                    // Keeps every page alive.
                    chineseViewPager.setOffscreenPageLimit(list.size());
                    chineseViewPager.addOnPageChangeListener(ChineseTranslationActivity.this);
                    chineseViewPager.setNoScroll(false);
                } else {
                    // Shows the server's api_message when the call does not succeed.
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
     * DryRun path: fetches practice questions for the member within the given schedule.
     */
    private void downloadPracticeData(String memberId, String scheduleId, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().practice(memberId, scheduleId, type);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null)
                    return;
                if (response.success()) {
                    try {
                        list = response.getList();
                        // A null or empty list leaves the screen without pages.
                        if (list == null || list.size() == 0)
                            return;
                        double size = list.size();
                        double i = 1;
                        // The first question's share of the run sets the starting progress.
                        int progress = (int) (i / size * 100);
                        studySeekBar.setProgress(progress);
                        fragments = new ArrayList<>();
                        // Builds the pages in list order, one fragment per item.
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (list.get(i1).isAnswerType()) {
                                englishTranslationFragment = new EnglishTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putString("from", "chinese");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i1);
                                bundle.putString("fromType", from);
                                bundle.putString("total", list.size() + "");
                                englishTranslationFragment.setArguments(bundle);
                                fragments.add(englishTranslationFragment);
                            } else {
                                chineseTranslationFragment = new ChineseTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i1));
                                bundle.putString("practiceId", list.get(i1).getId() + "");
                                bundle.putString("from", "chinese");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i1);
                                bundle.putString("fromType", from);
                                bundle.putString("total", list.size() + "");
                                chineseTranslationFragment.setArguments(bundle);
                                fragments.add(chineseTranslationFragment);
                            }
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        chineseViewPager.setAdapter(viewPagerAdapter);
                        // Retains every page for the run.
                        chineseViewPager.setOffscreenPageLimit(list.size());
                        chineseViewPager.addOnPageChangeListener(ChineseTranslationActivity.this);
                        chineseViewPager.setNoScroll(false);
                    } catch (Exception e) {
                    }
                } else {
                    // Shows getMessage() when the request is not successful.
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
     * Required by ViewPager.OnPageChangeListener; scroll offsets are not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs whenever the pager settles on a new page, whether the user swiped or ChineseAnswer
     * called setCurrentItem.
     */
    @Override
    public void onPageSelected(int position) {
        // Broadcast so that any fragment recording audio stops when its page is left.
        EventBus.getDefault().post(new MyEvent("stopRecordVoice"));
        // Saved so ChineseAnswer knows which page to advance from.
        myPosition = position;
        // Progress is the one-based page number over the item count. Page index 2 of 5 gives 3 / 5
        // * 100 = 60.
        double i = position + 1;
        double size = list.size();
        studySeekBar.setProgress((int) (i / size * 100));
    }

    /**
     * Required by the listener interface; scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Delivered on the main thread, so it can change the pager directly. Every MyEvent reaches all
     * three subscribers, and each one acts only on its own message text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChineseAnswer(MyEvent myEvent) {
        if (myEvent == null)
            return;
        if (myEvent.getMsg().equals("ChineseAnswer")) {
            // If a next page exists, moving to it fires onPageSelected, which updates myPosition.
            // With 3 items on index 2, 3 < 3 fails, so the run ends.
            if (myPosition + 1 < list.size()) {
                chineseViewPager.setCurrentItem(myPosition + 1);
            } else {
                // After the last question, the same refresh message as the back handlers is posted
                // before closing.
                if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")) {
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
     * Closes this screen when another part of the app posts "PracticeClose".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent myEvent) {
        if (myEvent == null)
            return;
        if (myEvent.getMsg().equals("PracticeClose")) {
            finish();
        }
    }

    /**
     * Closes this screen when a "teacherLeave" message is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent myEvent) {
        if (myEvent == null)
            return;
        if (myEvent.getMsg().equals("teacherLeave")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a finished activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
