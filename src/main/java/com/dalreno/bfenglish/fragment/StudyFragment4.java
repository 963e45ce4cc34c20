/*
 * Shows the member's daily study plan as a list of task rows and opens the matching practice
 * screen when a row is tapped. bindData registers with EventBus and calls achieveProgress, which
 * wires the RecyclerView, adapter and refresh listener before the first queryStudyListData
 * request. Pull-to-refresh and two of the EventBus subscribers repeat that request. The response
 * callback turns one WordTaskBean into StudyListBean rows whose taskType later picks the branch in
 * onItemClick. mDubs is shared between that callback and the dubbing branch, and MyApp.isStudy is
 * set true on resume and false before leaving for any task, report or plan screen except the level
 * test.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.learn.mvp.ui.word.IndexPlanActivity;
import com.cyderio.sdk.decoration.HorizontalDividerItemDecoration;
import com.cyderio.sdk.event.Messenger;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.StudyListAdapter4;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.DubsBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.StudyListBean;
import com.dalreno.bfenglish.bean.WordTaskBean;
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
import com.dalreno.bfenglish.utils.PermissionsUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import ezy.ui.layout.LoadingLayout;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 新学习计划类
 */
public class StudyFragment4 extends NewBaseFragment {

    @BindView(R.id.schedule_TextView)
    TextView scheduleTextView;
    @BindView(R.id.point_ImageView)
    ImageView pointImageView;
    @BindView(R.id.study_CoordinatorLayout)
    CoordinatorLayout studyCoordinatorLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LoadingLayout mLoadingLayout;

    /**
     * Created in achieveProgress; the response callback calls setNewData and getItemCount on it,
     * so it must exist before any query is sent.
     */
    StudyListAdapter4 mAdapter;

    /**
     * Replaced by a fresh list on every successful response and then handed whole to the adapter,
     * so rows from an earlier response never pile up.
     */
    List<StudyListBean> mListBeans = new ArrayList<>();

    /**
     * Overwritten by each query, so onDestroy can cancel only the most recent request.
     */
    private NetUtils<BaseObjectModel<WordTaskBean>> mNetWorkHelper;
    /**
     * Read once from the app's version code in achieveProgress and sent with every task-list
     * request.
     */
    private String mVersionCode;
    /**
     * Intent extra keys read by the screens this fragment opens.
     */
    private static final String EXAM_ID = "examId";
    private static final String FROM = "from";
    private static final String NAME = "name";

    private static final String DUBS = "dubs";
    /**
     * Filled only by a successful response and passed as a whole list to the dubbing screen, so it
     * stays null until the first response arrives.
     */
    List<DubsBean> mDubs;

    private static final String TAG = "StudyFragment4";
    /**
     * Sent as the FROM extra for question tasks; the exam branch sends "Exam" instead.
     */
    private static final String KEY_STUDY = "Study";
    /**
     * Sent as false for question numbers 0 to 7; number 8 gets no IS_COMMIT extra at all.
     */
    private static final String IS_COMMIT = "isCommit";

    @Override
    protected boolean userEvent() {
        return false;
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_study4;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        // Registration happens here and is undone only in onDestroy, so the subscribers below stay
        // live for the fragment's whole life, not just its view's.
        EventBus.getDefault().register(this);
        achieveProgress();
    }

    /**
     * Sets up the list before the first request so that the callback always finds an adapter to
     * fill.
     */
    protected void achieveProgress() {

        mVersionCode = String.valueOf(AppUtils.getAppVersionCode());
        mAdapter = StudyListAdapter4.create();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 15-unit divider drawn in a transparent color acts only as spacing between rows;
        // requireNonNull throws if the fragment has no context yet.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(Objects.requireNonNull(getContext()))
                .size(15)
                .color(ContextCompat.getColor(getContext(), R.color.transparent))
                .build());
        mRecyclerView.setAdapter(mAdapter);

