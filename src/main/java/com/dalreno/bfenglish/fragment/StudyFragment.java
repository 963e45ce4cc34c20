/*
 * Shows the learner's daily study tasks in a pull-to-refresh list and opens the matching exercise
 * screen when a row is tapped. bindData registers for EventBus events and calls achieveProgress,
 * which sets up the list and makes the first request through queryStudyListData. Each successful
 * response rebuilds allData from the server's words, level-test, question, exam and dubbing
 * sections, and hands those rows to the adapter. allData and dubs are shared by that callback and
 * onItemClick, which reads rows by list position. A pull-down or an "updateStudyWord" event
 * repeats the request, and onDestroy unregisters from EventBus and cancels the latest request.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.StudyListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.DubsBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.StudyBean;
import com.dalreno.bfenglish.bean.StudyListBean;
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
import com.dalreno.bfenglish.ui.MasterPlanActivity;
import com.dalreno.bfenglish.ui.NewDubbingActivity;
import com.dalreno.bfenglish.ui.ReadActivity;
import com.dalreno.bfenglish.ui.StudyReportActivity;
import com.dalreno.bfenglish.ui.TestActivity;
import com.dalreno.bfenglish.ui.WordsActivity;
import com.dalreno.bfenglish.utils.PermissionsUtil;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * List fragment that acts as its own refresh listener and row click listener; achieveProgress
 * wires both to mListView.
 */
@Deprecated
public class StudyFragment extends NewBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{

    /**
     * App version code as a string, captured once in achieveProgress and sent with every
     * study-list request.
     */
    private String mVersionCode;
    private StudyListAdapter adapter;
    /**
     * Rows currently shown, in display order; onItemClick indexes it with position - 1, so it must
     * match what the adapter holds. It stays null until the first successful response.
     */
    private List<StudyListBean> allData;
    /**
     * Dubbing items from the last response, passed whole to the dubbing screen and also used for
     * the id of the dubbing row.
     */
    private List<DubsBean> dubs;
    private static final String TAG = "StudyFragment";

    /**
     * Intent extra keys shared with the launched exercise screens; the receiving activities must
     * read the same names.
     */
    private static final String IS_COMMIT = "isCommit";
    private static final String FROM = "from";
    private static final String DUBS = "dubs";
    private static final String EXAM_ID = "examId";
    private static final String NAME = "name";

    /**
     * Helper for the most recent request only; each query replaces it, so onDestroy can cancel
     * just that last one.
     */
    private NetUtils<BaseObjectModel<StudyBean>> mNetWorkHelper;

    @BindView(R.id.study_ListView)
    PullToRefreshListView mListView;
    @BindView(R.id.study_CoordinatorLayout)
    CoordinatorLayout studyCoordinatorLayout;

    @BindView(R.id.plan_ImageView)
    ImageView planImageView;
    @BindView(R.id.report_ImageView)
    ImageView reportImageView;
    @BindView(R.id.point_ImageView)
    ImageView pointImageView;
    @BindView(R.id.percentage_LinearLayout)
    LinearLayout percentageLinearLayout;
    @BindView(R.id.schedule_TextView)
    TextView scheduleTextView;

    @Override
    public Object bindLayout() {
        return R.layout.fragment_study;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        // Registration must happen before any event is posted for this fragment to catch it, and
        // is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        achieveProgress();

    }

    /**
     * Builds the adapter with an empty list, configures pull-to-refresh, installs this fragment as
     * both listeners, then starts the first load, so the listeners are in place before any data
     * arrives.
     */
    protected void achieveProgress() {

        // Read once here; later refreshes reuse this value instead of querying it again.
        mVersionCode = String.valueOf(AppUtils.getAppVersionCode());
        adapter = new StudyListAdapter(getActivity(), new ArrayList<StudyListBean>());
        mListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        mListView.setAdapter(adapter);
        mListView.onRefreshComplete();
        // Only pull-down refresh is enabled, so onPullUpToRefresh is never the path that reloads
        // data.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Proxy covers both header and footer layouts; the four label calls below set each text to
        // a single space.
        ILoadingLayout headerLayout = mListView.getLoadingLayoutProxy(true, true);
        headerLayout.setPullLabel(" ");
        headerLayout.setLastUpdatedLabel(" ");
        headerLayout.setRefreshingLabel(" ");
        headerLayout.setReleaseLabel(" ");
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // Uses the member id held by MyApp; the response callback is what fills allData.
        queryStudyListData(MyApp.getMemberId(), mVersionCode);


    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same request as the initial load; the callback ends the refreshing state on success,
        // error or failure.
        queryStudyListData(MyApp.getMemberId(), mVersionCode);
    }

