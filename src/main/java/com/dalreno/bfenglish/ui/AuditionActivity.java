/*
 * Runs a paged practice screen that shows a list of questions, one fragment per page, in a
 * NoScrollViewPager with a seek bar that shows how far through the list the learner is. The
 * intent's "from" extra picks where the questions come from: a list passed in the intent for
 * "Grade", or one of several network requests for the other sources. Each loader first writes
 * previously submitted answers back into the ChoiceBean options, then builds pages from the type
 * of each question's first option and, on some paths, from completion state. EventBus links the
 * screen to its fragments and to the screen it returns to: events it receives move to the next
 * page or close the screen, and it posts a source-specific refresh event when it closes. The from,
 * mChoiceBeans and myPosition fields are set during loading and paging and are read by every later
 * handler, so loading must come before any of them.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.dalreno.bfenglish.fragment.AuditionFragment;
import com.dalreno.bfenglish.fragment.AuditionPictureAnalysisFragment;
import com.dalreno.bfenglish.fragment.AuditionPictureFragment;
import com.dalreno.bfenglish.fragment.AuditionWriteAnalysisFragment;
import com.dalreno.bfenglish.fragment.AuditionWriteFragment;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

//听力、看图听力练习、作文
public class AuditionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    /**
     * Only used as the second argument of the voice permission check in achieveProgress.
     */
    @BindView(R.id.audition_CoordinatorLayout)
    CoordinatorLayout auditionCoordinatorLayout;
    /**
     * Every load path ends the same way on this pager: it sets an adapter over mFragments, adds
     * this activity as page listener and calls setNoScroll(false).
     */
    @BindView(R.id.audition_ViewPager)
    NoScrollViewPager auditionViewPager;
    /**
     * Each page-building loop assigns a new instance to one of these fields on every pass, so
     * after a load each field holds only the last fragment of its kind that was built; the pager
     * itself reads the fragments from mFragments.
     */
    private AuditionFragment auditionFragment;
    private AuditionPictureFragment auditionPictureFragment;
    private AuditionWriteFragment auditionWriteFragment;
    private AuditionPictureAnalysisFragment auditionPictureAnalysisFragment;
    private AuditionWriteAnalysisFragment auditionWriteAnalysisFragment;
    /**
     * Rebuilt as a new list on each load; entry i is page i and was built from mChoiceBeans entry
     * i, so the two lists line up by index on the list-based paths.
     */
    private List<Fragment> mFragments;
    private HomeViewPagerAdapter mHomeViewPagerAdapter;
    /**
     * Intent extra keys read in achieveProgress; CHOICE_LIST is only read on the "Grade" path,
     * where the question list arrives in the intent instead of from a request.
     */
    private static final String SCHEDULE_ID = "scheduleId";
    private static final String IS_COMMIT = "isCommit";
    private static final String FROM = "from";
    private static final String CHOICE_LIST = "choiceList";
    private static final String MOCK_ID = "mockId";

    /**
     * Read from the intent with a default of false; forwarded in every answering fragment's
     * bundle, and on the "ExamReport" path it also decides between answering and analysis
     * fragments.
     */
    private boolean isCommit;
    /**
     * Question list behind the pages; its size is the page count used for progress in
     * onPageSelected and for the last-page test in AuditionAnswer. The "Topic" path builds its
     * single page from a local ChoiceBean and does not assign this list, so onPageSelected returns
     * before its progress step there.
     */
    private List<ChoiceBean> mChoiceBeans;
    /**
     * Source tag set once in achieveProgress; every handler compares it with equals, so the
     * launching intent has to carry the "from" extra.
     */
    private String from;
    /**
     * Index of the page last reported by onPageSelected; it stays 0 until the first page change,
     * which matches the pager's starting page.
     */
    private int myPosition;
    /**
     * Shows progress as a whole-number percent of the question count, first set by each loader and
     * then by onPageSelected.
     */
    @BindView(R.id.study_SeekBar)
    BFSeekBar studySeekBar;

    /**
     * Sets up the screen in a fixed order: the layout must exist before ButterKnife.bind can find
     * the views, and the views must be bound before achieveProgress writes the title and touches
     * the seek bar and pager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition);
        // Adds this activity to the lists kept by both closer helpers, alongside the other screens
        // added to them.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Registered before any loading starts so events posted by the fragments built below reach
        // the subscriber methods; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        achieveProgress();
    }


    /**
     * Reads the launch extras and dispatches on "from": the "Grade" branch builds its pages right
     * away from the intent's list, while every other branch starts a network request and the pages
     * appear later inside its callback.
     */
    private void achieveProgress() {
        // A false result from the voice permission check calls finish() on this activity.
        if (!PermissionsUtil.requsetVoice(this, auditionCoordinatorLayout)) {
            AuditionActivity.this.finish();
        }
        titleTextView.setText("听力题");
        String scheduleId = getIntent().getStringExtra(SCHEDULE_ID);
        isCommit = getIntent().getBooleanExtra(IS_COMMIT, false);
        from = getIntent().getStringExtra(FROM);
        String mockId = getIntent().getStringExtra(MOCK_ID);
        // Type value passed to every list request started below; the "Topic" branch instead passes
        // "1" or "0" from its own isExam extra.
        String type = "7";//听力
        if (from.equals("DryRun")) {
            // These are static fields of the video player library, so the values set for "DryRun"
            // stay in force for player views created after this point in the process, not only for
            // this screen.
            JCVideoPlayer.isShowStartButton = true;
            JCVideoPlayerStandard.isShowStartButton = true;
            JCVideoPlayer.SAVE_PROGRESS = false;
            // The "DryRun" loader is the only one that posts startVideo0 once its pages exist,
            // which pairs with the startVideo events posted from onPageSelected for this source.
            downloadPracticeData(MyApp.getMemberId(), scheduleId, type);
        } else if (from.equals("Study")) {
            //任务
            downloadTaskData(MyApp.getMemberId(), type);
        } else if (from.equals("Grade")) {
            //年级布置
            mChoiceBeans = (List<ChoiceBean>) getIntent().getSerializableExtra(CHOICE_LIST);
            // A null or empty list returns before any adapter is set, so the pager stays empty and
            // the seek bar keeps its layout value.
            if (mChoiceBeans == null || mChoiceBeans.size() == 0) {
                return;
            }
            //设置进度
            double size = mChoiceBeans.size();
            // First page's share of the total as a percent: 4 questions give 25, 3 give 33.33
            // which the cast truncates to 33, and 1 gives 100. It is set here because a ViewPager
            // does not report its starting page through onPageSelected.
            double v = (1 / size) * 100;
            int max = (int) v;
            // A failure in setProgress is only printed, so page building below still runs.
            try {
                studySeekBar.setProgress(max);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断有没有做过的题目
            for (int i = 0; i < mChoiceBeans.size(); i++) {
                // Only questions marked complete get their earlier answer written back; the
                // fragments built later receive these same ChoiceBean objects in their bundles and
                // so see the restored choices.
                if (mChoiceBeans.get(i).isCompleteStatus()) {
                    //题目做完了
                    try {
                        List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                        // A question with no options has nothing to mark and moves on to the next
                        // question.
                        if (options == null || options.size() == 0) {
                            continue;
                        }
                        // The whole question is treated as the type of its first option, both here
                        // and when its page is built.
                        String questionType = options.get(0).getType();
                        // Type "0" and "1" questions store answers as option ids, so restoring
                        // them means marking the matching entries as selected.
                        if (questionType.equals("0") || questionType.equals("1")) {
                            String answer = mChoiceBeans.get(i).getAnswer();
                            // One option: the answer is a single id. The raw answer is stored on
                            // the option, then every As entry with an equal id is selected; with
                            // ids "34", "35", "36" and answer "35" only the second entry is
                            // marked, and duplicate ids would all be marked.
                            if (options.size() == 1) {
                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                if (as == null || as.size() == 0) {
                                    continue;
                                }
                                options.get(0).setAuditionAs(answer);
                                for (int j = 0; j < as.size(); j++) {
                                    if (answer.equals(as.get(j).getId())) {
                                        mChoiceBeans.get(i).getOptions().get(0).getAs().get(j).setSelected(true);
                                    }
                                }
                            } else {
                                // Several options: the answer holds one id per option joined by
                                // commas, so "12,40" gives option 0 the part "12" and option 1 the
                                // part "40". The loop stops at the shorter of the two counts, so
                                // surplus parts are ignored and options without a part stay
                                // unmarked.
                                String[] split = answer.split(",");
                                for (int j = 0; j < options.size() && j < split.length; j++) {
                                    List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                    // An option without entries is skipped without shifting the
                                    // parts, so part j still belongs to option j.
                                    if (as == null || as.size() == 0) {
                                        continue;
                                    }
                                    options.get(j).setAuditionAs(split[j]);
                                    for (int a = 0; a < as.size(); a++) {
                                        if (split[j].equals(as.get(a).getId())) {
                                            mChoiceBeans.get(i).getOptions().get(j).getAs().get(a).setSelected(true);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Other types hold free text; it is written into the first As entry of
                            // each option rather than used to select entries.
                            String answer = mChoiceBeans.get(i).getAnswer();
                            if (TextUtils.isEmpty(answer)) {
                                break;
                            }
                            // With one option the whole answer goes to its first entry, with
                            // full-width commas turned into ASCII ones, so "yes，no" is stored as
                            // "yes,no".
                            if (options.size() == 1) {
                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                as.get(0).setWriteAnswer(answer.replace("，", ","));
                            } else {
                                // With several options the answer is split on ASCII commas first
                                // and each part converted after, so a full-width comma never
                                // splits: "a，b,c" gives option 0 "a,b" and option 1 "c".
                                String[] split = answer.split(",");
                                for (int j = 0; j < options.size() && j < split.length; j++) {
                                    List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                    as.get(0).setWriteAnswer(split[j].replace("，", ","));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //切换界面
            mFragments = new ArrayList<>();
            for (int i = 0; i < mChoiceBeans.size(); i++) {
                // Defaults to the empty string when a question has no options, which the switch
                // below sends to the default case and so to a write fragment.
                String questionType = "";
                List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                if (options != null && options.size() > 0) {
                    questionType = options.get(0).getType();
                }
                // On this path only the type picks the fragment; completed questions still get
                // answering fragments, with their restored answers in the shared ChoiceBean.
                switch (questionType) {
                    case "0":
                        //选择题
                        auditionFragment = new AuditionFragment();
                        // Every answering fragment on the list paths gets the same keys: the
                        // question, its id as text, isCommit, from, the type, its page index and
                        // the total count as a string, for example position 2 and total "5" for
                        // the third of five questions.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("from", from);
                        bundle.putString("practiceType", questionType);
                        bundle.putInt("position", i);
                        bundle.putString("total", mChoiceBeans.size() + "");
                        auditionFragment.setArguments(bundle);
                        mFragments.add(auditionFragment);
                        break;
                    case "1":
                        //看图选择题
                        auditionPictureFragment = new AuditionPictureFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                        bundle2.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                        bundle2.putBoolean("isCommit", isCommit);
                        bundle2.putString("from", from);
                        bundle2.putString("practiceType", questionType);
                        bundle2.putInt("position", i);
                        bundle2.putString("total", mChoiceBeans.size() + "");
                        auditionPictureFragment.setArguments(bundle2);
                        mFragments.add(auditionPictureFragment);
                        break;
                    default:
                        //作文
                        auditionWriteFragment = new AuditionWriteFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                        bundle1.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                        bundle1.putBoolean("isCommit", isCommit);
                        bundle1.putString("from", from);
                        bundle1.putString("practiceType", questionType);
                        bundle1.putInt("position", i);
                        bundle1.putString("total", mChoiceBeans.size() + "");
                        auditionWriteFragment.setArguments(bundle1);
                        mFragments.add(auditionWriteFragment);
                        break;
                }
            }
            // The adapter gets the fragment manager and the finished list, so the list is complete
            // before it is handed over.
            mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), mFragments);
            auditionViewPager.setAdapter(mHomeViewPagerAdapter);
            // Keeping as many off-screen pages as there are questions keeps every page's fragment
            // alive, so input on one page is not lost when the learner swipes several pages away
            // and back.
            auditionViewPager.setOffscreenPageLimit(mChoiceBeans.size());
            // Routes later page changes to onPageSelected, which moves the progress bar and
            // myPosition.
            auditionViewPager.addOnPageChangeListener(this);
            auditionViewPager.setNoScroll(false);
        } else if (from.equals("Exam")) {
            //考级
            downloadExamsPracticeData(scheduleId, type);
        } else if (from.equals("ExamReport")) {
            //考级数据统计
            downloadExamsPracticeData(scheduleId, type);
        } else if (from.equals("ReportTask")) {
            //入学考数据统计
            String date = getIntent().getStringExtra("time");
            // The date comes from the "time" extra and is passed to the request as is.
            downloadReportTaskData(MyApp.getMemberId(), type, date);
        } else if (from.equals("ReportPractice")) {
            //入学专项数据统计
            String date = getIntent().getStringExtra("time");
            downloadReportPracticeData(MyApp.getMemberId(), type, date);
        } else if (from.equals("Topic")) {
            //套卷详情
            String topicId = getIntent().getStringExtra("topicId");
            boolean isExam = getIntent().getBooleanExtra("isExam", false);
            // The single-question "Topic" screen has no progress to show, so the seek bar is
            // hidden.
            studySeekBar.setVisibility(View.GONE);
            // The isExam extra becomes the type argument of the detail request: "1" when true and
            // "0" when false, with false as the default when the extra is absent.
            if (isExam) {
                downloadTopicDetailData(topicId, "1");
            } else {
                downloadTopicDetailData(topicId, "0");
            }
        }
    }

    /**
     * Back button handler: posts the refresh event that matches the source and then closes the
     * screen. "DryRun", "Exam" and "ExamReport" also post openTeacherAudio, while "Topic" matches
     * no branch and only closes.
     */
    @OnClick({R.id.back_ImageView})
    public void onViewClicked() {
        if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")) {
            EventBus.getDefault().post(new MyEvent("updateDryRun"));
            //打开老师视频声音
            EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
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
     * The back key posts the same events as the back button and finishes, then still passes the
     * key to super and returns its result; other keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")) {
                    EventBus.getDefault().post(new MyEvent("updateDryRun"));
                    //打开老师视频声音
                    EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
                } else if (from.equals("Study")) {
                    EventBus.getDefault().post(new MyEvent("updateStudyWord"));
                } else if (from.equals("Grade")) {
                    EventBus.getDefault().post(new MyEvent("checkGradeFinish"));
                } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
                    EventBus.getDefault().post(new MyEvent("updateStudyReport"));
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads one question by id for the "Topic" path and builds a one-page pager from it; the type
     * argument is the "1" or "0" chosen from isExam.
     */
    private void downloadTopicDetailData(String id, String type) {
        Call<BaseObjectModel<ChoiceBean>> call = NetworkRequest.getInstance().topicDetail(id, type);
        NetUtils<BaseObjectModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        // The progress dialog is shown before the request is queued, and each callback below hides
        // it first, so it is dismissed on a null response, an error reply or a failure.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoiceBean> response) {
                hideDialog();
                // A null response returns quietly after the dialog is hidden, with no toast and no
                // pages.
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    try {
                        ChoiceBean data = response.getData();
                        // Completion status is read once and used twice: to decide whether answers
                        // are restored and, further down, whether analysis fragments replace
                        // answering ones.
                        boolean completeStatus = data.isCompleteStatus();
                        //判断有没有做过的题目
                        if (completeStatus && data.getOptions() != null && data.getOptions().size() > 0) {
                            //题目做完了
                            try {
                                List<ChoiceBean.OptionsBean> options = data.getOptions();
                                if (options == null || options.size() == 0) {
                                    return;
                                }
                                String questionType = options.get(0).getType();
                                if (questionType.equals("0") || questionType.equals("1")) {
                                    String answer = data.getAnswer();
                                    if (options.size() == 1) {
                                        List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                        if (as == null || as.size() == 0) {
                                            return;
                                        }
                                        // Single option: the raw answer is stored and each entry
                                        // whose id equals it is selected, for example answer "7"
                                        // selects the entry with id "7".
                                        options.get(0).setAuditionAs(answer);
                                        for (int j = 0; j < as.size(); j++) {
                                            if (answer.equals(as.get(j).getId())) {
                                                data.getOptions().get(0).getAs().get(j).setSelected(true);
                                            }
                                        }
                                    } else {
                                        // Several options take one comma-separated part each in
                                        // order, and the shorter of the options and parts bounds
                                        // the loop.
                                        String[] split = answer.split(",");
                                        for (int j = 0; j < options.size() && j < split.length; j++) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                            if (as == null || as.size() == 0) {
                                                return;
                                            }
                                            options.get(j).setAuditionAs(split[j]);
                                            for (int a = 0; a < as.size(); a++) {
                                                if (split[j].equals(as.get(a).getId())) {
                                                    data.getOptions().get(j).getAs().get(a).setSelected(true);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    String answer = data.getAnswer();
                                    // Text answers are only written back when the answer is
                                    // neither null nor empty.
                                    if (!TextUtils.isEmpty(answer)) {
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            // Full-width commas become ASCII ones, so "a，b" is
                                            // stored as "a,b".
                                            as.get(0).setWriteAnswer(answer.replace("，", ","));
                                        } else {
                                            // Splitting on the ASCII comma happens before the
                                            // per-part conversion, so a full-width comma stays
                                            // inside its part.
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                as.get(0).setWriteAnswer(split[j].replace("，", ","));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The list gets exactly one fragment, so the page index is 0 and the total
                        // is "1" in every bundle built here.
                        mFragments = new ArrayList<>();
                        String questionType = "";
                        List<ChoiceBean.OptionsBean> options = data.getOptions();
                        if (options != null && options.size() > 0) {
                            questionType = options.get(0).getType();
                        }
                        // Type "0" always gets the answering fragment, whether or not the question
                        // was completed.
                        if (questionType.equals("0")) {
                            //选择题
                            auditionFragment = new AuditionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", data);
                            bundle.putString("practiceId", data.getId() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from", from);
                            bundle.putString("practiceType", questionType);
                            bundle.putInt("position", 0);
                            bundle.putString("total", 1 + "");
                            auditionFragment.setArguments(bundle);
                            mFragments.add(auditionFragment);
                        } else if (questionType.equals("1")) {
                            //看图选择题
                            if (completeStatus) {
                                //做完了
                                auditionPictureAnalysisFragment = new AuditionPictureAnalysisFragment();
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("optionsBean", data.getOptions().get(0));
                                bundle1.putString("answer", data.getAnswer());
                                bundle1.putInt("position", 0);
                                bundle1.putString("total", 1 + "");
                                auditionPictureAnalysisFragment.setArguments(bundle1);
                                mFragments.add(auditionPictureAnalysisFragment);
                            } else {
                                //没做完
                                auditionPictureFragment = new AuditionPictureFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", data);
                                bundle.putString("practiceId", data.getId() + "");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putString("from", from);
                                bundle.putString("practiceType", questionType);
                                bundle.putInt("position", 0);
                                bundle.putString("total", 1 + "");
                                auditionPictureFragment.setArguments(bundle);
                                mFragments.add(auditionPictureFragment);
                            }

                        } else if (questionType.equals("2")) {
                            //作文
                            if (completeStatus) {
                                //做完了
                                auditionWriteAnalysisFragment = new AuditionWriteAnalysisFragment();
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("ChoiceBean", data);
                                bundle1.putString("practiceType", questionType);
                                bundle1.putInt("position", 0);
                                bundle1.putString("total", 1 + "");
                                auditionWriteAnalysisFragment.setArguments(bundle1);
                                mFragments.add(auditionWriteAnalysisFragment);
                            } else {
                                //没做完
                                auditionWriteFragment = new AuditionWriteFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", data);
                                bundle.putString("practiceId", data.getId() + "");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putString("from", from);
                                bundle.putString("practiceType", questionType);
                                bundle.putInt("position", 0);
                                bundle.putString("total", 1 + "");
                                auditionWriteFragment.setArguments(bundle);
                                mFragments.add(auditionWriteFragment);
                            }

                        } else {
                            // Every other type, including the empty default for a question without
                            // options, follows the same rules as type "2".
                            if (completeStatus) {
                                //做完了
                                auditionWriteAnalysisFragment = new AuditionWriteAnalysisFragment();
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("ChoiceBean", data);
                                bundle1.putString("practiceType", questionType);
                                bundle1.putInt("position", 0);
                                bundle1.putString("total", 1 + "");
                                auditionWriteAnalysisFragment.setArguments(bundle1);
                                mFragments.add(auditionWriteAnalysisFragment);
                            } else {
                                //没做完
                                auditionWriteFragment = new AuditionWriteFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", data);
                                bundle.putString("practiceId", data.getId() + "");
                                bundle.putBoolean("isCommit", isCommit);
                                bundle.putString("from", from);
                                bundle.putString("practiceType", questionType);
                                bundle.putInt("position", 0);
                                bundle.putString("total", 1 + "");
                                auditionWriteFragment.setArguments(bundle);
                                mFragments.add(auditionWriteFragment);
                            }
                        }
                        // No off-screen limit is set here since the pager holds a single page.
                        mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), mFragments);
                        auditionViewPager.setAdapter(mHomeViewPagerAdapter);
                        auditionViewPager.addOnPageChangeListener(AuditionActivity.this);
                        auditionViewPager.setNoScroll(false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply that is not a success shows the server's api_message as a short
                    // toast.
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                // On a failed request the dialog is hidden and a network timeout message is shown;
                // no pages are built.
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Loads the "ReportPractice" question list for a member and date, restores completed answers
     * and builds pages where completed questions of types other than "0" are shown as analysis.
     */
    private void downloadReportPracticeData(String memberId, String type, String date) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportPractice(memberId, type, date);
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
                        // The response list replaces mChoiceBeans, so onPageSelected and
                        // AuditionAnswer work on this list from here on.
                        mChoiceBeans = response.getList();
                        if (mChoiceBeans == null || mChoiceBeans.size() == 0) {
                            return;
                        }
                        // Starting progress is one page's share: with 8 questions this gives 12.5
                        // and the cast stores 12.
                        double size = mChoiceBeans.size();
                        double v = (1 / size) * 100;
                        int max = (int) v;
                        try {
                            studySeekBar.setProgress(max);
                            //判断有没有做过的题目
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                // Only completed questions have their answers written back into
                                // their options.
                                if (mChoiceBeans.get(i).isCompleteStatus()) {
                                    //题目做完了
                                    List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                    // "size() <= 0" has the same effect as the empty test on the
                                    // other paths, as a list size is never negative.
                                    if (options == null || options.size() <= 0) {
                                        continue;
                                    }
                                    String questionType = options.get(0).getType();
                                    if (questionType.equals("0") || questionType.equals("1")) {
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            if (as == null || as.size() == 0) {
                                                continue;
                                            }
                                            // The raw answer is stored on the single option before
                                            // entries with an equal id are marked selected.
                                            options.get(0).setAuditionAs(answer);
                                            for (int j = 0; j < as.size(); j++) {
                                                if (answer.equals(as.get(j).getId())) {
                                                    mChoiceBeans.get(i).getOptions().get(0).getAs().get(j).setSelected(true);
                                                }
                                            }
                                        } else {
                                            // One comma-separated part per option, in order;
                                            // "3,9,4" over three options gives "3", "9" and "4"
                                            // respectively.
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                if (as == null || as.size() == 0) {
                                                    continue;
                                                }
                                                options.get(j).setAuditionAs(split[j]);
                                                for (int a = 0; a < as.size(); a++) {
                                                    if (split[j].equals(as.get(a).getId())) {
                                                        mChoiceBeans.get(i).getOptions().get(j).getAs().get(a).setSelected(true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Text answers go into the first entry of each option with
                                        // full-width commas turned into ASCII ones.
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (TextUtils.isEmpty(answer)) {
                                            break;
                                        }
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            as.get(0).setWriteAnswer(answer.replace("，", ","));
                                        } else {
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                as.get(0).setWriteAnswer(split[j].replace("，", ","));
                                            }
                                        }
                                    }
                                }
                            }
                            // Pages are built in list order, so page i shows question i and
                            // carries position i.
                            mFragments = new ArrayList<>();
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                String questionType = "";
                                List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                if (options != null && options.size() > 0) {
                                    questionType = options.get(0).getType();
                                }
                                // Unlike the "Study" and "Grade" paths, completion is read per
                                // question here and picks analysis over answering fragments.
                                boolean completeStatus = mChoiceBeans.get(i).isCompleteStatus();
                                if (questionType.equals("0")) {
                                    //选择题
                                    auditionFragment = new AuditionFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                    bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", questionType);
                                    bundle.putInt("position", i);
                                    bundle.putString("total", mChoiceBeans.size() + "");
                                    auditionFragment.setArguments(bundle);
                                    mFragments.add(auditionFragment);
                                } else if (questionType.equals("1")) {
                                    //看图选择题
                                    if (completeStatus) {
                                        //做完了
                                        auditionPictureAnalysisFragment = new AuditionPictureAnalysisFragment();
                                        // The picture analysis fragment receives the first option
                                        // and the raw answer, which were restored above when the
                                        // question was complete.
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("optionsBean", mChoiceBeans.get(i).getOptions().get(0));
                                        bundle1.putString("answer", mChoiceBeans.get(i).getAnswer());
                                        bundle1.putInt("position", i);
                                        bundle1.putString("total", mChoiceBeans.size() + "");
                                        auditionPictureAnalysisFragment.setArguments(bundle1);
                                        mFragments.add(auditionPictureAnalysisFragment);
                                    } else {
                                        //没做完
                                        auditionPictureFragment = new AuditionPictureFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionPictureFragment.setArguments(bundle);
                                        mFragments.add(auditionPictureFragment);
                                    }

                                } else if (questionType.equals("2")) {
                                    //作文
                                    if (completeStatus) {
                                        //做完了
                                        auditionWriteAnalysisFragment = new AuditionWriteAnalysisFragment();
                                        // The write analysis fragment receives the whole
                                        // ChoiceBean, whose first entries now hold the restored
                                        // text answers.
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle1.putString("practiceType", questionType);
                                        bundle1.putInt("position", i);
                                        bundle1.putString("total", mChoiceBeans.size() + "");
                                        auditionWriteAnalysisFragment.setArguments(bundle1);
                                        mFragments.add(auditionWriteAnalysisFragment);
                                    } else {
                                        //没做完
                                        auditionWriteFragment = new AuditionWriteFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionWriteFragment.setArguments(bundle);
                                        mFragments.add(auditionWriteFragment);
                                    }

                                } else {
                                    // Types other than "0", "1" and "2", and the empty default,
                                    // are treated like type "2".
                                    if (completeStatus) {
                                        //做完了
                                        auditionWriteAnalysisFragment = new AuditionWriteAnalysisFragment();
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle1.putString("practiceType", questionType);
                                        bundle1.putInt("position", i);
                                        bundle1.putString("total", mChoiceBeans.size() + "");
                                        auditionWriteAnalysisFragment.setArguments(bundle1);
                                        mFragments.add(auditionWriteAnalysisFragment);
                                    } else {
                                        //没做完
                                        auditionWriteFragment = new AuditionWriteFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionWriteFragment.setArguments(bundle);
                                        mFragments.add(auditionWriteFragment);
                                    }
                                }
                            }
                            mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), mFragments);
                            auditionViewPager.setAdapter(mHomeViewPagerAdapter);
                            // The off-screen limit equals the question count, so all pages stay
                            // created while the learner moves between them.
                            auditionViewPager.setOffscreenPageLimit(mChoiceBeans.size());
                            auditionViewPager.addOnPageChangeListener(AuditionActivity.this);
                            auditionViewPager.setNoScroll(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An error reply shows getMessage() as a short toast and leaves the pager
                    // empty.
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
     * Loads the "ReportTask" question list for a member and date; apart from the request it uses
     * the same restore and page rules as the practice report loader.
     */
    private void downloadReportTaskData(String memberId, String type, String date) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportTask(memberId, type, date);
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
                        // The fetched list becomes the page source for progress and the last-page
                        // test.
                        mChoiceBeans = response.getList();
                        if (mChoiceBeans == null || mChoiceBeans.size() <= 0) {
                            return;
                        }
                        // Progress starts at one question's share of 100, for example 50 for two
                        // questions.
                        double size = mChoiceBeans.size();
                        double v = (1 / size) * 100;
                        int max = (int) v;
                        try {
                            studySeekBar.setProgress(max);
                            //判断有没有做过的题目
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                // A question not marked complete is left as the server sent it.
                                if (mChoiceBeans.get(i).isCompleteStatus()) {
                                    //题目做完了
                                    List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                    if (options == null || options.size() == 0) {
                                        continue;
                                    }
                                    String questionType = options.get(0).getType();
                                    if (questionType.equals("0") || questionType.equals("1")) {
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            if (as == null || as.size() == 0) {
                                                continue;
                                            }
                                            // Stores the single answer id and marks each entry
                                            // whose id equals it.
                                            options.get(0).setAuditionAs(answer);
                                            for (int j = 0; j < as.size(); j++) {
                                                if (answer.equals(as.get(j).getId())) {
                                                    mChoiceBeans.get(i).getOptions().get(0).getAs().get(j).setSelected(true);
                                                }
                                            }
                                        } else {
                                            // Parts are matched to options by position, so a
                                            // missing part leaves the later options unmarked.
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                if (as == null || as.size() == 0) {
                                                    continue;
                                                }
                                                options.get(j).setAuditionAs(split[j]);
                                                for (int a = 0; a < as.size(); a++) {
                                                    if (split[j].equals(as.get(a).getId())) {
                                                        mChoiceBeans.get(i).getOptions().get(j).getAs().get(a).setSelected(true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Text answers are written to the first entry of each
                                        // option after full-width commas become ASCII ones.
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (TextUtils.isEmpty(answer)) {
                                            break;
                                        }
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            as.get(0).setWriteAnswer(answer.replace("，", ","));
                                        } else {
                                            // For "x，y,z" this gives "x,y" to the first option and
                                            // "z" to the second, since splitting only uses the
                                            // ASCII comma.
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                as.get(0).setWriteAnswer(split[j].replace("，", ","));
                                            }
                                        }
                                    }
                                }
                            }
                            mFragments = new ArrayList<>();
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                String questionType = "";
                                List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                if (options != null && options.size() > 0) {
                                    questionType = options.get(0).getType();
                                }
                                // Completion status drives the choice of analysis versus answering
                                // fragment for types other than "0".
                                boolean completeStatus = mChoiceBeans.get(i).isCompleteStatus();
                                if (questionType.equals("0")) {
                                    //选择题
                                    auditionFragment = new AuditionFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                    bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", questionType);
                                    bundle.putInt("position", i);
                                    bundle.putString("total", mChoiceBeans.size() + "");
                                    auditionFragment.setArguments(bundle);
                                    mFragments.add(auditionFragment);
                                } else if (questionType.equals("1")) {
                                    //看图选择题
                                    if (completeStatus) {
                                        //做完了
                                        auditionPictureAnalysisFragment = new AuditionPictureAnalysisFragment();
                                        // Analysis bundles use only optionsBean, answer, position
                                        // and total.
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("optionsBean", mChoiceBeans.get(i).getOptions().get(0));
                                        bundle1.putString("answer", mChoiceBeans.get(i).getAnswer());
                                        bundle1.putInt("position", i);
                                        bundle1.putString("total", mChoiceBeans.size() + "");
                                        auditionPictureAnalysisFragment.setArguments(bundle1);
                                        mFragments.add(auditionPictureAnalysisFragment);
                                    } else {
                                        //没做完
                                        auditionPictureFragment = new AuditionPictureFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionPictureFragment.setArguments(bundle);
                                        mFragments.add(auditionPictureFragment);
                                    }

                                } else if (questionType.equals("2")) {
                                    //作文
                                    if (completeStatus) {
                                        //做完了
                                        auditionWriteAnalysisFragment = new AuditionWriteAnalysisFragment();
                                        // A completed written question is shown by the write
                                        // analysis fragment with its position and total.
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle1.putString("practiceType", questionType);
                                        bundle1.putInt("position", i);
                                        bundle1.putString("total", mChoiceBeans.size() + "");
                                        auditionWriteAnalysisFragment.setArguments(bundle1);
                                        mFragments.add(auditionWriteAnalysisFragment);
                                    } else {
                                        //没做完
                                        auditionWriteFragment = new AuditionWriteFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionWriteFragment.setArguments(bundle);
                                        mFragments.add(auditionWriteFragment);
                                    }

                                } else {
                                    // Unknown or empty types fall back to the write fragments by
                                    // the same completion rule.
                                    if (completeStatus) {
                                        //做完了
                                        auditionWriteAnalysisFragment = new AuditionWriteAnalysisFragment();
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle1.putString("practiceType", questionType);
                                        bundle1.putInt("position", i);
                                        bundle1.putString("total", mChoiceBeans.size() + "");
                                        auditionWriteAnalysisFragment.setArguments(bundle1);
                                        mFragments.add(auditionWriteAnalysisFragment);
                                    } else {
                                        //没做完
                                        auditionWriteFragment = new AuditionWriteFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionWriteFragment.setArguments(bundle);
                                        mFragments.add(auditionWriteFragment);
                                    }
                                }
                            }
                            mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), mFragments);
                            auditionViewPager.setAdapter(mHomeViewPagerAdapter);
                            // All pages are kept alive by setting the off-screen limit to the
                            // question count.
                            auditionViewPager.setOffscreenPageLimit(mChoiceBeans.size());
                            auditionViewPager.addOnPageChangeListener(AuditionActivity.this);
                            auditionViewPager.setNoScroll(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Error replies show getMessage() as a toast.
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
     * 任务
     *
     * @param memberId
     * @param type
     */
    private void downloadTaskData(String memberId, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().taskChoice(memberId, type);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                // After the dialog is hidden, a null response builds nothing.
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    try {
                        // The response list becomes the shared page source.
                        mChoiceBeans = response.getList();
                        if (mChoiceBeans == null || mChoiceBeans.size() <= 0) {
                            return;
                        }
                        // Initial progress is 100 divided by the question count, truncated, for
                        // example 16 for six questions.
                        double size = mChoiceBeans.size();
                        double v = (1 / size) * 100;
                        int max = (int) v;
                        try {
                            studySeekBar.setProgress(max);
                            //判断有没有做过的题目
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                // Restoring uses the same per-type rules as the other list
                                // loaders.
                                if (mChoiceBeans.get(i).isCompleteStatus()) {
                                    //题目做完了
                                    List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                    if (options == null || options.size() == 0) {
                                        continue;
                                    }
                                    String questionType = options.get(0).getType();
                                    if (questionType.equals("0") || questionType.equals("1")) {
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            if (as == null || as.size() == 0) {
                                                continue;
                                            }
                                            // The raw answer is kept on the option and matching
                                            // entries are marked selected.
                                            options.get(0).setAuditionAs(answer);
                                            for (int j = 0; j < as.size(); j++) {
                                                if (answer.equals(as.get(j).getId())) {
                                                    mChoiceBeans.get(i).getOptions().get(0).getAs().get(j).setSelected(true);
                                                }
                                            }
                                        } else {
                                            // Each option takes the comma-separated part with its
                                            // own index.
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                if (as == null || as.size() == 0) {
                                                    continue;
                                                }
                                                options.get(j).setAuditionAs(split[j]);
                                                for (int a = 0; a < as.size(); a++) {
                                                    if (split[j].equals(as.get(a).getId())) {
                                                        mChoiceBeans.get(i).getOptions().get(j).getAs().get(a).setSelected(true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (TextUtils.isEmpty(answer)) {
                                            break;
                                        }
                                        // A single option gets the whole text with full-width
                                        // commas converted.
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            as.get(0).setWriteAnswer(answer.replace("，", ","));
                                        } else {
                                            // Multiple options get one part each, converted after
                                            // the split.
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                as.get(0).setWriteAnswer(split[j].replace("，", ","));
                                            }
                                        }
                                    }
                                }
                            }
                            mFragments = new ArrayList<>();
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                String questionType = "";
                                List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                if (options != null && options.size() > 0) {
                                    questionType = options.get(0).getType();
                                }
                                // Type "0" gets the choice fragment; no completion check is made
                                // on this path.
                                if (questionType.equals("0")) {
                                    //选择题
                                    auditionFragment = new AuditionFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                    bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", questionType);
                                    bundle.putInt("position", i);
                                    bundle.putString("total", mChoiceBeans.size() + "");
                                    auditionFragment.setArguments(bundle);
                                    mFragments.add(auditionFragment);
                                } else if (questionType.equals("1")) {
                                    //看图选择题
                                    auditionPictureFragment = new AuditionPictureFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                    bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", questionType);
                                    bundle.putInt("position", i);
                                    bundle.putString("total", mChoiceBeans.size() + "");
                                    auditionPictureFragment.setArguments(bundle);
                                    mFragments.add(auditionPictureFragment);
                                } else if (questionType.equals("2")) {
                                    //作文
                                    auditionWriteFragment = new AuditionWriteFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                    bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", questionType);
                                    bundle.putInt("position", i);
                                    bundle.putString("total", mChoiceBeans.size() + "");
                                    auditionWriteFragment.setArguments(bundle);
                                    mFragments.add(auditionWriteFragment);
                                } else {
                                    auditionWriteFragment = new AuditionWriteFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                    bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", questionType);
                                    bundle.putInt("position", i);
                                    bundle.putString("total", mChoiceBeans.size() + "");
                                    auditionWriteFragment.setArguments(bundle);
                                    mFragments.add(auditionWriteFragment);
                                }
                            }
                            mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), mFragments);
                            auditionViewPager.setAdapter(mHomeViewPagerAdapter);
                            // The off-screen limit matches the question count so every page stays
                            // alive.
                            auditionViewPager.setOffscreenPageLimit(mChoiceBeans.size());
                            auditionViewPager.addOnPageChangeListener(AuditionActivity.this);
                            auditionViewPager.setNoScroll(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Error replies show getMessage() as a toast.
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
     * 年级布置
     *
     * @param memberId
     * @param id
     * @param type
     */
    private void downloadGradePracticeData(String memberId, String id, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId, id, type);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                if (response == null) {
                    return;
                }
                String code = response.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    mChoiceBeans = response.getList();
                    if (mChoiceBeans == null || mChoiceBeans.size() == 0) {
                        return;
                    }
                    //判断有没有做过的题目
                    for (int i = 0; i < mChoiceBeans.size(); i++) {
                        if (mChoiceBeans.get(i).isCompleteStatus()) {
                            //题目做完了
                            List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                            if (options == null || options.size() == 0) {
                                continue;
                            }
                            String questionType = options.get(0).getType();
                            if (questionType.equals("0") || questionType.equals("1")) {
                                String answer = mChoiceBeans.get(i).getAnswer();
                                if (options.size() == 1) {
                                    List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                    if (as == null || as.size() == 0) {
                                        continue;
                                    }
                                    options.get(0).setAuditionAs(answer);
                                    for (int j = 0; j < as.size(); j++) {
                                        if (answer.equals(as.get(j).getId())) {
                                            mChoiceBeans.get(i).getOptions().get(0).getAs().get(j).setSelected(true);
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
                                        for (int a = 0; a < as.size(); a++) {
                                            if (split[j].equals(as.get(a).getId())) {
                                                mChoiceBeans.get(i).getOptions().get(j).getAs().get(a).setSelected(true);
                                            }
                                        }
                                    }
                                }
                            } else {
                                //写作题
                                String answer = mChoiceBeans.get(i).getAnswer();
                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                if (as == null || as.size() == 0) {
                                    continue;
                                }
                                if (as.size() == 1) {
                                    as.get(0).setWriteAnswer(answer.replace("，", ","));
                                } else {
                                    String[] split = answer.split(",");
                                    for (int j = 0; j < as.size() && j < split.length; j++) {
                                        as.get(j).setWriteAnswer(split[j].replace("，", ","));
                                    }
                                }
                            }
                        }
                    }


                    mFragments = new ArrayList<>();
                    for (int i = 0; i < mChoiceBeans.size(); i++) {
                        String questionType = "";
                        List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                        if (options != null && options.size() > 0) {
                            questionType = options.get(0).getType();
                        }
                        if (questionType.equals("0")) {
                            //选择题
                            auditionFragment = new AuditionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                            bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from", from);
                            auditionFragment.setArguments(bundle);
                            mFragments.add(auditionFragment);
                        } else if (questionType.equals("1")) {
                            //看图选择题
                            auditionPictureFragment = new AuditionPictureFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                            bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from", from);
                            auditionPictureFragment.setArguments(bundle);
                            mFragments.add(auditionPictureFragment);
                        } else {
                            //作文
                            auditionWriteFragment = new AuditionWriteFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                            bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from", from);
                            auditionWriteFragment.setArguments(bundle);
                            mFragments.add(auditionWriteFragment);
                        }
                    }
                    mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), mFragments);
                    auditionViewPager.setAdapter(mHomeViewPagerAdapter);
                    auditionViewPager.setOffscreenPageLimit(mChoiceBeans.size());
                    auditionViewPager.addOnPageChangeListener(AuditionActivity.this);
                    auditionViewPager.setNoScroll(false);
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 考试数据练习
     *
     * @param scheduleId
     * @param type
     */
    private void downloadExamsPracticeData(String scheduleId, String type) {
        // Loads exam questions by schedule id for both "Exam" and "ExamReport"; the request takes
        // no member id. Page choice then depends on from and, for "ExamReport", on isCommit rather
        // than on each question's completion.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().examsPractice(scheduleId, type);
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
                        // The fetched list replaces mChoiceBeans for the paging handlers.
                        mChoiceBeans = response.getList();
                        if (mChoiceBeans == null || mChoiceBeans.size() == 0) {
                            return;
                        }
                        // Initial progress is one question's share, for example 20 for five
                        // questions.
                        double size = mChoiceBeans.size();
                        double v = (1 / size) * 100;
                        int max = (int) v;
                        try {
                            studySeekBar.setProgress(max);

                            //判断有没有做过的题目
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                // Only questions marked complete have answers written back.
                                if (mChoiceBeans.get(i).isCompleteStatus()) {
                                    //题目做完了
                                    List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                    if (options == null || options.size() == 0) {
                                        continue;
                                    }
                                    String questionType = options.get(0).getType();
                                    if (questionType.equals("0") || questionType.equals("1")) {
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (TextUtils.isEmpty(answer)) {
                                            break;
                                        }
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            if (as == null || as.size() == 0) {
                                                continue;
                                            }
                                            // The single answer id is stored and the entry with an
                                            // equal id is marked selected.
                                            options.get(0).setAuditionAs(answer);
                                            for (int j = 0; j < as.size(); j++) {
                                                if (answer.equals(as.get(j).getId())) {
                                                    mChoiceBeans.get(i).getOptions().get(0).getAs().get(j).setSelected(true);
                                                }
                                            }
                                        } else {
                                            // One part per option by index, bounded by the shorter
                                            // of the two counts.
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                if (as == null || as.size() == 0) {
                                                    continue;
                                                }
                                                options.get(j).setAuditionAs(split[j]);
                                                for (int a = 0; a < as.size(); a++) {
                                                    if (split[j].equals(as.get(a).getId())) {
                                                        mChoiceBeans.get(i).getOptions().get(j).getAs().get(a).setSelected(true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (TextUtils.isEmpty(answer)) {
                                            break;
                                        }
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            // Text answers go to the first entry with full-width
                                            // commas turned into ASCII ones.
                                            as.get(0).setWriteAnswer(answer.replace("，", ","));
                                        } else {
                                            // Splitting on ASCII commas happens before conversion,
                                            // so full-width commas stay inside their part.
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                as.get(0).setWriteAnswer(split[j].replace("，", ","));
                                            }
                                        }
                                    }
                                }
                            }
                            mFragments = new ArrayList<>();
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                String questionType = "";
                                List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                if (options != null && options.size() > 0) {
                                    questionType = options.get(0).getType();
                                }
                                // "Exam" always shows answering fragments chosen by type; the else
                                // branch serves "ExamReport".
                                if (from.equals("Exam")) {
                                    if (questionType.equals("0")) {
                                        //选择题
                                        auditionFragment = new AuditionFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionFragment.setArguments(bundle);
                                        mFragments.add(auditionFragment);
                                    } else if (questionType.equals("1")) {
                                        //看图选择题
                                        auditionPictureFragment = new AuditionPictureFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionPictureFragment.setArguments(bundle);
                                        mFragments.add(auditionPictureFragment);
                                    } else {
                                        //作文
                                        auditionWriteFragment = new AuditionWriteFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionWriteFragment.setArguments(bundle);
                                        mFragments.add(auditionWriteFragment);
                                    }
                                } else {
                                    if (questionType.equals("0")) {
                                        //选择题
                                        auditionFragment = new AuditionFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                        bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                        bundle.putBoolean("isCommit", isCommit);
                                        bundle.putString("from", from);
                                        bundle.putString("practiceType", questionType);
                                        bundle.putInt("position", i);
                                        bundle.putString("total", mChoiceBeans.size() + "");
                                        auditionFragment.setArguments(bundle);
                                        mFragments.add(auditionFragment);
                                    } else if (questionType.equals("1")) {
                                        // On "ExamReport" the launch flag isCommit, not the
                                        // question's own completion, picks analysis: true shows
                                        // the picture analysis fragment with the first option and
                                        // the raw answer.
                                        if (isCommit) {
                                            //看图选择题
                                            auditionPictureAnalysisFragment = new AuditionPictureAnalysisFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("optionsBean", mChoiceBeans.get(i).getOptions().get(0));
                                            bundle.putString("answer", mChoiceBeans.get(i).getAnswer());
                                            bundle.putInt("position", i);
                                            bundle.putString("total", mChoiceBeans.size() + "");
                                            auditionPictureAnalysisFragment.setArguments(bundle);
                                            mFragments.add(auditionPictureAnalysisFragment);
                                        } else {
                                            //看图选择题
                                            auditionPictureFragment = new AuditionPictureFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                            bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                            bundle.putBoolean("isCommit", isCommit);
                                            bundle.putString("from", from);
                                            bundle.putString("practiceType", questionType);
                                            bundle.putInt("position", i);
                                            bundle.putString("total", mChoiceBeans.size() + "");
                                            auditionPictureFragment.setArguments(bundle);
                                            mFragments.add(auditionPictureFragment);
                                        }

                                    } else if (questionType.equals("2")) {
                                        // A committed written question is shown by the write
                                        // analysis fragment; otherwise the write fragment is built
                                        // with the full answering arguments.
                                        if (isCommit) {
                                            //做完
                                            auditionWriteAnalysisFragment = new AuditionWriteAnalysisFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                            bundle.putString("practiceType", questionType);
                                            bundle.putInt("position", i);
                                            bundle.putString("total", mChoiceBeans.size() + "");
                                            auditionWriteAnalysisFragment.setArguments(bundle);
                                            mFragments.add(auditionWriteAnalysisFragment);
                                        } else {
                                            //作文
                                            auditionWriteFragment = new AuditionWriteFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                            bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                            bundle.putBoolean("isCommit", isCommit);
                                            bundle.putString("from", from);
                                            bundle.putString("practiceType", questionType);
                                            bundle.putInt("position", i);
                                            bundle.putString("total", mChoiceBeans.size() + "");
                                            auditionWriteFragment.setArguments(bundle);
                                            mFragments.add(auditionWriteFragment);
                                        }

                                    } else {
                                        // Any other type, the empty default included, follows the
                                        // same isCommit rule as type "2".
                                        if (isCommit) {
                                            //做完
                                            auditionWriteAnalysisFragment = new AuditionWriteAnalysisFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                            bundle.putString("practiceType", questionType);
                                            bundle.putInt("position", i);
                                            bundle.putString("total", mChoiceBeans.size() + "");
                                            auditionWriteAnalysisFragment.setArguments(bundle);
                                            mFragments.add(auditionWriteAnalysisFragment);
                                        } else {
                                            //作文
                                            auditionWriteFragment = new AuditionWriteFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                            bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                            bundle.putBoolean("isCommit", isCommit);
                                            bundle.putString("from", from);
                                            bundle.putString("practiceType", questionType);
                                            bundle.putInt("position", i);
                                            bundle.putString("total", mChoiceBeans.size() + "");
                                            auditionWriteFragment.setArguments(bundle);
                                            mFragments.add(auditionWriteFragment);
                                        }
                                    }
                                }
                            }
                            mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), mFragments);
                            auditionViewPager.setAdapter(mHomeViewPagerAdapter);
                            // Keeps every page alive by setting the off-screen limit to the
                            // question count.
                            auditionViewPager.setOffscreenPageLimit(mChoiceBeans.size());
                            auditionViewPager.addOnPageChangeListener(AuditionActivity.this);
                            auditionViewPager.setNoScroll(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Error replies show getMessage() as a toast.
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
     * 专项练习
     *
     * @param memberId
     * @param id
     * @param type
     */
    private void downloadPracticeData(String memberId, String id, String type) {
        // Loads the "DryRun" practice list for a member and schedule id, restores completed
        // answers, builds answering fragments by type and then starts the first page's video.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().practice(memberId, id, type);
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
                        // The fetched list becomes the page source for progress and paging.
                        mChoiceBeans = response.getList();
                        if (mChoiceBeans == null || mChoiceBeans.size() == 0) {
                            return;
                        }
                        // Initial progress is 100 divided by the question count, truncated, for
                        // example 10 for ten questions.
                        double size = mChoiceBeans.size();
                        double v = (1 / size) * 100;
                        int max = (int) v;
                        try {
                            studySeekBar.setProgress(max);
                            //判断有没有做过的题目
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                // Completed questions are restored by the same rules as the other
                                // loaders.
                                if (mChoiceBeans.get(i).isCompleteStatus()) {
                                    //题目做完了
                                    List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                    if (options == null || options.size() == 0) {
                                        continue;
                                    }
                                    String questionType = options.get(0).getType();
                                    if (questionType.equals("0") || questionType.equals("1")) {
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            if (as == null || as.size() == 0) {
                                                continue;
                                            }
                                            // The single answer id is stored and matching entries
                                            // are marked selected.
                                            options.get(0).setAuditionAs(answer);
                                            for (int j = 0; j < as.size(); j++) {
                                                if (answer.equals(as.get(j).getId())) {
                                                    mChoiceBeans.get(i).getOptions().get(0).getAs().get(j).setSelected(true);
                                                }
                                            }
                                        } else {
                                            // Only this loader guards the multi-option split
                                            // against a null answer: null gives an empty array, so
                                            // the loop runs zero times and no option is marked.
                                            String[] split = answer == null ? new String[0] : answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                if (as == null || as.size() == 0) {
                                                    continue;
                                                }
                                                options.get(j).setAuditionAs(split[j]);
                                                for (int a = 0; a < as.size(); a++) {
                                                    if (split[j].equals(as.get(a).getId())) {
                                                        mChoiceBeans.get(i).getOptions().get(j).getAs().get(a).setSelected(true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        String answer = mChoiceBeans.get(i).getAnswer();
                                        if (TextUtils.isEmpty(answer)) {
                                            break;
                                        }
                                        // A single text option gets the whole answer with
                                        // full-width commas converted.
                                        if (options.size() == 1) {
                                            List<ChoiceBean.OptionsBean.AsBean> as = options.get(0).getAs();
                                            as.get(0).setWriteAnswer(answer.replace("，", ","));
                                        } else {
                                            // Several text options get one comma-separated part
                                            // each, converted after the split.
                                            String[] split = answer.split(",");
                                            for (int j = 0; j < options.size() && j < split.length; j++) {
                                                List<ChoiceBean.OptionsBean.AsBean> as = options.get(j).getAs();
                                                as.get(0).setWriteAnswer(split[j].replace("，", ","));
                                            }
                                        }
                                    }
                                }
                            }
                            mFragments = new ArrayList<>();
                            for (int i = 0; i < mChoiceBeans.size(); i++) {
                                String questionType = "";
                                List<ChoiceBean.OptionsBean> options = mChoiceBeans.get(i).getOptions();
                                if (options != null && options.size() > 0) {
                                    questionType = options.get(0).getType();
                                }
                                // Type picks the fragment; completed questions get answering
                                // fragments carrying their restored answers.
                                if (questionType.equals("0")) {
                                    //选择题
                                    auditionFragment = new AuditionFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                    bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", questionType);
                                    bundle.putInt("position", i);
                                    bundle.putString("total", mChoiceBeans.size() + "");
                                    auditionFragment.setArguments(bundle);
                                    mFragments.add(auditionFragment);
                                } else if (questionType.equals("1")) {
                                    //看图选择题
                                    auditionPictureFragment = new AuditionPictureFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                    bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", questionType);
                                    bundle.putInt("position", i);
                                    bundle.putString("total", mChoiceBeans.size() + "");
                                    auditionPictureFragment.setArguments(bundle);
                                    mFragments.add(auditionPictureFragment);
                                } else {
                                    //作文
                                    auditionWriteFragment = new AuditionWriteFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", mChoiceBeans.get(i));
                                    bundle.putString("practiceId", mChoiceBeans.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", isCommit);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", questionType);
                                    bundle.putInt("position", i);
                                    bundle.putString("total", mChoiceBeans.size() + "");
                                    auditionWriteFragment.setArguments(bundle);
                                    mFragments.add(auditionWriteFragment);
                                }
                            }
                            mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), mFragments);
                            auditionViewPager.setAdapter(mHomeViewPagerAdapter);
                            // The off-screen limit equals the question count, so each page's
                            // fragment and its player stay alive while paging.
                            auditionViewPager.setOffscreenPageLimit(mChoiceBeans.size());
                            auditionViewPager.addOnPageChangeListener(AuditionActivity.this);
                            // Right after this call startVideo0 is posted for the first page,
                            // since the pager does not call onPageSelected for its starting page
                            // and onPageSelected is where startVideo events are posted for the
                            // other pages.
                            auditionViewPager.setNoScroll(false);
                            //开始播放
                            EventBus.getDefault().post(new MyEvent("startVideo0"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Required by ViewPager.OnPageChangeListener; scrolling needs no handling here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * On each page change the audio is told to stop and, for "DryRun", the new page's video is
     * started by index, for example "startVideo2" for the third page. Progress is (position + 1) /
     * count * 100 truncated: page index 1 of 3 gives 66, the last page gives 100.
     */
    @Override
    public void onPageSelected(int position) {
        EventBus.getDefault().post(new MyEvent("stopAuditionVoice"));
        if (from.equals("DryRun")) {
            EventBus.getDefault().post(new MyEvent("startVideo" + position));
        }
        // Stored before the list check so AuditionAnswer always sees the current page, even when
        // no progress can be computed.
        myPosition = position;
        if (mChoiceBeans == null || mChoiceBeans.size() == 0) {
            return;
        }
        double v1 = (position + 1);
        double size = mChoiceBeans.size();
        double v = (v1 / size) * 100;
        int max = (int) v;
        studySeekBar.setProgress(max);
    }

    /**
     * EventBus delivers every MyEvent to all three subscriber methods here, so each one compares
     * the message text and ignores the rest; MAIN thread mode lets them touch the pager and finish
     * the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AuditionAnswer(MyEvent event) {
        // After an answer the next page is shown if there is one: with 5 questions and myPosition
        // 3, 4 is less than 5 so page 4 opens, while at myPosition 4 the screen closes.
        if (event != null && event.getMsg().equals("AuditionAnswer")) {
            //自动下一题
            if (myPosition + 1 < mChoiceBeans.size()) {
                // Changing the page calls onPageSelected, which updates myPosition and the
                // progress bar for the next answer.
                auditionViewPager.setCurrentItem(myPosition + 1);
            } else {
                // On the last question the same source-specific refresh event as the back button
                // is posted before closing, but without openTeacherAudio.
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
     * Closes the screen when another part of the app posts PracticeClose; no refresh event is sent
     * on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent event) {
        if (event != null && event.getMsg().equals("PracticeClose")) {
            finish();
        }
    }

    /**
     * Required by the page listener interface; scroll state changes need no handling here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Closes the screen on a teacherLeave event, again without posting a refresh event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent event) {
        if (event != null && event.getMsg().equals("teacherLeave")) {
            finish();
        }
    }

    /**
     * Unregistering pairs with the register call in onCreate; without it EventBus would keep a
     * reference to the destroyed activity and keep calling its subscriber methods.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
