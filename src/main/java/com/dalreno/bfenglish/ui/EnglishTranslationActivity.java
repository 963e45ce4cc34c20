/*
 * Shows a set of translation questions as pages in a pager, one fragment per question, loaded from
 * one of several server endpoints chosen by the "from" intent extra. onCreate registers the
 * activity with EventBus and two activity-close registries, binds the views, then achieveProgress
 * reads the extras and starts exactly one download. Each successful download callback fills the
 * shared list and fragments fields, builds an adapter and attaches this activity as the pager's
 * page-change listener. Page selection drives the seek bar from the page position and the list
 * size, and an "englishAnswer" event moves to the next page or, on the last page, posts a refresh
 * event chosen by "from" and finishes. Both onPageSelected and englishAnswer read list.size(), so
 * they rely on a download having already filled list.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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

/**
 * Implements the pager's page-change callbacks itself, so each download can register the activity
 * with addOnPageChangeListener; of the three callbacks, only onPageSelected has a body.
 */
public class EnglishTranslationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    /**
     * Gets a fixed title in achieveProgress rather than one from the intent.
     */
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    /**
     * Shows progress through the questions as a percentage of the list size; it is hidden for the
     * single-question "Topic" entry.
     */
    @BindView(R.id.study_SeekBar)
    BFSeekBar studySeekBar;
    /**
     * Holds one fragment per downloaded question, in list order.
     */
    @BindView(R.id.english_ViewPager)
    NoScrollViewPager englishViewPager;
    /**
     * Passed to both permission checks as the parent view for whatever they show.
     */
    @BindView(R.id.translation_CoordinatorLayout)
    CoordinatorLayout translationCoordinatorLayout;

    /**
     * Pages in the same order as list, rebuilt from scratch by each successful download and handed
     * to the adapter.
     */
    private List<Fragment> fragments;
    /**
     * Holds only the most recently built English page; each loop iteration in a download
     * overwrites it, so it never refers to the whole set.
     */
    private EnglishTranslationFragment englishTranslationFragment;
    /**
     * Same as the field above, but for the other fragment type; only the last one built is kept.
     */
    private ChineseTranslationFragment chineseTranslationFragment;
    private HomeViewPagerAdapter viewPagerAdapter;
    /**
     * Questions from the latest successful response; its size is the page count used for the seek
     * bar percentage and for deciding in englishAnswer whether a next page exists.
     */
    private List<ChoiceBean> list;
    /**
     * Index of the selected page, set only in onPageSelected; it stays 0 until the user or
     * englishAnswer changes page, so a first answer on page 0 moves to page 1.
     */
    private int myPosition;
    /**
     * from names the entry point and picks both the endpoint and the refresh event posted on exit;
     * scheduleId is read from the intent and used only by the "DryRun", "Exam" and "ExamReport"
     * downloads.
     */
    private String from, scheduleId;
    /**
     * Read once from the intent (default false) and copied unchanged into every fragment's
     * arguments.
     */
    private boolean isCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // @BindView id in this content view.
        setContentView(R.layout.activity_english_translation);
        // Added to both close registries so either can finish this screen together with the other
        // activities they track.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Registered before any download starts, so events posted by the fragments and by other
        // screens reach the @Subscribe methods below; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Runs after binding, because it writes titleTextView, passes translationCoordinatorLayout
        // to the permission checks and may hide studySeekBar.
        achieveProgress();
    }

    /**
     * Checks permissions, reads the intent extras and starts the one download that matches "from";
     * all downloads run asynchronously and fill the pager later in their callbacks.
     */
    private void achieveProgress() {
        titleTextView.setText("英译汉");
        // Both permission checks always run, even when the first fails; a failed check calls
        // finish(), which only asks the activity to close, so the extras are still read and a
        // download is still started.
        if (!PermissionsUtil.requsetVoice(this, translationCoordinatorLayout)) {
            finish();
        }
        if (!PermissionsUtil.requsetScan(this, translationCoordinatorLayout)) {
            finish();
        }
        // All extras are read here, before the branch, because scheduleId and isCommit are also
        // used later by the download callbacks and fragment arguments.
        scheduleId = getIntent().getStringExtra("scheduleId");
        isCommit = getIntent().getBooleanExtra("isCommit", false);
        from = getIntent().getStringExtra("from");
        String mockId = getIntent().getStringExtra("mockId");
        // Every branch passes the same type string "4"; only the endpoint and its extra arguments
        // differ. If "from" matches none of these values, no download runs and the pager stays
        // without an adapter.
        if (from.equals("DryRun")) {
            downloadPracticeData(MyApp.getMemberId(), scheduleId, "4");
        } else if (from.equals("Study")) {
            downloadTaskData(MyApp.getMemberId(), "4");
        } else if (from.equals("Grade")) {
            downloadGradePracticeData(MyApp.getMemberId(), "4", mockId);
        } else if (from.equals("Exam")) {
            // "Exam" and "ExamReport" make the identical request and differ only in the "fromType"
            // each fragment receives.
            downloadExamsPracticeData(scheduleId, "4");
        } else if (from.equals("ExamReport")) {
            downloadExamsPracticeData(scheduleId, "4");
        } else if (from.equals("ReportTask")) {
            // The "time" extra is read only in the two report branches and is passed on as the
            // date argument.
            String time = getIntent().getStringExtra("time");
            downloadReportTaskData(MyApp.getMemberId(), "4", time);
        } else if (from.equals("ReportPractice")) {
            String time = getIntent().getStringExtra("time");
            downloadReportPracticeData(MyApp.getMemberId(), "4", time);
        } else if (from.equals("Topic")) {
            // topicId and isExam are read only for this branch, since no other endpoint uses them.
            String topicId = getIntent().getStringExtra("topicId");
            boolean isExam = getIntent().getBooleanExtra("isExam", false);
            // A topic has a single question, so the progress bar is hidden instead of showing
            // 100%.
            studySeekBar.setVisibility(View.GONE);
            // isExam true sends type "1" and false sends "0" to the topic endpoint.
            if (isExam) {
                downloadTopicDetailData(topicId, "1");
            } else {
                downloadTopicDetailData(topicId, "0");
            }

        }
    }

    /**
     * Posts the refresh event that fits the entry point, then closes; "Grade" and "Topic" post
     * nothing. The same mapping is repeated in onKeyDown and englishAnswer, so all three must
     * change together.
     */
    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        // "DryRun", "Exam" and "ExamReport" share the "updateDryRun" message, so one listener
        // elsewhere serves all three entries.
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
     * Gives the hardware back key the same effect as the back image: post the matching refresh
     * event and finish. Every key, back included, is then still passed to super.onKeyDown.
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
        return super.onKeyDown(keyCode, event);
    }

    //获取话题练习
    private void downloadTopicDetailData(String topicId, String type) {
        // Builds the request for a single object; the call is not run until netUtils.enqueue.
        Call<BaseObjectModel<ChoiceBean>> call = NetworkRequest.getInstance().topicDetail(topicId, type);
        NetUtils<BaseObjectModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        // The dialog is shown before the request is queued, and every callback path below hides it
        // first, including the null-response return.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoiceBean> choiceBeanBaseObjectModel) {
                hideDialog();
                // A null body ends the callback quietly after the dialog is hidden, leaving the
                // pager empty.
                if (choiceBeanBaseObjectModel == null) {
                    return;
                }
                // This endpoint and downloadTaskData and downloadPracticeData test success(); the
                // grade, exam and report downloads compare api_code with "0" instead.
                if (choiceBeanBaseObjectModel.success()) {
                    try {
                        ChoiceBean choiceBean = choiceBeanBaseObjectModel.api_data;
                        // A fresh list replaces any earlier one, so list.size() is exactly 1 for
                        // this entry.
                        list = new ArrayList<>();
                        list.add(choiceBean);
                        fragments = new ArrayList<>();
                        // isAnswerType() picks the fragment class: true builds an
                        // EnglishTranslationFragment, false a ChineseTranslationFragment; both
                        // receive the same argument keys.
                        if (choiceBean.isAnswerType()) {
                            englishTranslationFragment = new EnglishTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", choiceBean);
                            // The id is joined with an empty string, so the fragment receives
                            // practiceId as text, whatever numeric type getId returns.
                            bundle.putString("practiceId", "" + choiceBean.getId());
                            // The "from" argument is always the constant "english"; the screen's
                            // real entry point travels under "fromType".
                            bundle.putString("from", "english");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", 0);
                            bundle.putString("fromType", from);
                            // Fixed at "1" here, matching the one-element list; the list downloads
                            // pass list.size() as text instead.
                            bundle.putString("total", "1");
                            englishTranslationFragment.setArguments(bundle);
                            fragments.add(englishTranslationFragment);
                        } else {
                            chineseTranslationFragment = new ChineseTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", choiceBean);
                            bundle.putString("practiceId", "" + choiceBean.getId());
                            bundle.putString("from", "english");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", 0);
                            bundle.putString("fromType", from);
                            bundle.putString("total", "1");
                            chineseTranslationFragment.setArguments(bundle);
                            fragments.add(chineseTranslationFragment);
                        }
                        // The adapter is created only after every fragment has its arguments, so
                        // each page is built from a complete Bundle.
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        englishViewPager.setAdapter(viewPagerAdapter);
                        // Page-change callbacks start only now, after list has been filled, so
                        // onPageSelected never sees this download's list unset.
                        englishViewPager.addOnPageChangeListener(EnglishTranslationActivity.this);
                        englishViewPager.setNoScroll(false);
                    } catch (Exception e) {
                    }

                } else {
                    // On a failed business result the server's api_message is shown and no pages
                    // are built.
                    ToastUtils.showToastShort(choiceBeanBaseObjectModel.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    //作业练习
    private void downloadTaskData(String memberId, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().taskChoice(memberId, type);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                if (choiceBeanBaseListModel == null) {
                    return;
                }
                if (choiceBeanBaseListModel.success()) {
                    try {
                        // An empty or missing list returns before any adapter is set, so no page
                        // is shown and no page-change listener is added.
                        list = choiceBeanBaseListModel.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        //进度条百分比
                        int percent = (int) ((1.0 / list.size()) * 100);
                        studySeekBar.setProgress(percent);
                        fragments = new ArrayList<>();
                        // One fragment per question in server order; position i and the total let
                        // each page know where it sits, e.g. position 2 of "5".
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isAnswerType()){
                                englishTranslationFragment = new EnglishTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                englishTranslationFragment.setArguments(bundle);
                                fragments.add(englishTranslationFragment);
                            }else {
                                chineseTranslationFragment = new ChineseTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                chineseTranslationFragment.setArguments(bundle);
                                fragments.add(chineseTranslationFragment);
                            }
                        }
                        // The fragments list is passed to the adapter, so page i shows
                        // list.get(i).
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        englishViewPager.setAdapter(viewPagerAdapter);
                        // Keeping list.size() pages offscreen keeps every page's fragment alive,
                        // instead of only the neighbours of the current page, so moving between
                        // pages does not recreate them.
                        englishViewPager.setOffscreenPageLimit(list.size());
                        englishViewPager.addOnPageChangeListener(EnglishTranslationActivity.this);
                        englishViewPager.setNoScroll(false);
                    } catch (Exception e) {
                        // This download prints the stack trace of a failure while building the
                        // pages; the grade download has no try block, and the other list downloads
                        // ignore the exception.
                        e.printStackTrace();
                    }

                } else {
                    // Shows the text from getMessage(), the same accessor downloadPracticeData
                    // uses; the grade, exam and report downloads show api_message.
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

    //模考练习
    private void downloadGradePracticeData(String memberId, String type, String mockId) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId, type, mockId);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                if (choiceBeanBaseListModel == null) {
                    return;
                }
                // Success here means api_code equals "0"; the code is logged at error level before
                // the check on every response.
                String code = choiceBeanBaseListModel.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    list = choiceBeanBaseListModel.getList();
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    //进度条百分比
                    int percent = (int) ((1.0 / list.size()) * 100);
                    studySeekBar.setProgress(percent);
                    fragments = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isAnswerType()){
                            englishTranslationFragment = new EnglishTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId", "" + list.get(i).getId());
                            bundle.putString("from", "english");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", i);
                            bundle.putString("fromType", from);
                            bundle.putString("total", "" + list.size());
                            englishTranslationFragment.setArguments(bundle);
                            fragments.add(englishTranslationFragment);
                        }else {
                            chineseTranslationFragment = new ChineseTranslationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId", "" + list.get(i).getId());
                            bundle.putString("from", "english");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putInt("position", i);
                            bundle.putString("fromType", from);
                            bundle.putString("total", "" + list.size());
                            chineseTranslationFragment.setArguments(bundle);
                            fragments.add(chineseTranslationFragment);
                        }
                    }
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    englishViewPager.setAdapter(viewPagerAdapter);
                    // All pages stay loaded, as in the other list downloads.
                    englishViewPager.setOffscreenPageLimit(list.size());
                    englishViewPager.addOnPageChangeListener(EnglishTranslationActivity.this);
                    englishViewPager.setNoScroll(false);
                } else {
                    // Any api_code other than "0" shows api_message and builds no pages.
                    ToastUtils.showToastShort(choiceBeanBaseListModel.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    //我的考试练习
    private void downloadExamsPracticeData(String schedId, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().examsPractice(schedId, type);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                if (choiceBeanBaseListModel == null) {
                    return;
                }
                // Logged and compared with "0" in the same way as in the grade download.
                String code = choiceBeanBaseListModel.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    try {
                        list = choiceBeanBaseListModel.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        //进度条百分比
                        int percent = (int) ((1.0 / list.size()) * 100);
                        studySeekBar.setProgress(percent);

                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isAnswerType()){
                                englishTranslationFragment = new EnglishTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                englishTranslationFragment.setArguments(bundle);
                                fragments.add(englishTranslationFragment);
                            }else {
                                chineseTranslationFragment = new ChineseTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                chineseTranslationFragment.setArguments(bundle);
                                fragments.add(chineseTranslationFragment);
                            }
                        }
                        // From here on the flow matches the other list downloads: adapter,
                        // offscreen limit set to the list size, then the page-change listener.
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        englishViewPager.setAdapter(viewPagerAdapter);
                        englishViewPager.setOffscreenPageLimit(list.size());
                        englishViewPager.addOnPageChangeListener(EnglishTranslationActivity.this);
                        englishViewPager.setNoScroll(false);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtils.showToastShort(choiceBeanBaseListModel.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });

    }

    //学习报告里面的练习
    private void downloadReportPracticeData(String memberId, String type, String date) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportPractice(memberId, type, date);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                if (choiceBeanBaseListModel == null) {
                    return;
                }
                // The same api_code "0" check as the grade and exam downloads.
                String code = choiceBeanBaseListModel.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    try {
                        list = choiceBeanBaseListModel.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        //进度条百分比
                        int percent = (int) ((1.0 / list.size()) * 100);
                        studySeekBar.setProgress(percent);
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isAnswerType()){
                                englishTranslationFragment = new EnglishTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                englishTranslationFragment.setArguments(bundle);
                                fragments.add(englishTranslationFragment);
                            }else {
                                chineseTranslationFragment = new ChineseTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                chineseTranslationFragment.setArguments(bundle);
                                fragments.add(chineseTranslationFragment);
                            }
                        }
                        // Attaches the pages and this activity as listener once the loop has built
                        // every fragment.
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        englishViewPager.setAdapter(viewPagerAdapter);
                        englishViewPager.setOffscreenPageLimit(list.size());
                        englishViewPager.addOnPageChangeListener(EnglishTranslationActivity.this);
                        englishViewPager.setNoScroll(false);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtils.showToastShort(choiceBeanBaseListModel.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    //学习报告里面的作业
    private void downloadReportTaskData(String memberId, String type, String date) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportTask(memberId, type, date);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                if (choiceBeanBaseListModel == null) {
                    return;
                }
                // The same api_code "0" check and logging as the other report download.
                String code = choiceBeanBaseListModel.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    try {
                        list = choiceBeanBaseListModel.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        //进度条百分比
                        int percent = (int) ((1.0 / list.size()) * 100);
                        studySeekBar.setProgress(percent);
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isAnswerType()){
                                englishTranslationFragment = new EnglishTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                englishTranslationFragment.setArguments(bundle);
                                fragments.add(englishTranslationFragment);
                            }else {
                                chineseTranslationFragment = new ChineseTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                chineseTranslationFragment.setArguments(bundle);
                                fragments.add(chineseTranslationFragment);
                            }
                        }
                        // The pager is filled only in this success path; an error or empty
                        // response leaves it as it was.
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        englishViewPager.setAdapter(viewPagerAdapter);
                        englishViewPager.setOffscreenPageLimit(list.size());
                        englishViewPager.addOnPageChangeListener(EnglishTranslationActivity.this);
                        englishViewPager.setNoScroll(false);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtils.showToastShort(choiceBeanBaseListModel.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    //上课与测试练习
    private void downloadPracticeData(String memberId, String schedId, final String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().practice(memberId, schedId, type);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> choiceBeanBaseListModel) {
                hideDialog();
                if (choiceBeanBaseListModel == null) {
                    return;
                }
                // Checked with success(), like the task and topic downloads.
                if (choiceBeanBaseListModel.success()) {
                    try {
                        list = choiceBeanBaseListModel.getList();
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        //进度条百分比
                        int percent = (int) ((1.0 / list.size()) * 100);
                        studySeekBar.setProgress(percent);
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isAnswerType()){
                                englishTranslationFragment = new EnglishTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                englishTranslationFragment.setArguments(bundle);
                                fragments.add(englishTranslationFragment);
                            }else {
                                chineseTranslationFragment = new ChineseTranslationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", "" + list.get(i).getId());
                                bundle.putString("from", "english");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putInt("position", i);
                                bundle.putString("fromType", from);
                                bundle.putString("total", "" + list.size());
                                chineseTranslationFragment.setArguments(bundle);
                                fragments.add(chineseTranslationFragment);
                            }
                        }
                        // Pages are attached only after the loop, so a failure while building a
                        // fragment leaves no partial adapter in the pager.
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        englishViewPager.setAdapter(viewPagerAdapter);
                        englishViewPager.setOffscreenPageLimit(list.size());
                        englishViewPager.addOnPageChangeListener(EnglishTranslationActivity.this);
                        englishViewPager.setNoScroll(false);
                    } catch (Exception e) {
                    }
                } else {
                    // Shows the text from getMessage() when success() is false.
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

    /**
     * Called by the pager for every page change, whether from a swipe or from setCurrentItem in
     * englishAnswer.
     */
    @Override
    public void onPageSelected(int position) {
        // Posted to every EventBus subscriber before the position changes; this class does not
        // handle "stopRecordVoice" itself.
        EventBus.getDefault().post(new MyEvent("stopRecordVoice"));
        // Stored so englishAnswer knows which page is current when the next answer event arrives.
        myPosition = position;
        //进度条百分比
        int percent = (int) (((position + 1.0) / list.size()) * 100);
        studySeekBar.setProgress(percent);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void englishAnswer(MyEvent myEvent) {
        if (myEvent != null && myEvent.getMsg().equals("englishAnswer")) {
            // Moves forward while a next page exists; with 5 questions and myPosition 3, 4 < 5
            // goes to page 4, and when myPosition is 4 the check fails and the screen closes.
            if (myPosition + 1 < list.size()) {
                // setCurrentItem fires onPageSelected, which updates myPosition and the seek bar,
                // so this method never sets myPosition itself.
                englishViewPager.setCurrentItem(myPosition + 1);
            } else {
                // After the last page the same entry-to-event mapping as the back handlers is used
                // before finishing.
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

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent myEvent) {
        if (myEvent != null && myEvent.getMsg().equals("PracticeClose")) {
            finish();
        }
    }

    //接收事件(老师下课)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent myEvent) {
        if (myEvent != null && myEvent.getMsg().equals("teacherLeave")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so the destroyed activity
        // no longer receives events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