    /**
     * Left empty because the list mode allows only pulling from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the pull-to-refresh header
        if (allData == null || allData.size() == 0 || position < 1) {
            return;
        }
        // taskType picks the screen: 0 words, 1 a question set, 2 dubbing, 3 an exam, 4 a level
        // test; these values are the ones set when rows are built in queryStudyListData.
        switch (allData.get(position - 1).getTaskType()) {
            case 0:
                // MyApp.isStudy is set to false whenever this fragment opens another screen, and
                // onResume sets it back to true.
                startActivity(new Intent(getActivity(), WordsActivity.class));
                MyApp.isStudy = false;
                break;
            case 1:
                if (getContext() != null) {
                    // number picks the exercise kind for a question row, e.g. 2 opens
                    // ComprehensionActivity; cases 0 to 7 also send isCommit false, while case 8
                    // sends only the "from" extra.
                    int number = allData.get(position - 1).getNumber();
                    Intent intent = new Intent();
                    switch (number) {
                        case 0:
                            intent.setClass(getContext(), ChoiceActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, "Study");
                            break;
                        case 1:
                            intent.setClass(getContext(), ClozeActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, "Study");
                            break;
                        case 2:
                            intent.setClass(getContext(), ComprehensionActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, "Study");
                            break;
                        case 3:
                            intent.setClass(getContext(), ReadActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, "Study");
                            break;
                        case 4:
                            intent.setClass(getContext(), EnglishTranslationActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, "Study");
                            break;
                        case 5:
                            intent.setClass(getContext(), ChineseTranslationActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, "Study");
                            break;
                        case 6:
                            intent.setClass(getContext(), CompositionActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, "Study");
                            break;
                        case 7:
                            intent.setClass(getContext(), AuditionActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, "Study");
                            break;
                        case 8:
                            intent.setClass(getContext(), EnclosureActivity.class);
                            intent.putExtra(FROM, "Study");
                            break;
                        default:
                            break;
                    }
                    ActivityUtils.startActivity(intent);
                    MyApp.isStudy = false;
                }
                break;

            case 2:
                // Both permission checks must return true before the dubbing screen opens; because
                // of the &&, the scan check runs only after the voice check passes.
                if (PermissionsUtil.requsetVoice(getActivity(), studyCoordinatorLayout)
                        && PermissionsUtil.requsetScan(getActivity(), studyCoordinatorLayout)) {
                    Bundle bundle = new Bundle();
                    // The cast relies on the runtime list type being Serializable, as ArrayList
                    // is.
                    bundle.putSerializable(DUBS, (Serializable) dubs);
                    ActivityUtils.startActivity(bundle, NewDubbingActivity.class);
                    MyApp.isStudy = false;
                }
                break;

            case 3:
                // Passes the exam row's id and name with "Exam" as the source, unlike question
                // rows, which use "Study".
                Intent intent = new Intent(getContext(), DryRunActivity.class);
                intent.putExtra(EXAM_ID, allData.get(position - 1).getId());
                intent.putExtra(FROM, "Exam");
                intent.putExtra(NAME, allData.get(position - 1).getName());
                ActivityUtils.startActivity(intent);
                MyApp.isStudy = false;
                break;

            case 4:
                // Level-test rows carry no id or name, so the screen opens without extras and
                // isStudy is left unchanged.
                ActivityUtils.startActivity(TestActivity.class);
                break;

        }
    }

    /**
     * Sends the study-list request asynchronously; the callback turns the StudyBean into display
     * rows and updates the header progress text.
     */
    private void queryStudyListData(String userId, String versionCode) {
        Call<BaseObjectModel<StudyBean>> call = NetworkRequest.getInstance().studyList(userId, versionCode);
        mNetWorkHelper = new NetUtils<>();
        mNetWorkHelper.enqueue(call, new ResponseCallBack<BaseObjectModel<StudyBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<StudyBean> BaseObjectModel) {
                if (BaseObjectModel != null) {
                    if (BaseObjectModel.success()) {
                        try {
                            // Ends the refresh indicator before parsing, so it stops even if a
                            // later step throws into the catch below.
                            mListView.onRefreshComplete();
                            StudyBean data = BaseObjectModel.getData();
                            StudyBean.TodayWordsBean todayWords = data.getTodayWords();
                            List<StudyBean.TodayQuestionsBean> todayQuestions = data.getTodayQuestions();
                            StudyBean.ExamsBean exams = data.getExams();
                            dubs = data.getDubs();
                            int totalDub = data.getTotalDub();
                            int surplusDub = data.getSurplusDub();
                            double progress = data.getProgress();
                            boolean levelExams = data.isLevelExams();
                            // progress is a fraction turned into a whole percent by truncation,
                            // e.g. 0.427 becomes 42 and 0.999 becomes 99.
                            scheduleTextView.setText(MessageFormat.format("{0}", (int) (progress * 100)));

                            // A new list on every success, so rows from the previous response
                            // never stay in allData.
                            allData = new ArrayList<>();
                            List<StudyListBean> temporary = new ArrayList<>();
                            StudyListBean studyListBean = null;
                            // A words row is added only when the words section exists and its
                            // target word count is not zero.
                            if (todayWords != null && todayWords.getTargetWord() != 0) {
                                studyListBean = new StudyListBean();

                                int learnWord = todayWords.getLearnWord();
                                int todayWord = todayWords.getTodayWord();

                                studyListBean.setId(todayWords.getId());
                                studyListBean.setName(todayWords.getName());
                                studyListBean.setEndTime(todayWords.getEndTime());
                                studyListBean.setTodayWord(todayWord);
                                studyListBean.setRestTime(todayWords.getRestTime());
                                studyListBean.setCompleteWord(todayWords.getCompleteWord());
                                studyListBean.setCompleteLearnWord(todayWords.getCompleteLearnWord());
                                studyListBean.setLearnWord(learnWord);
                                studyListBean.setUnlearnWord(todayWords.getUnlearnWord());
                                studyListBean.setTodayWord(todayWords.getTodayWord());
                                studyListBean.setTaskType(0);

                                // Status from words learned against today's goal: learnWord 0
                                // gives 0; 3 of 10 gives 1 (in progress); 10 of 10 or more gives 2
                                // (done).
                                if (learnWord == 0) {
                                    studyListBean.setCompleteType(0);
                                } else if (learnWord < todayWord) {
                                    studyListBean.setCompleteType(1);
                                } else {
                                    studyListBean.setCompleteType(2);
                                }
                                temporary.add(studyListBean);
                            }

                            // The level-test row is built with only its type and status 1, so it
                            // has no id or name.
                            if (levelExams) {
                                studyListBean = new StudyListBean();
                                studyListBean.setTaskType(4);
                                studyListBean.setCompleteType(1);
                                temporary.add(studyListBean);
                            }
                            // One row per question set, kept in the server's order.
                            if (todayQuestions != null && todayQuestions.size() != 0) {
                                for (int i = 0; i < todayQuestions.size(); i++) {
                                    StudyBean.TodayQuestionsBean todayQuestionsBean = todayQuestions.get(i);
                                    int completed = todayQuestionsBean.getCompleted();
                                    int unCompleted = todayQuestionsBean.getUnCompleted();

                                    studyListBean = new StudyListBean();
                                    studyListBean.setId(todayQuestionsBean.getId());
                                    studyListBean.setUnCompleted(todayQuestionsBean.getUnCompleted());
                                    studyListBean.setCompleted(todayQuestionsBean.getCompleted());
                                    studyListBean.setType(todayQuestionsBean.getType());
                                    studyListBean.setNumber(todayQuestionsBean.getNumber());
                                    studyListBean.setTaskType(1);
                                    // Status from the counts: completed 0 gives 0; completed 2
                                    // with unCompleted 3 gives 2 < 5, so 1; completed 4 with
                                    // unCompleted 0 gives 4 < 4 false, so 2.
                                    if (completed == 0) {
                                        studyListBean.setCompleteType(0);
                                    } else if (completed < (completed + unCompleted)) {
                                        studyListBean.setCompleteType(1);
                                    } else {
                                        studyListBean.setCompleteType(2);
                                    }
                                    temporary.add(studyListBean);
                                }
                            }


                            // An exam row needs a non-zero exam id; its completed and unCompleted
                            // counts are fixed at 1 and 0 or 0 and 1 from the boolean.
                            if (exams != null && exams.getId() != 0) {
                                studyListBean = new StudyListBean();
                                studyListBean.setId(exams.getId());
                                boolean completeStatus = exams.isCompleteStatus();
                                if (completeStatus) {
                                    studyListBean.setCompleted(1);
                                    studyListBean.setUnCompleted(0);
                                    studyListBean.setCompleteType(2);
                                } else {
                                    studyListBean.setCompleted(0);
                                    studyListBean.setUnCompleted(1);
                                    studyListBean.setCompleteType(0);
                                }

                                studyListBean.setName(exams.getName());
                                studyListBean.setTaskType(3);

                                temporary.add(studyListBean);

                            }

                            // Dubbing yields at most one row, whose id comes from the first entry
                            // of dubs and whose completed count is totalDub - surplusDub.
                            if (totalDub > 0) {
                                //全部完成
                                if (surplusDub == 0) {
                                    // All dubs done, e.g. totalDub 5 and surplusDub 0 gives
                                    // completed 5, unCompleted 0, status 2.
                                    DubsBean dubsBean = dubs.get(0);
                                    studyListBean = new StudyListBean();
                                    studyListBean.setId(dubsBean.getId());
                                    studyListBean.setCompleted(totalDub - surplusDub);
                                    studyListBean.setUnCompleted(surplusDub);
                                    studyListBean.setCompleteType(2);
                                    studyListBean.setTaskType(2);
                                    temporary.add(studyListBean);
                                } else if (surplusDub < totalDub) {
                                    //部分完成
                                    DubsBean dubsBean = dubs.get(0);
                                    // Some dubs left, e.g. totalDub 5 and surplusDub 2 gives
                                    // completed 3, unCompleted 2, status 1.
                                    studyListBean = new StudyListBean();
                                    studyListBean.setId(dubsBean.getId());
                                    studyListBean.setCompleted(totalDub - surplusDub);
                                    studyListBean.setUnCompleted(surplusDub);
                                    studyListBean.setCompleteType(1);
                                    studyListBean.setTaskType(2);
                                    temporary.add(studyListBean);
                                } else {
                                    //全未完成
                                    DubsBean dubsBean = dubs.get(0);
                                    // Reached when surplusDub is at least totalDub, e.g. 5 and 5
                                    // gives completed 0, unCompleted 5, status 0.
                                    studyListBean = new StudyListBean();
                                    studyListBean.setId(dubsBean.getId());
                                    studyListBean.setCompleted(totalDub - surplusDub);
                                    studyListBean.setUnCompleted(surplusDub);
                                    studyListBean.setCompleteType(0);
                                    studyListBean.setTaskType(2);
                                    temporary.add(studyListBean);
                                }
                            }

                            // Copies rows in order and keeps only those with status 0, 1 or 2;
                            // every branch above assigns one of these, so all built rows pass.
                            if (temporary.size() > 0) {
                                for (int i = 0; i < temporary.size(); i++) {
                                    int completeType = temporary.get(i).getCompleteType();
                                    switch (completeType) {
                                        case 0:
                                        case 1:
                                        case 2:
                                            allData.add(temporary.get(i));
                                            break;
                                    }
                                }

                            }
                            // The adapter gets the freshly built allData; the row order here is
                            // the order onItemClick depends on.
                            adapter.addAll(allData);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The null check guards the view, since the callback can arrive when
                        // mListView is no longer bound.
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                        // Shows the server's own message when the response reports no success.
                        ToastUtils.showToastShort(BaseObjectModel.getMessage());
                    }
                } else {
                    // A null body only stops the refresh indicator, with no message to the user.
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                ToastUtils.showToastLong(R.string.network_connection_timeout);

            }
        });
    }

