/*
 * Shows a dated study report: one request fetches a StudyReportBean for a date, and the response
 * fills review, note, practice, score, subjective and task sections, hiding each one that comes
 * back empty. The date starts as yesterday or today depending on the "position" argument, and a
 * collapsible month calendar lets the user pick another date, which reloads the report. The kept
 * lists (ppts, notes, practices, scores, subjective, taskBeanList, dubs) are shared state. Row
 * clicks read them to open the matching exercise, video or image screen, and the score and
 * subjective callbacks toggle audio playback through VoiceManager. Multi-file review videos are
 * played one after another through the MyUserActionStandard callback.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.ClassPracticeListAdapter;
import com.dalreno.bfenglish.adapter.NoteRecycleAdapter;
import com.dalreno.bfenglish.adapter.ReviewRecycleAdapter;
import com.dalreno.bfenglish.adapter.ScoreListAdapter;
import com.dalreno.bfenglish.adapter.SubjectiveListAdapter;
import com.dalreno.bfenglish.adapter.TaskFeedbackListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.DubsBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.StudyReportBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.ui.AuditionActivity;
import com.dalreno.bfenglish.ui.ChineseTranslationActivity;
import com.dalreno.bfenglish.ui.ChoiceActivity;
import com.dalreno.bfenglish.ui.ClozeActivity;
import com.dalreno.bfenglish.ui.CompositionActivity;
import com.dalreno.bfenglish.ui.ComprehensionActivity;
import com.dalreno.bfenglish.ui.DryRunActivity;
import com.dalreno.bfenglish.ui.EnclosureActivity;
import com.dalreno.bfenglish.ui.EnglishTranslationActivity;
import com.dalreno.bfenglish.ui.NewDubbingActivity;
import com.dalreno.bfenglish.ui.ReadActivity;
import com.dalreno.bfenglish.ui.WordsActivity;
import com.dalreno.bfenglish.ui.ZoomActivity;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;
import com.dalreno.bfenglish.widget.SpecialListView;
import com.dalreno.bfenglish.widget.calendar.ThemeDayView;
import com.dalreno.bfenglish.widget.calendar.component.CalendarAttr;
import com.dalreno.bfenglish.widget.calendar.component.CalendarViewAdapter;
import com.dalreno.bfenglish.widget.calendar.interf.OnSelectDateListener;
import com.dalreno.bfenglish.widget.calendar.model.CalendarDate;
import com.dalreno.bfenglish.widget.calendar.view.Calendar;
import com.dalreno.bfenglish.widget.calendar.view.MonthPager;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The adapters call back into this fragment through the three listener interfaces:
 * ScoreListAdapter calls onScore, SubjectiveListAdapter calls onSubjective, and
 * ReviewRecycleAdapter calls onReview. Each callback passes a row index into the matching kept
 * list.
 */
public class StudyReportFragment extends BaseFragment implements ScoreListAdapter.OnScoreListener, SubjectiveListAdapter.OnSubjectiveListener, ReviewRecycleAdapter.OnReviewListener {