        // Both handlers are method references to public methods of this class, so taps and pulls
        // end up in onItemClick and onRefresh.
        mAdapter.setOnItemClickListener(this::onItemClick);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);

        queryStudyListData(MyApp.getMemberId(), mVersionCode);
    }

    /**
     * Sends the same request as the first load; the callback stops the refresh animation on both
     * success and failure.
     */
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        queryStudyListData(MyApp.getMemberId(), mVersionCode);
    }

    /**
     * Dispatches on the row's taskType as set by the response callback: 0 words, 1 question, 2
     * dubbing, 3 exam, 4 level test, and any other value only shows a toast.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StudyListBean itemBean = mAdapter.getItem(position);
        if (itemBean != null) {
            int taskType = itemBean.getTaskType();
            if (taskType == 0) {
                // Open the learning word page
                IndexPlanActivity.start(getContext(), (int) itemBean.getId());
                MyApp.isStudy = false;
            } else if (taskType == 1) {
                // The question intent needs a context; without one the tap does nothing.
                if (getContext() != null) {
                    int number = itemBean.getNumber();
                    Intent intent = new Intent();
                    // The server's question number picks the screen, for example number 2 opens
                    // ComprehensionActivity and number 7 opens AuditionActivity.
                    switch (number) {
                        case 0:
                            intent.setClass(getContext(), ChoiceActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, KEY_STUDY);
                            break;
                        case 1:
                            intent.setClass(getContext(), ClozeActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, KEY_STUDY);
                            break;
                        case 2:
                            intent.setClass(getContext(), ComprehensionActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, KEY_STUDY);
                            break;

                        case 3:
                            intent.setClass(getContext(), ReadActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, KEY_STUDY);
                            break;
                        case 4:
                            intent.setClass(getContext(), EnglishTranslationActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, KEY_STUDY);
                            break;
                        case 5:
                            intent.setClass(getContext(), ChineseTranslationActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, KEY_STUDY);
                            break;
                        case 6:
                            intent.setClass(getContext(), CompositionActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, KEY_STUDY);
                            break;
                        case 7:
                            intent.setClass(getContext(), AuditionActivity.class);
                            intent.putExtra(IS_COMMIT, false);
                            intent.putExtra(FROM, KEY_STUDY);
                            break;
                        case 8:
                            // Unlike cases 0 to 7, this case sends only the FROM extra.
                            intent.setClass(getContext(), EnclosureActivity.class);
                            intent.putExtra(FROM, KEY_STUDY);
                            break;
                        default:
                            break;

                    }
                    ActivityUtils.startActivity(intent);
                    MyApp.isStudy = false;
                }

            } else if (taskType == 2) {
                // Both permission checks must pass; if either returns false the method returns
                // without opening anything, so the row has to be tapped again.
                if (!PermissionsUtil.requsetVoice(getActivity(), studyCoordinatorLayout)) {
                    return;
                }
                if (!PermissionsUtil.requsetScan(getActivity(), studyCoordinatorLayout)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Sends the whole mDubs list from the last response rather than this row's id.
                bundle.putSerializable(DUBS, (Serializable) mDubs);
                ActivityUtils.startActivity(bundle, NewDubbingActivity.class);
                MyApp.isStudy = false;
            } else if (taskType == 3) { // exam
                // The exam id goes out as a string, and FROM is "Exam" rather than KEY_STUDY.
                Intent intent = new Intent(getContext(), DryRunActivity.class);
                intent.putExtra(EXAM_ID, String.valueOf(itemBean.getId()));
                intent.putExtra(FROM, "Exam");
                intent.putExtra(NAME, itemBean.getName());
                ActivityUtils.startActivity(intent);
                MyApp.isStudy = false;
            } else if (taskType == 4) {//level
                // The level-test row carries no id, so the screen is opened with no extras and
                // MyApp.isStudy is left unchanged.
                ActivityUtils.startActivity(TestActivity.class);
            } else {
                ToastUtils.showLong("题型未知");
            }

        } else {
            // Reached when the adapter returns no item for the tapped position.
            ToastUtils.showLong("题型未知");
        }
    }

    /**
     * Each call makes a new NetUtils and enqueues the call, so the result arrives later through
     * the callback instead of being returned here.
     */
    private void queryStudyListData(String memberId, String versionCode) {
        Call<BaseObjectModel<WordTaskBean>> call = NetworkRequest.getInstance().getTaskList(memberId, versionCode);
        mNetWorkHelper = new NetUtils<>();
        mNetWorkHelper.enqueue(call, new ResponseCallBack<BaseObjectModel<WordTaskBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<WordTaskBean> dataBean) {
                // The null check covers a response that arrives after the view fields have been
                // cleared by unbind.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }

                // A null body counts as no data: the empty view is shown and nothing else changes.
                if (dataBean == null) {
                    post(() -> {
                        if (mLoadingLayout != null) {
                            mLoadingLayout.showEmpty();
                        }
                    });
                    return;
                }

                // Any exception while building the rows, such as a null getData, is only printed.
                // The list keeps its old rows and the loading state still updates below.
                if (dataBean.success()) {
                    try {
                        WordTaskBean wordTaskBean = dataBean.getData();
                        List<WordTaskBean.TodayWordsBean> todayWordsBeans = wordTaskBean.getTodayWords();
                        List<WordTaskBean.TodayQuestionsBean> todayQuestionsBeans = wordTaskBean.getTodayQuestions();
                        WordTaskBean.ExamsBean examsBean = wordTaskBean.getExams();
                        mDubs = wordTaskBean.getDubs();
                        int totalDub = wordTaskBean.getTotalDub();
                        int surplusDub = wordTaskBean.getSurplusDub();
                        double progress = wordTaskBean.getProgress();
                        boolean isLevelExam = wordTaskBean.isLevelExams();
                        // Progress is a fraction turned into a truncated percent, so 0.456 shows
                        // as 45.
                        scheduleTextView.setText(MessageFormat.format("{0}", (int) (progress * 100)));

                        // Rows are first collected in study and then filtered into this fresh
                        // list, in this order: words, level test, questions, exam, dubbing.
                        mListBeans = new ArrayList<>();
                        List<StudyListBean> study = new ArrayList<>();
                        // Each word task becomes one row; unlearned words are total minus
                        // finished, so 30 total and 12 finished gives 18.
                        if (todayWordsBeans != null && todayWordsBeans.size() > 0) {
                            for (int i = 0; i < todayWordsBeans.size(); i++) {
                                WordTaskBean.TodayWordsBean todayWordsBean = todayWordsBeans.get(i);
                                StudyListBean bean = new StudyListBean();
                                bean.setId(todayWordsBean.getTaskAllocationId());
                                bean.setName(todayWordsBean.getTaskName());
                                bean.setLearnWord(todayWordsBean.getFinishWordNum());
                                int totalCount = todayWordsBean.getTotalCount();
                                int finishWordNum = todayWordsBean.getFinishWordNum();
                                bean.setUnlearnWord(totalCount - finishWordNum);
                                int todayWordsNum = todayWordsBean.getTodayWordsNum();
                                bean.setTodayWord(todayWordsNum);
                                bean.setTaskType(0);
                                boolean finish = todayWordsBean.isFinish();
                                bean.setComplete(finish);
                                study.add(bean);
                            }
                        }

                        StudyListBean single = null;
                        if (isLevelExam) {
                            single = new StudyListBean();
                            single.setTaskType(4);
                            // completeType 1 lets the level-test row pass the filter below.
                            single.setCompleteType(1);

                            study.add(single);
                        }
                        if (todayQuestionsBeans != null && todayQuestionsBeans.size() != 0) {
                            for (int i = 0; i < todayQuestionsBeans.size(); i++) {
                                single = new StudyListBean();
                                WordTaskBean.TodayQuestionsBean todayQuestionsBean = todayQuestionsBeans.get(i);
                                int completed = todayQuestionsBean.getCompleted();
                                int unCompleted = todayQuestionsBean.getUnCompleted();
                                single.setId(todayQuestionsBean.getId());
                                single.setUnCompleted(todayQuestionsBean.getUnCompleted());
                                single.setCompleted(todayQuestionsBean.getCompleted());
                                single.setType(todayQuestionsBean.getType());
                                single.setNumber(todayQuestionsBean.getNumber());
                                single.setTaskType(1);
                                // The question state follows from the counts: 0 completed gives 0,
                                // 3 completed with 2 left gives 3 < 5 and so 1, and 5 completed
                                // with 0 left gives 2.
                                if (completed == 0) {     // 0 未开始
                                    single.setCompleteType(0);
                                } else {
                                    if (completed < (completed + unCompleted)) {//1 未完成
                                        single.setCompleteType(1);
                                    } else {    //    已完成
                                        single.setCompleteType(2);
                                    }
                                }

                                study.add(single);

                            }
                        }

                        // An exam id of 0 is treated as no exam, so no row is added.
                        if (examsBean != null && examsBean.getId() != 0) {
                            single = new StudyListBean();
                            single.setId(examsBean.getId());
                            // An exam counts as a single item, so its counts are either 1 done and
                            // 0 left or 0 done and 1 left.
                            if (examsBean.isCompleteStatus()) {
                                single.setCompleted(1);
                                single.setUnCompleted(0);
                                single.setCompleteType(2);
                            } else {
                                single.setCompleted(0);
                                single.setUnCompleted(1);
                                single.setCompleteType(0);
                            }
                            single.setName(examsBean.getName());
                            single.setTaskType(3);
                            study.add(single);
                        }


                        // Dubbing task: 0 left = done, some left = in progress, otherwise not started
                        if (totalDub > 0) {
                            // Worked cases with totalDub 4: surplusDub 0 gives 4 done and type 2,
                            // surplusDub 1 gives 3 done and type 1, and surplusDub 4 gives 0 done
                            // and type 0.
                            if (surplusDub == 0) {
                                // The dub id is set only when mDubs has an entry, in every branch.
                                StudyListBean dubBean = new StudyListBean();
                                if (mDubs != null && !mDubs.isEmpty()) {
                                    dubBean.setId(mDubs.get(0).getId());
                                }
                                dubBean.setCompleted(totalDub - surplusDub);
                                dubBean.setUnCompleted(surplusDub);
                                dubBean.setCompleteType(2);
                                dubBean.setTaskType(2);
                                study.add(dubBean);
                            } else {
                                if (surplusDub < totalDub) {
                                    StudyListBean dubBean = new StudyListBean();
                                    if (mDubs != null && !mDubs.isEmpty()) {
                                        dubBean.setId(mDubs.get(0).getId());
                                    }
                                    dubBean.setCompleted(totalDub - surplusDub);
                                    dubBean.setUnCompleted(surplusDub);
                                    dubBean.setCompleteType(1);
                                    dubBean.setTaskType(2);
                                    study.add(dubBean);
                                } else {
                                    StudyListBean dubBean = new StudyListBean();
                                    if (mDubs != null && !mDubs.isEmpty()) {
                                        dubBean.setId(mDubs.get(0).getId());
                                    }
                                    dubBean.setCompleted(totalDub - surplusDub);
                                    dubBean.setUnCompleted(surplusDub);
                                    dubBean.setCompleteType(0);
                                    dubBean.setTaskType(2);
                                    study.add(dubBean);
                                }
                            }
                        }

                        // Only rows whose completeType is 0, 1 or 2 are kept. Word rows never set
                        // completeType, so their value here is whatever StudyListBean holds by
                        // default.
                        if (study.size() > 0) {
                            for (int i = 0; i < study.size(); i++) {
                                switch (study.get(i).getCompleteType()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        mListBeans.add(study.get(i));
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }

                        // Replaces the adapter's rows with the filtered list.
                        mAdapter.setNewData(mListBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Chooses between content and empty view from the adapter's count after the
                    // update, so a response with no usable rows ends on the empty view.
                    post(() -> {
                        if (mAdapter.getItemCount() > 0) {
                            if (mLoadingLayout != null) {
                                mLoadingLayout.showContent();
                            }
                        } else {
                            if (mLoadingLayout != null) {
                                mLoadingLayout.showEmpty();
                            }
                        }
                    });
                } else {
                    // The server answered but reported failure: the empty view is shown and the
                    // server's message is toasted.
                    post(() -> {
                        if (mLoadingLayout != null) {
                            mLoadingLayout.showEmpty();
                        }
                    });
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort(dataBean.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {

                // Stops the refresh animation and shows the empty view; the null checks cover
                // views that were already unbound.
                post(() -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }

                    if (mLoadingLayout != null) {
                        mLoadingLayout.showEmpty();
                    }
                });

                com.dalreno.bfenglish.utils.ToastUtils.showToastLong(R.string.network_connection_timeout);
            }
        });
    }


    /**
     * Each MyEvent reaches both MyEvent subscribers, and each one acts only on its own message
     * text; this one reloads the list on "updateStudyWord".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStudyWord(MyEvent event) {
        if (event != null) {
            if (event.getMsg().equals("updateStudyWord")) {
                queryStudyListData(MyApp.getMemberId(), mVersionCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPointShow(MyEvent event) {
        if (event != null) {
            // The dot shown here is hidden again when the report screen is opened from
            // onViewClicked.
            if (event.getMsg().equals("redPointShow")) {

                pointImageView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Reloads the study list when the matching messenger key arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Messenger event) {
        // Key 322 reloads the study list, and every other key is ignored.
        switch (event.getKey()) {
            case 322:
                queryStudyListData(MyApp.getMemberId(), mVersionCode);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Marks the study screen as active again each time it comes back to the front; the
        // navigation paths above clear it before leaving.
        MyApp.isStudy = true;
    }

    @OnClick({R.id.percentage_LinearLayout,  R.id.report_ImageView, R.id.plan_ImageView})
    public void onViewClicked(View view) {
        // The percentage area is bound for clicks but does nothing; the report and plan buttons
        // each open a screen and clear MyApp.isStudy.
        switch (view.getId()) {
            case R.id.percentage_LinearLayout:

                break;

            case R.id.report_ImageView:
                ActivityUtils.startActivity(StudyReportActivity.class);
                // Opening the report hides the dot that redPointShow made visible.
                pointImageView.setVisibility(View.GONE);
                MyApp.isStudy = false;
                break;
            case R.id.plan_ImageView:
                ActivityUtils.startActivity(MasterPlanActivity.class);
                MyApp.isStudy = false;
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in bindData, and the last request held in
        // mNetWorkHelper is cancelled.
        EventBus.getDefault().unregister(this);
        if (mNetWorkHelper != null) {
            mNetWorkHelper.cancel();
        }
    }
}