    /**
     * Both subscribers receive every MyEvent on the main thread and filter by message text; this
     * one reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStudyWord(MyEvent msg) {
        if (msg != null && msg.getMsg().equals("updateStudyWord")) {
            queryStudyListData(MyApp.getMemberId(), mVersionCode);
        }
    }

    /**
     * Shows the red dot on the report icon; tapping the report icon hides it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPointShow(MyEvent msg) {
        if (msg != null && msg.getMsg().equals("redPointShow")) {
            pointImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the study screen as active again on each return; launching another screen from
        // here sets the flag to false.
        MyApp.isStudy = true;
    }

    /**
     * One handler for three views; the percentage area is bound but its case does nothing.
     */
    @OnClick({R.id.percentage_LinearLayout, R.id.plan_ImageView, R.id.report_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.plan_ImageView:
                ActivityUtils.startActivity(MasterPlanActivity.class);
                MyApp.isStudy = false;
                break;
            case R.id.report_ImageView:
                ActivityUtils.startActivity(StudyReportActivity.class);
                // Opening the report clears the red dot that redPointShow turned on.
                pointImageView.setVisibility(View.GONE);
                MyApp.isStudy = false;
                break;
            case R.id.percentage_LinearLayout:
                break;

        }
    }

    /**
     * Overrides a NewBaseFragment hook with false; what the flag controls is decided in the base
     * class.
     */
    @Override
    protected boolean userEvent() {
        return false;
    }

    /**
     * Unregistering stops event delivery to this fragment, and cancelling the latest request keeps
     * its callback from reaching views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mNetWorkHelper != null) {
            mNetWorkHelper.cancel();
        }
    }
}
