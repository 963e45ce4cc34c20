/*
 * Builds the learner's daily study task list in a pull-to-refresh list and opens the matching
 * screen when a row is tapped. bindData registers for EventBus events and calls achieveProgress,
 * which sets up the list and makes the first request. queryStudyListData fetches the task data,
 * turns each part of it (word plans, a level test, question sets, an exam, dubbing) into
 * StudyListBean rows, and hands them to the adapter. A pull-down, an "updateStudyWord" event or a
 * Messenger event with key 322 repeats that request. onItemClick finds the tapped row in allData,
 * not in the adapter. The shared MyApp.isStudy flag is set on resume and cleared when the fragment
 * opens most other screens.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.learn.mvp.ui.word.IndexPlanActivity;
import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.StudyListAdapter3;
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
import com.dalreno.bfenglish.utils.ToastUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@Deprecated
public class StudyFragment3 extends NewBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    /**
     * Intent and bundle keys, and the KEY_STUDY value passed under FROM, are shared with the
     * screens this fragment opens.
     */
    private static final String KEY_STUDY = "Study";
    private static final String IS_COMMIT = "isCommit";
    private static final String FROM = "from";
    private static final String EXAM_ID = "examId";
    private static final String TAG = "StudyFragment3";
    private static final String DUBS = "dubs";
    private static final String NAME = "name";
    @BindView(R.id.study_ListView)
    PullToRefreshListView mListView;
    @BindView(R.id.schedule_TextView)
    TextView scheduleTextView;
    @BindView(R.id.point_ImageView)
    ImageView pointImageView;
    @BindView(R.id.study_CoordinatorLayout)
    CoordinatorLayout studyCoordinatorLayout;
    private StudyListAdapter3 adapter;
    /**
     * Holds the helper for the latest task-list request. Each query replaces it, and onDestroy
     * cancels only the one held here.
     */
    private NetUtils<BaseObjectModel<WordTaskBean>> mNetWorkHelper;
    /**
     * Rows built from the last successful response. onItemClick indexes into this list.
     */
    private List<StudyListBean> allData;
    /**
     * Dubbing items from the last successful response, passed whole to the dubbing screen.
     */
    private List<DubsBean> dubs;
    /**
     * App version code as a string, computed once in achieveProgress and sent with every task-list
     * request.
     */
    private String mVersionCode;

    @Override
    public Object bindLayout() {
        return R.layout.fragment_study;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        // This must be paired with the unregister in onDestroy. The three @Subscribe methods only
        // receive events while the fragment is registered.
        EventBus.getDefault().register(this);
        achieveProgress();
    }

    /**
     * Sets up the list once and starts the first load. It uses mListView, so the views must
     * already be bound.
     */
    protected void achieveProgress() {
        mVersionCode = String.valueOf(AppUtils.getAppVersionCode());
        // The adapter starts empty; rows arrive later through adapter.addAll in the response
        // callback.
        adapter = new StudyListAdapter3(this.getActivity(), new ArrayList<>());
        // Inflated without a parent; the list shows it whenever the adapter has no rows.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        mListView.setEmptyView(view);
        mListView.setAdapter(adapter);
        mListView.onRefreshComplete();
        //下拉刷新
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The proxy covers both the start and end loading layouts. Each label is set to a single
        // space, so the header shows no text in any state.
        ILoadingLayout header = mListView.getLoadingLayoutProxy(true, true);
        header.setPullLabel(" ");//刚下拉时
        header.setLastUpdatedLabel(" ");
        header.setRefreshingLabel(" ");//刷新时
        header.setReleaseLabel(" ");//下拉到可以进行刷新
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // Initial load without the progress dialog.
        queryStudyListData(MyApp.getMemberId(), mVersionCode, false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down reloads with the same member id and version. Every branch of the callback
        // stops the list's refresh indicator.
        queryStudyListData(MyApp.getMemberId(), mVersionCode, false);
    }

    /**
     * Left empty because the mode set in achieveProgress enables only pull-down refresh.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Opens the screen for the row's taskType: 0 is a word plan, 1 a question set chosen by its
     * number, 2 dubbing, 3 an exam, 4 the level test. Any other type does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (allData == null || allData.size() == 0) {
            return;
        }
        // Position 0 is not treated as a data row, so position p maps to allData index p - 1. For
        // example, tapping position 3 opens allData.get(2).
        if (position < 1) {
            return;
        }
        StudyListBean item = allData.get(position - 1);
        int taskType = item.getTaskType();
        if (taskType == 0) {
            // The id is narrowed to int. For a word row it holds the task allocation id set in the
            // response handler.
            IndexPlanActivity.start(getContext(), (int) item.getId());
            MyApp.isStudy = false;
        } else if (taskType == 1) {
            // A question set needs a context to build the intent; without one, the tap does
            // nothing.
            if (getContext() != null) {
                int number = item.getNumber();
                Intent intent = new Intent();
                // number picks one of the exercise screens 0 to 8. Every case passes from=Study,
                // and every case except 8 also passes isCommit=false.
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
                        intent.setClass(getContext(), EnclosureActivity.class);
                        intent.putExtra(FROM, KEY_STUDY);
                        break;
                }
                ActivityUtils.startActivity(intent);
                MyApp.isStudy = false;
            }
        } else if (taskType == 2) {
            // Both the voice and scan permission checks must return true. Because &&
            // short-circuits, the scan check runs only if the voice check passes.
            if (PermissionsUtil.requsetVoice(getActivity(), studyCoordinatorLayout) && PermissionsUtil.requsetScan(getActivity(), studyCoordinatorLayout)) {
                Bundle bundle = new Bundle();
                // Sends the whole dubs list from the last response, not just this row's item.
                bundle.putSerializable(DUBS, (Serializable) dubs);
                ActivityUtils.startActivity(bundle, NewDubbingActivity.class);
                MyApp.isStudy = false;
            }
        } else if (taskType == 3) {
            Intent intent = new Intent(getContext(), DryRunActivity.class);
            // The exam id goes as a string, and FROM is "Exam" rather than KEY_STUDY.
            intent.putExtra(EXAM_ID, String.valueOf(item.getId()));
            intent.putExtra(FROM, "Exam");
            intent.putExtra(NAME,  item.getName());
            ActivityUtils.startActivity(intent);
            MyApp.isStudy = false;
        } else if (taskType == 4) {
            ActivityUtils.startActivity(TestActivity.class);
        }
    }

    /**
     * Requests the task list for the member and version. On success it rebuilds allData from the
     * response and adds it to the adapter. refreshDialog decides whether a progress dialog wraps
     * the call; every call shown passes false.
     */
    private void queryStudyListData(String memberId, String version, boolean refreshDialog) {
        Call<BaseObjectModel<WordTaskBean>> observable = NetworkRequest.getInstance().getTaskList(memberId, version);
        // A fresh helper is made for each request; the field keeps only the newest one.
        mNetWorkHelper = new NetUtils<BaseObjectModel<WordTaskBean>>();
        if (refreshDialog) {
            showDialog();
        }
        mNetWorkHelper.enqueue(observable, new ResponseCallBack<BaseObjectModel<WordTaskBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<WordTaskBean> response) {
                if (refreshDialog) {
                    hideDialog();
                }
                // A null response only ends the refresh animation; the rows already shown stay as
                // they are.
                if (response == null) {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    return;
                }
                if (response.success()) {
                    // Any exception while building rows, such as a null data object, is caught and
                    // printed, and the adapter is then not updated.
                    try {
                        mListView.onRefreshComplete();
                        WordTaskBean wordTaskBean = response.getData();
                        List<WordTaskBean.TodayWordsBean> todayWords = wordTaskBean.getTodayWords();
                        List<WordTaskBean.TodayQuestionsBean> todayQuestions = wordTaskBean.getTodayQuestions();
                        WordTaskBean.ExamsBean exams = wordTaskBean.getExams();
                        dubs = wordTaskBean.getDubs();
                        int totalDub = wordTaskBean.getTotalDub();
                        int surplusDub = wordTaskBean.getSurplusDub();
                        double progress = wordTaskBean.getProgress();
                        boolean levelExams = wordTaskBean.isLevelExams();
                        // Progress is a fraction, and multiplying by 100 then casting truncates
                        // it. For example, 0.456 shows as 45.
                        scheduleTextView.setText(MessageFormat.format("{0}", (int) (progress * 100)));

                        // Rows are collected in temData in display order (word plans, level test,
                        // question sets, exam, dubbing) and only then copied into allData.
                        allData = new ArrayList<>();
                        List<StudyListBean> temData = new ArrayList<>();
                        StudyListBean studyListBean;
                        if (todayWords != null && todayWords.size() > 0) {
                            for (int i = 0; i < todayWords.size(); i++) {
                               WordTaskBean.TodayWordsBean todayWordsBean = todayWords.get(i);
                                studyListBean = new StudyListBean();
                                studyListBean.setId(todayWordsBean.getTaskAllocationId());
                                studyListBean.setName(todayWordsBean.getTaskName());
                                studyListBean.setLearnWord(todayWordsBean.getFinishWordNum());
                                // The unlearned count is total minus finished. For example, 30
                                // total with 12 finished gives 18.
                                studyListBean.setUnlearnWord(todayWordsBean.getTotalCount() - todayWordsBean.getFinishWordNum());
                                studyListBean.setTodayWord(todayWordsBean.getTodayWordsNum());
                                studyListBean.setTaskType(0);
                                studyListBean.setComplete(todayWordsBean.isFinish());
                                temData.add(studyListBean);
                            }
                        }

                        StudyListBean studyListBean1 = null;
                        // The level test row carries only taskType 4 and completeType 1; it has no
                        // id or name.
                        if (levelExams) {
                            studyListBean1 = new StudyListBean();
                            studyListBean1.setTaskType(4);
                            studyListBean1.setCompleteType(1);
                            temData.add(studyListBean1);
                        }

                        if (todayQuestions != null && todayQuestions.size() != 0) {
                            for (int i = 0; i < todayQuestions.size(); i++) {
                               WordTaskBean.TodayQuestionsBean todayQuestionsBean = todayQuestions.get(i);
                                final int completed = todayQuestionsBean.getCompleted();
                                final int unCompleted = todayQuestionsBean.getUnCompleted();
                                studyListBean1 = new StudyListBean();
                                studyListBean1.setId(todayQuestionsBean.getId());
                                studyListBean1.setUnCompleted(todayQuestionsBean.getUnCompleted());
                                studyListBean1.setCompleted(todayQuestionsBean.getCompleted());
                                studyListBean1.setType(todayQuestionsBean.getType());
                                studyListBean1.setNumber(todayQuestionsBean.getNumber());
                                studyListBean1.setTaskType(1);
                                // completeType is 0 when nothing is completed, 1 when the set is
                                // partly done, and 2 otherwise. For example, 3 completed and 2
                                // uncompleted gives 3 < 5, so 1, while 5 completed and 0
                                // uncompleted gives 2.
                                if (completed == 0) {
                                    studyListBean1.setCompleteType(0);
                                } else if ((completed < (unCompleted + completed))) {
                                    studyListBean1.setCompleteType(1);
                                } else {
                                    studyListBean1.setCompleteType(2);
                                }
                                temData.add(studyListBean1);
                            }
                        }
                        // An exam with id 0 counts as absent. A present exam is shown as 1 of 1
                        // done or 0 of 1 done, depending on its completion flag.
                        if (exams != null && exams.getId() != 0) {
                            studyListBean1 = new StudyListBean();
                            studyListBean1.setId(exams.getId());
                            if (exams.isCompleteStatus()) {
                                studyListBean1.setCompleted(1);
                                studyListBean1.setUnCompleted(0);
                                studyListBean1.setCompleteType(2);
                            } else {
                                studyListBean1.setCompleted(0);
                                studyListBean1.setUnCompleted(1);
                                studyListBean1.setCompleteType(0);
                            }
                            studyListBean1.setName(exams.getName());
                            studyListBean1.setTaskType(3);
                            temData.add(studyListBean1);
                        }

                        // A single dubbing row sums up all dubs and takes its id from the first
                        // one. completed is totalDub minus surplusDub. For example, total 4 with 1
                        // left gives 3 completed and completeType 1; 0 left gives 2; 4 left gives
                        // 0. dubs must be non-empty here, or get(0) throws into the catch below.
                        if (totalDub > 0) {
                            if (surplusDub == 0) {
                                studyListBean1 = new StudyListBean();
                                DubsBean dubsBean = dubs.get(0);
                                studyListBean1.setId(dubsBean.getId());
                                studyListBean1.setCompleted(totalDub - surplusDub);
                                studyListBean1.setUnCompleted(surplusDub);
                                studyListBean1.setCompleteType(2);
                                studyListBean1.setTaskType(2);
                                temData.add(studyListBean1);
                            } else {
                                if (surplusDub < totalDub) {
                                    studyListBean1 = new StudyListBean();
                                    DubsBean dubsBean = dubs.get(0);
                                    studyListBean1.setId(dubsBean.getId());
                                    studyListBean1.setCompleted(totalDub - surplusDub);
                                    studyListBean1.setUnCompleted(surplusDub);
                                    studyListBean1.setCompleteType(1);
                                    studyListBean1.setTaskType(2);
                                    temData.add(studyListBean1);
                                } else {
                                    studyListBean1 = new StudyListBean();
                                    DubsBean dubsBean = dubs.get(0);
                                    studyListBean1.setId(dubsBean.getId());
                                    studyListBean1.setCompleted(totalDub - surplusDub);
                                    studyListBean1.setUnCompleted(surplusDub);
                                    studyListBean1.setCompleteType(0);
                                    studyListBean1.setTaskType(2);
                                    temData.add(studyListBean1);
                                }
                            }
                        }

                        // Only rows whose completeType is 0, 1 or 2 are copied into allData, in
                        // the same order.
                        if (temData.size() > 0) {
                            for (int i = 0; i < temData.size(); i++) {
                                switch (temData.get(i).getCompleteType()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        allData.add(temData.get(i));
                                        break;
                                }
                            }
                        }
                        adapter.addAll(allData);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            // On a network failure this hides any dialog, stops the refresh and shows a timeout
            // message; rows already shown are kept.
            @Override
            public void onFailureCallback() {
                if (refreshDialog) {
                    hideDialog();
                }
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                ToastUtils.showToastLong(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Both MyEvent subscribers receive every MyEvent and filter by message. This one reloads the
     * list for "updateStudyWord" and runs on the main thread so it can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStudyWord(MyEvent myEvent) {
        if (myEvent != null && myEvent.getMsg().equals("updateStudyWord")) {
            queryStudyListData(MyApp.getMemberId(), mVersionCode, false);
        }
    }

    /**
     * Shows the red dot for "redPointShow". Opening the report screen through onViewClicked hides
     * it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPointShow(MyEvent myEvent) {
        if (myEvent != null && myEvent.getMsg().equals("redPointShow")) {
            pointImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A Messenger event with key 322 reloads the list; other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Messenger messenger) {
        switch (messenger.getKey()) {
            case 322:
                queryStudyListData(MyApp.getMemberId(), mVersionCode, false);
                break;
        }
    }

    /**
     * Marks the study screen as active each time it resumes. Most navigation paths in this
     * fragment set the flag back to false.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApp.isStudy = true;
    }

    /**
     * The percentage area is bound but does nothing when clicked. Plan opens the master plan;
     * report opens the study report and hides the red dot.
     */
    @OnClick({R.id.percentage_LinearLayout, R.id.report_ImageView, R.id.plan_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.percentage_LinearLayout:
                break;
            case R.id.plan_ImageView:
                ActivityUtils.startActivity(MasterPlanActivity.class);
                MyApp.isStudy = false;
                break;
            case R.id.report_ImageView:
                ActivityUtils.startActivity(StudyReportActivity.class);
                pointImageView.setVisibility(View.GONE);
                MyApp.isStudy = false;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the fragment after destruction. Only the most
        // recent task-list request is cancelled.
        EventBus.getDefault().unregister(this);
        if (mNetWorkHelper != null) {
            mNetWorkHelper.cancel();
        }
    }

    @Override
    protected boolean userEvent() {
        return false;
    }

}