    @BindView(R.id.open_ImageView)
    ImageView openImageView;
    @BindView(R.id.calendar)
    MonthPager monthPager;
    @BindView(R.id.calendar_LinearLayout)
    LinearLayout calendarLinearLayout;
    @BindView(R.id.report_ScrollView)
    ScrollView reportScrollView;
    @BindView(R.id.month_TextView)
    TextView monthTextView;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.time_LinearLayout)
    LinearLayout timeLinearLayout;
    @BindView(R.id.classPractice_ListView)
    SpecialListView classPracticeListView;
    @BindView(R.id.score_ListView)
    SpecialListView scoreListView;
    @BindView(R.id.classFeedback_TextView)
    TextView classFeedbackTextView;
    @BindView(R.id.subjective_ListView)
    SpecialListView subjectiveListView;
    @BindView(R.id.taskFeedback_ListView)
    SpecialListView taskFeedbackListView;
    @BindView(R.id.taskFeedback_TextView)
    TextView taskFeedbackTextView;
    @BindView(R.id.empty_RelativeLayout)
    RelativeLayout emptyRelativeLayout;
    @BindView(R.id.classPractice_TextView)
    TextView classPracticeTextView;
    @BindView(R.id.classPractice_View)
    View classPracticeView;
    @BindView(R.id.review_RecyclerView)
    RecyclerView reviewRecyclerView;
    @BindView(R.id.review_TextView)
    TextView reviewTextView;
    @BindView(R.id.review_View)
    View reviewView;
    @BindView(R.id.note_RecyclerView)
    RecyclerView noteRecyclerView;
    @BindView(R.id.note_TextView)
    TextView noteTextView;
    @BindView(R.id.note_View)
    View noteView;
    @BindView(R.id.record_TextView)
    TextView recordTextView;
    Unbinder unbinder;
    /**
     * Tracks whether the calendar panel is expanded. onViewClicked flips it, and refreshClickDate
     * forces it back to false after a date is picked.
     */
    private boolean isOpen = false;
    /**
     * Updated to the selected page index in onPageSelected.
     */
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    private CalendarViewAdapter calendarAdapter;
    /**
     * The date the month label and report reflect. It is replaced by a new CalendarDate in
     * initCurrentDate, by the page's seed date on swipe, and by the tapped date in
     * refreshClickDate.
     */
    private CalendarDate currentDate;
    private OnSelectDateListener onSelectDateListener;
    /**
     * Captured once when the fragment is created. refreshClickDate uses it as the latest date that
     * can be requested.
     */
    private final CalendarDate today = new CalendarDate();
    /**
     * Refreshed from calendarAdapter.getPagers() on every page selection before it is indexed.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    private ScoreListAdapter scoreListAdapter;
    private SubjectiveListAdapter subjectiveListAdapter;
    /**
     * The five lists below are replaced on each successful response and read later by the click
     * and playback handlers, so their indices must match the rows the adapters show.
     */
    private List<StudyReportBean.ScoresBean> scores;
    private List<StudyReportBean.SubjectiveBean> subjective;
    private List<StudyReportBean.TaskBean> taskBeanList;
    private ClassPracticeListAdapter classPracticeListAdapter;
    private List<StudyReportBean.PracticesBean> practices;
    private TaskFeedbackListAdapter taskFeedbackListAdapter;
    /**
     * The report date in yyyy-MM-dd form, sent with every report request and forwarded to the
     * exercise screens as the "time" extra.
     */
    private String time;
    /**
     * A single Intent field that every click handler reuses and overwrites before calling
     * startActivity.
     */
    private Intent intent;
    private ReviewRecycleAdapter reviewRecycleAdapter;
    private List<StudyReportBean.PptsBean> ppts;
    private List<StudyReportBean.NotesBean> notes;
    private NoteRecycleAdapter noteRecycleAdapter;
    private List<DubsBean> dubs;
    /**
     * pptCount, myPPT and exception are written by onReview and read by MyUserActionStandard when
     * a video completes. They carry the state of the current multi-part review across player
     * callbacks.
     */
    private int pptCount;
    private String[] myPPT;
    private boolean exception;
    /**
     * Obtained in achieveProgress and shared by onScore and onSubjective, so only one audio clip
     * plays at a time.
     */
    private VoiceManager voiceManager;
    /**
     * The "position" argument string. "1" selects yesterday and shows the date row, and "2" stops
     * onResume from loading.
     */
    private String position;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_report, container, false);
        // Registering is what lets updateStudyWord receive MyEvent posts on the main thread.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void achieveProgress() {
        voiceManager = VoiceManager.getInstance(getActivity());
        position = getArguments().getString("position");
        // With "1", the date row is visible and the report starts one day back. Any other value
        // hides the row and uses today's date.
        if (position.equals("1")) {
            timeLinearLayout.setVisibility(View.VISIBLE);
            // 24 * 60 * 60 * 1000L = 86,400,000 ms, one day. The L suffix makes the arithmetic a
            // long, and the result is formatted as yyyy-MM-dd.
            time = MyUtils.getFormatedDateTime("yyyy-MM-dd", MyUtils.nowTime() - 24 * 60 * 60 * 1000L);
        } else {
            timeLinearLayout.setVisibility(View.GONE);
            time = MyUtils.nowData("yyyy-MM-dd");
        }

        // The calendar height is 270 dp, converted to pixels for the current screen density.
        monthPager.setViewheight(MyUtils.dpi2px(getActivity(), 270));
        //回顾
        reviewRecyclerView.setHasFixedSize(true);
        // Review items scroll horizontally in a single row.
        LinearLayoutManager reviewLinearLayoutManager = new LinearLayoutManager(getActivity());
        reviewLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reviewRecyclerView.setLayoutManager(reviewLinearLayoutManager);
        // The adapter starts with an empty list. The download callback later clears and refills
        // the adapter's own list through getMyResults().
        reviewRecycleAdapter = new ReviewRecycleAdapter(getActivity(), new ArrayList<>());
        reviewRecycleAdapter.setReviewClickListener(this);
        reviewRecyclerView.setAdapter(reviewRecycleAdapter);

        // The note strip is set up the same way as the review strip: fixed size, horizontal,
        // filled later through getMyResults().
        noteRecyclerView.setHasFixedSize(true);
        LinearLayoutManager noteLinearLayoutManager = new LinearLayoutManager(getActivity());
        noteLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        noteRecyclerView.setLayoutManager(noteLinearLayoutManager);
        noteRecycleAdapter = new NoteRecycleAdapter(getActivity(), new ArrayList<>());
        noteRecyclerView.setAdapter(noteRecycleAdapter);

        // The score and subjective adapters get this fragment as their listener so audio taps
        // reach onScore and onSubjective. The task and practice adapters start empty and are
        // filled with addAll after each download.
        scoreListAdapter = new ScoreListAdapter(getActivity(), new ArrayList<>());
        scoreListAdapter.setScoreClickListener(this);
        scoreListView.setAdapter(scoreListAdapter);
        subjectiveListAdapter = new SubjectiveListAdapter(getActivity(), new ArrayList<>());
        subjectiveListAdapter.setSubjectiveClickListener(this);
        subjectiveListView.setAdapter(subjectiveListAdapter);
        taskFeedbackListAdapter = new TaskFeedbackListAdapter(getActivity(), new ArrayList<>());
        taskFeedbackListView.setAdapter(taskFeedbackListAdapter);
        classPracticeListAdapter = new ClassPracticeListAdapter(getActivity(), new ArrayList<>());
        classPracticeListView.setAdapter(classPracticeListAdapter);
        // initCurrentDate must run first because it sets currentDate and the labels.
        // initCalendarView then builds the adapter that replaces currentDate on swipes.
        initCurrentDate();
        initCalendarView();
        // Opens the exercise screen that matches the tapped practice's type. The "from" value
        // "ReportPractice" and the current report date go with every launch.
        classPracticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until a response has filled practices.
                if (practices == null || practices.size() == 0) {
                    return;
                }
                String type = practices.get(position).getType();
                // Types are compared with equals, so the type string must match exactly. An
                // unlisted type does nothing.
                if (type.equals("CHOOSE")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ChoiceActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportPractice");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("GESTALT")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ClozeActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportPractice");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("COMPREHENSION")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ComprehensionActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportPractice");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("READING")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ReadActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportPractice");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("ENGLISH")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), EnglishTranslationActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportPractice");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("CHINESE")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ChineseTranslationActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportPractice");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("WRITING")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), CompositionActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportPractice");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("LISTEN")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), AuditionActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportPractice");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("ADJUNCT")) {
                    // Attachment entries carry only scheduleId, from and time, without the
                    // isCommit and mockId extras the other types send.
                    intent = new Intent(StudyReportFragment.this.getActivity(), EnclosureActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("from", "ReportPractice");
                    intent.putExtra("time", time);
                    startActivity(intent);
                }
            }
        });
        // Dispatches task rows by type. WORD, EXAM and DUBS are the entries built locally in
        // downloadStudyReportData, and the rest come from the server task list and reuse the
        // practice screens with "from" set to "ReportTask".
        taskFeedbackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (taskBeanList == null || taskBeanList.size() == 0) {
                    return;
                }
                // position indexes taskBeanList, which was built in the same order as the adapter
                // was filled: word, exam, server tasks, then dubs.
                StudyReportBean.TaskBean bean = taskBeanList.get(position);
                String type = bean.getType();
                if (type.equals("WORD")) {
                    // The word entry opens the word screen with no extras.
                    intent = new Intent(StudyReportFragment.this.getActivity(), WordsActivity.class);
                    startActivity(intent);
                } else if (TextUtils.equals(type, "EXAM")) {
                    // The exam entry passes its id as a string (concatenated with ""), its name
                    // and completion flag, all copied from the ExmaBean when the list was built.
                    intent = new Intent(StudyReportFragment.this.getActivity(), DryRunActivity.class);
                    intent.putExtra("examId", bean.getId() + "");
                    intent.putExtra("from", "ExamReport");
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("isCompleteStatus", bean.isCompleteStatus());
                    startActivity(intent);
                } else if (type.equals("CHOOSE")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ChoiceActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportTask");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("GESTALT")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ClozeActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportTask");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("COMPREHENSION")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ComprehensionActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportTask");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("READING")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ReadActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportTask");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("ENGLISH")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), EnglishTranslationActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportTask");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("CHINESE")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), ChineseTranslationActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportTask");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("WRITING")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), CompositionActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportTask");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("LISTEN")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), AuditionActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("isCommit", false);
                    intent.putExtra("mockId", "");
                    intent.putExtra("from", "ReportTask");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("ADJUNCT")) {
                    intent = new Intent(StudyReportFragment.this.getActivity(), EnclosureActivity.class);
                    intent.putExtra("scheduleId", "");
                    intent.putExtra("from", "ReportTask");
                    intent.putExtra("time", time);
                    startActivity(intent);
                } else if (type.equals("DUBS")) {
                    // The dub list from the last response travels as a Serializable in a Bundle.
                    // It is cast, so the list's runtime type must be Serializable for the put to
                    // work.
                    intent = new Intent(StudyReportFragment.this.getActivity(), NewDubbingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dubs", (Serializable) dubs);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // A tapped note opens its image full screen. holder.getLayoutPosition() is used as the
        // index into notes, which matches the adapter's list after a refill.
        noteRecycleAdapter.setOnItemClickListener(new OnRecycleItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (notes == null || notes.size() == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ZoomActivity.class);
                intent.putExtra("image", notes.get(holder.getLayoutPosition()).getImage());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onReview(int position) {
        String file = ppts.get(position).getFile();
        // Stored in the field because the completion callback checks it later to decide whether to
        // advance to the next part.
        exception = ppts.get(position).isException();
        if (!TextUtils.isEmpty(file)) {
            if (exception) {
                // Resets the part counter so a new multi-part item always starts at index 0. For
                // example, "a,b,c" splits into three parts and plays part "a" first.
                pptCount = 0;
                myPPT = file.split(",");
                JCVideoPlayerStandard.startFullscreen(getActivity(), JCVideoPlayerStandard.class, myPPT[0], "");
            } else {
                JCVideoPlayerStandard.startFullscreen(getActivity(), JCVideoPlayerStandard.class, file, "");
            }
            // Both static flags are set after starting, and the user-action hook is installed, so
            // completion events reach MyUserActionStandard.
            JCVideoPlayerStandard.isShowStartButton = true;
            JCVideoPlayer.isShowStartButton = true;
            JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!position.equals("2")) {
            downloadStudyReportData(MyApp.getMemberId(), time);
        }
    }

    @OnClick(R.id.open_ImageView)
    public void onViewClicked() {
        if (isOpen) {
            openImageView.setImageResource(R.mipmap.btn_spread_blue);
            Animation animation1 = AnimationUtils.loadAnimation(getActivity().getApplication(), R.anim.bottom_out);//动画
            calendarLinearLayout.setAnimation(animation1);
            calendarLinearLayout.setVisibility(View.GONE);
            isOpen = false;
        } else {
            openImageView.setImageResource(R.mipmap.btn_spread_blue_top);
            Animation animation = AnimationUtils.loadAnimation(getActivity().getApplication(), R.anim.report_bottom_in);//动画
            calendarLinearLayout.setAnimation(animation);
            calendarLinearLayout.setVisibility(View.VISIBLE);
            isOpen = true;
        }
    }

    private void downloadStudyReportData(String memberId, String date) {
        // Requests the report for one member and date, then rebuilds every section from the
        // response. Three flags track what was shown: isShowAllReport for the empty placeholder,
        // isShowReport for the record title, and isShowReportDetail for the task feedback title.
        Call<BaseObjectModel<StudyReportBean>> call = NetworkRequest.getInstance().studyReport(memberId, date);
        (new NetUtils<BaseObjectModel<StudyReportBean>>(getActivity(), false)).enqueue(call, new ResponseCallBack<BaseObjectModel<StudyReportBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StudyReportBean> response) {
                // A null response leaves all sections as they were.
                if (response == null) {
                    return;
                }
                // All flags start false, so a successful response with every section empty shows
                // the empty placeholder and hides both titles.
                boolean isShowReport = false;
                boolean isShowAllReport = false;
                boolean isShowReportDetail = false;
                // Only a successful response touches the views. Otherwise the server's message is
                // shown as a toast.
                if (response.success()) {
                    try {
                        StudyReportBean data = response.getData();
                        //回顾
                        ppts = data.getPpts();
                        // Each section follows the same pattern: a null or empty list hides its
                        // title, list and divider; otherwise it shows them and refills the
                        // adapter.
                        if (ppts == null || ppts.size() == 0) {
                            reviewTextView.setVisibility(View.GONE);
                            reviewRecyclerView.setVisibility(View.GONE);
                            reviewView.setVisibility(View.GONE);
                        } else {
                            // Marks any file string containing a comma as an exception. onReview
                            // relies on this mark to split the string and play the parts in order.
                            for (int i = 0; i < ppts.size(); i++) {
                                String file = ppts.get(i).getFile();
                                if (!TextUtils.isEmpty(file)) {
                                    if (file.contains(",")) {
                                        ppts.get(i).setException(true);
                                    }
                                }
                            }
                            reviewTextView.setVisibility(View.VISIBLE);
                            reviewRecyclerView.setVisibility(View.VISIBLE);
                            reviewView.setVisibility(View.VISIBLE);
                            // The adapter's list is cleared before adding, so earlier review items
                            // never remain after a new date loads.
                            reviewRecycleAdapter.getMyResults().clear();
                            reviewRecycleAdapter.getMyResults().addAll(ppts);
                            reviewRecycleAdapter.notifyDataSetChanged();
                            // Reviews, notes and practices are the only sections that set
                            // isShowReport, which controls recordTextView.
                            isShowAllReport = true;
                            isShowReport = true;
                        }
                        //笔记
                        notes = data.getNotes();
                        if (notes == null || notes.size() == 0) {
                            noteTextView.setVisibility(View.GONE);
                            noteRecyclerView.setVisibility(View.GONE);
                            noteView.setVisibility(View.GONE);
                        } else {
                            noteTextView.setVisibility(View.VISIBLE);
                            noteRecyclerView.setVisibility(View.VISIBLE);
                            noteView.setVisibility(View.VISIBLE);
                            // Clear-then-add, as for reviews, so earlier notes are replaced.
                            noteRecycleAdapter.getMyResults().clear();
                            noteRecycleAdapter.getMyResults().addAll(notes);
                            noteRecycleAdapter.notifyDataSetChanged();
                            isShowAllReport = true;
                            isShowReport = true;
                        }
                        //课堂练习
                        practices = data.getPractices();
                        // The kept practices list is what the practice click handler indexes.
                        if (practices == null || practices.size() == 0) {
                            classPracticeTextView.setVisibility(View.GONE);
                            classPracticeListView.setVisibility(View.GONE);
                            classPracticeView.setVisibility(View.GONE);
                        } else {
                            // Practices set both the overall flag and the record flag, like
                            // reviews and notes.
                            isShowAllReport = true;
                            isShowReport = true;
                            classPracticeTextView.setVisibility(View.VISIBLE);
                            classPracticeListView.setVisibility(View.VISIBLE);
                            classPracticeView.setVisibility(View.VISIBLE);
                            // Refills the practice adapter through its own addAll.
                            classPracticeListAdapter.addAll(practices);
                            classPracticeListAdapter.notifyDataSetChanged();
                        }
                        //分数
                        scores = data.getScores();
                        // Scores set only isShowAllReport. They affect neither title.
                        if (scores == null || scores.size() == 0) {
                            classFeedbackTextView.setVisibility(View.GONE);
                            scoreListView.setVisibility(View.GONE);
                        } else {
                            // Scores show the class feedback title together with their list.
                            isShowAllReport = true;
                            classFeedbackTextView.setVisibility(View.VISIBLE);
                            scoreListView.setVisibility(View.VISIBLE);
                            scoreListAdapter.addAll(scores);
                            scoreListAdapter.notifyDataSetChanged();
                        }
                        subjective = data.getSubjective();
                        // Subjective items are the only list besides server tasks that sets
                        // isShowReportDetail, which shows taskFeedbackTextView.
                        if (subjective == null || subjective.size() == 0) {
                            subjectiveListView.setVisibility(View.GONE);
                        } else {
                            subjectiveListView.setVisibility(View.VISIBLE);
                            subjectiveListAdapter.addAll(subjective);
                            subjectiveListAdapter.notifyDataSetChanged();
                            // Subjective items set both the overall flag and the detail flag.
                            isShowAllReport = true;
                            isShowReportDetail = true;
                        }
                        //任务完成情况
                        taskBeanList = new ArrayList<>();
                        // The word summary becomes a synthetic TaskBean of type "WORD" only when
                        // its name is non-empty. It always lands first in the task list.
                        StudyReportBean.WordsBean words = data.getWords();
                        // Learned and unlearned word counts are copied onto the synthetic entry.
                        if (words != null && !TextUtils.isEmpty(words.getName())) {
                            StudyReportBean.TaskBean bean = new StudyReportBean.TaskBean();
                            bean.setType("WORD");
                            bean.setLearnWord(words.getLearnWord());
                            bean.setUnlearnWord(words.getUnlearnWord());
                            taskBeanList.add(bean);
                            isShowAllReport = true;
                        }
                        // The exam summary becomes a synthetic "EXAM" entry after the word entry,
                        // carrying the id, name and completion flag that the click handler
                        // forwards.
                        StudyReportBean.ExmaBean exma = data.getExma();
                        if (exma != null && !TextUtils.isEmpty(exma.getName())) {
                            StudyReportBean.TaskBean bean = new StudyReportBean.TaskBean();
                            bean.setType("EXAM");
                            bean.setCompleteStatus(exma.isCompleteStatus());
                            bean.setId(exma.getId());
                            bean.setName(exma.getName());
                            taskBeanList.add(bean);
                            isShowAllReport = true;
                        }
                        // An empty or missing server task list adds nothing and leaves
                        // isShowReportDetail unchanged.
                        List<StudyReportBean.TaskBean> task = data.getTask();
                        if (task == null || task.size() == 0) {

                        } else {
                            taskBeanList.addAll(task);
                            isShowAllReport = true;
                            isShowReportDetail = true;
                        }
                        // Dub counts come directly from the response. dubs is kept whether or not
                        // the summary row is added, for the DUBS click.
                        int totalDubCount = data.getTotalDub();
                        int surplusDubCount = data.getSurplusDubCount();
                        dubs = data.getDubs();
                        // A "DUBS" row is added last, only when totalDub is above zero.
                        if (totalDubCount > 0) {
                            StudyReportBean.TaskBean bean = new StudyReportBean.TaskBean();
                            bean.setType("DUBS");
                            // The description reports completed dubs as total minus remaining,
                            // then the remaining count. For example, total 5 and surplus 2 gives 3
                            // completed and 2 not completed.
                            bean.setDescription("已完成：" + (totalDubCount - surplusDubCount) + "个配音；未完成：" + surplusDubCount + "个配音");
                            taskBeanList.add(bean);
                            isShowAllReport = true;
                        }
                        // The list is hidden when no task rows were built.
                        if (taskBeanList == null || taskBeanList.size() == 0) {
                            taskFeedbackListView.setVisibility(View.GONE);
                        } else {
                            taskFeedbackListView.setVisibility(View.VISIBLE);
                        }
                        // The adapter is given the freshly built list even when it is empty.
                        taskFeedbackListAdapter.addAll(taskBeanList);
                        taskFeedbackListAdapter.notifyDataSetChanged();
                        // The placeholder appears only when no section at all produced content.
                        if (isShowAllReport) {
                            emptyRelativeLayout.setVisibility(View.GONE);
                        } else {
                            emptyRelativeLayout.setVisibility(View.VISIBLE);
                        }
                        // The record title follows isShowReport, which only reviews, notes and
                        // practices set.
                        if (!isShowReport) {
                            recordTextView.setVisibility(View.GONE);
                        } else {
                            recordTextView.setVisibility(View.VISIBLE);
                        }
                        // The feedback title follows isShowReportDetail, which only subjective
                        // items and server tasks set. Word, exam and dub rows alone leave it
                        // hidden.
                        if (!isShowReportDetail) {
                            taskFeedbackTextView.setVisibility(View.GONE);
                        } else {
                            taskFeedbackTextView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any exception while filling views is logged with this tag. Sections
                        // updated before the failure stay as they are.
                        LogUtils.eTag("downloadStudyReportData", e.getMessage());
                    }

                } else {
                    // A non-success response shows the server's message and changes nothing else.
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                // A network failure shows the timeout string resource.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    private void initCurrentDate() {
        // The month label starts from a fresh CalendarDate and shows the English month name
        // followed by the year in full-width parentheses.
        currentDate = new CalendarDate();
        monthTextView.setText(MessageFormat.format("{0}（{1}）", setMonth(currentDate.getMonth()), String.valueOf(currentDate.getYear())));
        // One day back in milliseconds, the same offset achieveProgress uses.
        long yesterday = MyUtils.nowTime() - 60 * 60 * 24 * 1000L;
        // Shows yesterday's date with its weekday. The weekday helper receives the same day
        // formatted as yyyy-MM-dd.
        timeTextView.setText(MessageFormat.format("{0}（{1}）", MyUtils.getFormatedDateTime("yyyy年MM月dd日", yesterday), MyUtils.getWeekByDateStr(MyUtils.getFormatedDateTime("yyyy-MM-dd", yesterday))));
    }

    private void initCalendarView() {
        // initListener must run before the adapter is built, because the adapter is constructed
        // with onSelectDateListener. If the order were reversed, the adapter would receive null.
        initListener();
        ThemeDayView themeDayView = new ThemeDayView(getActivity(), R.layout.custom_day_focus);
        // A month-type calendar whose day cells use the custom focus layout.
        calendarAdapter = new CalendarViewAdapter(
                getActivity(),
                onSelectDateListener,
                CalendarAttr.CalendayType.MONTH,
                themeDayView);
        // Attaches the adapter to the pager, so it must come after calendarAdapter is created.
        initMarkData();
        initMonthPager();
    }

    private void initMonthPager() {
    }

    private void initMarkData() {
        // The pager opens on MonthPager.CURRENT_DAY_INDEX, the same index mCurrentPage starts
        // with.
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by distance from the centre: alpha is sqrt(1 - |position|). Position
                // 0 gives 1, ±0.75 gives sqrt(0.25) = 0.5, and ±1 gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        // Only onPageSelected does work. It keeps currentDate and the month label in step with the
        // visible month.
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager index is recorded before it is mapped onto the recycled page views.
                mCurrentPage = position;
                // Re-read on each selection so the index lookup uses the adapter's current page
                // views.
                currentCalendars = calendarAdapter.getPagers();
                // The pager index can exceed the number of page views, so it is reduced modulo the
                // list size. With 3 views, index 1000 maps to view 1000 % 3 = 1.
                if (currentCalendars.get(position % currentCalendars.size()) instanceof Calendar) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    monthTextView.setText(MessageFormat.format("{0}（{1}）", setMonth(currentDate.getMonth()), String.valueOf(currentDate.getYear())));
                }
            }
        });
    }

    private String setMonth(int month) {
        // Maps 1 to 12 onto English month names. Any other value keeps the "January" default.
        String monthStr = "January";
        switch (month) {
            case 1:
                monthStr = "January";
                break;
            case 2:
                monthStr = "February";
                break;
            case 3:
                monthStr = "March";
                break;
            case 4:
                monthStr = "April";
                break;
            case 5:
                monthStr = "May";
                break;
            case 6:
                monthStr = "June";
                break;
            case 7:
                monthStr = "July";
                break;
            case 8:
                monthStr = "August";
                break;
            case 9:
                monthStr = "September";
                break;
            case 10:
                monthStr = "October";
                break;
            case 11:
                monthStr = "November";
                break;
            case 12:
                monthStr = "December";
                break;
        }
        return monthStr;
    }

    private void initListener() {
        // Selecting a day loads that date's report. Tapping a day from a neighbouring month asks
        // the pager to move by that month offset.
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    private void refreshClickDate(CalendarDate date) {
        // Handles a tapped day: it rejects dates after today, otherwise updates the labels and
        // time, reloads the report and collapses the calendar.
        currentDate = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Both dates are built without zero padding, for example month 3, day 5 gives "year-3-5".
        // They are parsed with the yyyy-MM-dd pattern so they can be compared as milliseconds.
        String startDate = currentDate.getYear() + "-" + currentDate.getMonth() + "-" + currentDate.getDay();
        String endDate = today.getYear() + "-" + today.getMonth() + "-" + today.getDay();
        Long startTime = TimeUtils.string2Millis(startDate, simpleDateFormat);
        Long endTime = TimeUtils.string2Millis(endDate, simpleDateFormat);
        // A date later than today shows a short toast and returns, leaving time, the labels and
        // the panel unchanged.
        if (startTime > endTime) {
            ToastUtils.showToastShort("当前报告未生成");
            return;
        }

        String week = MyUtils.getWeekByDateStr(currentDate.getYear() + "-" + currentDate.getMonth() + "-" + currentDate.getDay());
        // The date line is rebuilt from the picked day's year, month and day, plus its weekday.
        timeTextView.setText(MessageFormat.format("{0}年{1}月{2}日（{3}）", String.valueOf(currentDate.getYear()), currentDate.getMonth(), currentDate.getDay(), week));
        monthTextView.setText(MessageFormat.format("{0}（{1}）", setMonth(currentDate.getMonth()), String.valueOf(currentDate.getYear())));
        // The new time value drives this download and every later one, including onResume and
        // update events.
        time = currentDate.getYear() + "-" + currentDate.getMonth() + "-" + currentDate.getDay();
        downloadStudyReportData(MyApp.getMemberId(), time);
        // Collapses the panel the same way onViewClicked's closing branch does, so the next toggle
        // opens it again.
        openImageView.setImageResource(R.mipmap.btn_spread_blue);
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        calendarLinearLayout.setAnimation(loadAnimation);
        calendarLinearLayout.setVisibility(View.GONE);
        isOpen = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStudyWord(MyEvent event) {
        if (event == null) {
            return;
        }
        // Other messages are ignored.
        if (event.getMsg().equals("updateStudyReport")) {
            downloadStudyReportData(MyApp.getMemberId(), time);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the videos stops any review still playing once the view is gone.
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        if (voiceManager != null) {
            voiceManager.stopPlay();
        }
        // Unbinding comes last, after everything that might still touch the views has stopped.
        unbinder.unbind();
    }

    @Override
    public void onScore(String url, int position) {
        // Rows without audio and taps before data arrives are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (scores == null || scores.size() == 0) {
            return;
        }
        // A second tap on the playing row stops playback, clears every playing flag and refreshes
        // the list.
        if (scores.get(position).isPlaying()) {
            voiceManager.stopPlay();
            if (scores == null || scores.size() == 0) {
                return;
            }
            for (int i = 0; i < scores.size(); i++) {
                scores.get(i).setPlaying(false);
            }
            scoreListAdapter.addAll(scores);
            scoreListAdapter.notifyDataSetChanged();
            return;
        }
        // Any clip still playing, from either list, is stopped before the new one starts.
        voiceManager.stopPlay();
        // When the clip finishes on its own, all score flags are cleared, so the row's playing
        // state ends with the audio.
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void playStart() {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void playFinish() {
                if (scores == null || scores.size() == 0) {
                    return;
                }
                for (int i = 0; i < scores.size(); i++) {
                    scores.get(i).setPlaying(false);
                }
                scoreListAdapter.addAll(scores);
                scoreListAdapter.notifyDataSetChanged();
            }

            @Override
            public void playDoing(long position, String url) {
            }

            @Override
            public void voiceTotalLength(long time, String url) {

            }
        });
        // After starting, exactly the tapped index is marked playing. For example, a tap on row 2
        // of 4 sets flags false, false, true, false.
        voiceManager.startPlay(url, true);
        for (int i = 0; i < scores.size(); i++) {
            if (i == position) {
                scores.get(i).setPlaying(true);
            } else {
                scores.get(i).setPlaying(false);
            }
        }
        scoreListAdapter.addAll(scores);
        scoreListAdapter.notifyDataSetChanged();
        // Subjective flags are cleared so a subjective row started earlier no longer shows as
        // playing. This step is skipped when there are no subjective items.
        if (subjective == null || subjective.size() == 0) {
            return;
        }
        for (int i = 0; i < subjective.size(); i++) {
            subjective.get(i).setPlaying(false);
        }
        subjectiveListAdapter.addAll(subjective);
        subjectiveListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubjective(String url, int position) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (subjective == null || subjective.size() == 0) {
            return;
        }
        // A second tap on the playing subjective row stops it and clears every flag in that list.
        if (subjective.get(position).isPlaying()) {
            voiceManager.stopPlay();
            if (subjective == null || subjective.size() == 0) {
                return;
            }
            for (int i = 0; i < subjective.size(); i++) {
                subjective.get(i).setPlaying(false);
            }
            subjectiveListAdapter.addAll(subjective);
            subjectiveListAdapter.notifyDataSetChanged();
            return;
        }
        // Stops whatever is playing in either list before switching clips.
        voiceManager.stopPlay();
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void playStart() {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void playFinish() {
                if (subjective == null || subjective.size() == 0) {
                    return;
                }
                for (int i = 0; i < subjective.size(); i++) {
                    subjective.get(i).setPlaying(false);
                }
                subjectiveListAdapter.addAll(subjective);
                subjectiveListAdapter.notifyDataSetChanged();
            }

            @Override
            public void playDoing(long position, String url) {

            }

            @Override
            public void voiceTotalLength(long time, String url) {

            }
        });
        // The tapped subjective row becomes the only row marked playing in this list.
        voiceManager.startPlay(url, true);
        for (int i = 0; i < subjective.size(); i++) {
            if (i == position) {
                subjective.get(i).setPlaying(true);
            } else {
                subjective.get(i).setPlaying(false);
            }
        }
        subjectiveListAdapter.addAll(subjective);
        subjectiveListAdapter.notifyDataSetChanged();
        // Score rows are cleared afterwards so only one row across both lists shows playing.
        if (scores == null || scores.size() == 0) {
            return;
        }
        for (int i = 0; i < scores.size(); i++) {
            scores.get(i).setPlaying(false);
        }
        scoreListAdapter.addAll(scores);
        scoreListAdapter.notifyDataSetChanged();
    }

    /**
     * 自定义播放器控制器，用于打点
     */
    class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case 0:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 1:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 2:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 3:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 4:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 5:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 6:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    // play the next part of a multi-file review
                    if (exception) {
                        // Moves to the next part of a multi-part review. For "a,b,c", completions
                        // advance pptCount to 1 ("b"), then 2 ("c"), then 3, which is not below 3,
                        // so playback stops.
                        pptCount++;
                        if (pptCount < myPPT.length) {
                            JCVideoPlayerStandard.startFullscreen(getActivity(), JCVideoPlayerStandard.class, myPPT[pptCount], "");
                        }
                    }
                    break;
                case 7:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 8:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 9:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 10:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 11:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 12:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 101:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                case 102:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen
                    );
                    break;
                default:
                    // Unlisted codes are logged as "unknow" without details.
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }

        @Override
        public void onProgress(int p, int s) {

        }
    }

}
