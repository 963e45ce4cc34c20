/*
 * A deprecated study-entry fragment that loads a member's daily task list, turns it into
 * `StudyListBean` rows in a pull-to-refresh list, and opens the matching screen when a row is
 * tapped. `bindData` registers for EventBus and calls `achieveProgress`, which sets up the adapter
 * and list and makes the first `queryStudyListData` request. A pull-down or an "updateStudyWord"
 * event repeats that request. Each successful response rebuilds `allData` and `dubs`, which
 * `onItemClick` reads later. `MyApp.isStudy` is set true on resume and false after several of the
 * screens here are started. `onDestroy` unregisters from EventBus and cancels the latest request.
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
 * 入口
 * 弃用
 */
@Deprecated

public class StudyFragment2 extends NewBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private static final String TAG = "StudyFragment2";
    /**
     * Passed as the FROM extra to every question-type screen, so they can tell they were opened
     * from this list.
     */
    private static final String KEY_STUDY = "Study";
    /**
     * Bundle key for the serialized `dubs` list handed to the dubbing screen.
     */
    private static final String DUBS = "dubs";//配音实体类
    /**
     * Extra key for the summary-test id, sent as a String.
     */
    private static final String EXAM_ID = "examId";//小结测
    private static final String FROM = "from";//来自哪里
    private static final String NAME = "name";//名称
    private static final String IS_COMMIT = "isCommit";//是否提交
    @BindView(R.id.study_ListView)
    PullToRefreshListView mListView;
    @BindView(R.id.schedule_TextView)
    TextView scheduleTextView;//学习进度
    @BindView(R.id.point_ImageView)
    ImageView pointImageView;//圆点
    @BindView(R.id.study_CoordinatorLayout)
    CoordinatorLayout studyCoordinatorLayout;//权限
    /**
     * Set once in `achieveProgress` and reused by every later request, so a refresh must not run
     * before `achieveProgress`.
     */
    private String mVersionCode;//版本号
    /**
     * Replaced by a new instance on each request; `onDestroy` can cancel only the one held last.
     */
    private NetUtils<BaseObjectModel<StudyBean>> mNetWorkHelper;
    /**
     * Null until the first successful response, then rebuilt on each one. Its order matches the
     * adapter rows that `onItemClick` indexes with position - 1.
     */
    private List<StudyListBean> allData;//学习列表实体类
    private StudyListAdapter adapter;//前台内容适配器
    /**
     * Taken from the latest response and possibly null; the dubbing tap serializes it as is.
     */
    private List<DubsBean> dubs;//聆听配音数据

    @Override
    public Object bindLayout() {
        return R.layout.fragment_study;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in `onDestroy`; until then both `@Subscribe` methods receive
        // events on the main thread.
        EventBus.getDefault().register(this);
        // Runs after the views are bound, since it configures `mListView` directly.
        achieveProgress();
    }

    @Override
    protected boolean userEvent() {
        return false;
    }

    /**
     * 实现进度
     */
    protected void achieveProgress() {
        mVersionCode = String.valueOf(AppUtils.getAppVersionCode());
        // Starts with an empty list; rows arrive only through `adapter.addAll` in the response
        // callback.
        adapter = new StudyListAdapter(getActivity(), new ArrayList<StudyListBean>());
        mListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        mListView.setAdapter(adapter);
        mListView.onRefreshComplete();
        // Only pull-from-start is enabled, so `onPullDownToRefresh` is the only refresh path and
        // `onPullUpToRefresh` is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout loadingLayoutProxy = mListView.getLoadingLayoutProxy(true, true);
        // The proxy covers both the start and end loading layouts (true, true), and each label is
        // a single space, so no text shows while pulling.
        loadingLayoutProxy.setPullLabel(" ");
        loadingLayoutProxy.setLastUpdatedLabel(" ");
        loadingLayoutProxy.setRefreshingLabel(" ");
        loadingLayoutProxy.setReleaseLabel(" ");
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // `isRefresh` is false, so no progress dialog; the list's own refresh indicator is the
        // only feedback.
        queryStudyListData(MyApp.getMemberId(), mVersionCode, false);//刷新请求方法
    }

    /**
     * 上拉
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * 下拉
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same request as the first load, again without the progress dialog.
        queryStudyListData(MyApp.getMemberId(), mVersionCode, false);
    }

    /**
     * 前台列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before any successful load, or on an empty list, are ignored.
        if (allData == null || allData.size() == 0) {
            return;
        }
        // Row positions run one ahead of `allData`: position 0 is skipped, and position 1 maps to
        // `allData.get(0)`.
        if (position < 1) {
            return;
        }
        Intent intent;
        // Task types are the ones `queryStudyListData` assigns: 0 words, 1 question type, 2
        // dubbing, 3 summary test, 4 stage test.
        switch (allData.get(position - 1).getTaskType()) {
            case 0:
                //单词
                intent = new Intent(getActivity(), WordsActivity.class);
                startActivity(intent);
                MyApp.isStudy = false;//进入新页面后设为false
                break;
            case 1:
                //题型
                if (getContext() == null) {
                    return;
                }
                // The row's number, copied from the server's question entry, picks the screen: 0
                // to 7 also send `IS_COMMIT` false, and 8 sends only FROM.
                int i = allData.get(position - 1).getNumber();
                Intent intent4 = new Intent();
                switch (i) {
                    case 0:
                        //选择
                        intent4.setClass(getContext(), ChoiceActivity.class);
                        intent4.putExtra(IS_COMMIT, false);
                        intent4.putExtra(FROM, KEY_STUDY);
                        break;
                    case 1:
                        //完形
                        intent4.setClass(getContext(), ClozeActivity.class);
                        intent4.putExtra(IS_COMMIT, false);
                        intent4.putExtra(FROM, KEY_STUDY);
                        break;
                    case 2:
                        //阅读理解
                        intent4.setClass(getContext(), ComprehensionActivity.class);
                        intent4.putExtra(IS_COMMIT, false);
                        intent4.putExtra(FROM, KEY_STUDY);
                        break;
                    case 3:
                        //阅读
                        intent4.setClass(getContext(), ReadActivity.class);
                        intent4.putExtra(IS_COMMIT, false);
                        intent4.putExtra(FROM, KEY_STUDY);
                        break;
                    case 4:
                        //分节翻译
                        intent4.setClass(getContext(), EnglishTranslationActivity.class);
                        intent4.putExtra(IS_COMMIT, false);
                        intent4.putExtra(FROM, KEY_STUDY);
                        break;
                    case 5:
                        //段落翻译
                        intent4.setClass(getContext(), ChineseTranslationActivity.class);
                        intent4.putExtra(IS_COMMIT, false);
                        intent4.putExtra(FROM, KEY_STUDY);
                        break;
                    case 6:
                        //作文
                        intent4.setClass(getContext(), CompositionActivity.class);
                        intent4.putExtra(IS_COMMIT, false);
                        intent4.putExtra(FROM, KEY_STUDY);
                        break;
                    case 7:
                        //视听
                        intent4.setClass(getContext(), AuditionActivity.class);
                        intent4.putExtra(IS_COMMIT, false);
                        intent4.putExtra(FROM, KEY_STUDY);
                        break;
                    case 8:
                        // 答疑
                        intent4.setClass(getContext(), EnclosureActivity.class);
                        intent4.putExtra(FROM, KEY_STUDY);
                        break;
                    default:
                        break;
                }
                ActivityUtils.startActivity(intent4);
                MyApp.isStudy = false;//进入新页面后设为false
                break;
            case 2:
                //配音
                if (PermissionsUtil.requsetVoice(getActivity(), studyCoordinatorLayout)
                        && PermissionsUtil.requsetScan(getActivity(), studyCoordinatorLayout)) {
                    Bundle bundle = new Bundle();
                    // The cast lets the list go into the Bundle; `dubs` is whatever the latest
                    // response held, possibly null.
                    bundle.putSerializable(DUBS, (Serializable) dubs);
                    ActivityUtils.startActivity(bundle, NewDubbingActivity.class);
                    MyApp.isStudy = false;//进入新页面后设为false
                }
                break;
            case 3:
                //小结测
                Intent intent5 = new Intent(getContext(), DryRunActivity.class);
                // The numeric exam id is sent as a String, and FROM is "Exam" rather than
                // `KEY_STUDY`.
                intent5.putExtra(EXAM_ID, String.valueOf(allData.get(position - 1).getId()));
                intent5.putExtra(FROM, "Exam");
                intent5.putExtra(NAME, allData.get(position - 1).getName());
                ActivityUtils.startActivity(intent5);
                MyApp.isStudy = false;//进入新页面后设为false
                break;
            case 4:
                //阶段测试
                ActivityUtils.startActivity(TestActivity.class);
                break;

        }
    }

    /**
     * 请求方法
     *
     * @param memberId    会员id
     * @param versionCode 版本号
     */
    private void queryStudyListData(String memberId, String versionCode, final boolean isRefresh) {
        Call<BaseObjectModel<StudyBean>> call = NetworkRequest.getInstance().
                studyList(memberId, versionCode);
        // Overwrites the reference to any earlier helper, so only this request can be cancelled
        // from `onDestroy`.
        mNetWorkHelper = new NetUtils<>();
        // Every current caller passes false, so the dialog path, and the matching `hideDialog`
        // calls in both callbacks, do not run today.
        if (isRefresh) {
            showDialog();
        }

        mNetWorkHelper.enqueue(call, new ResponseCallBack<BaseObjectModel<StudyBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StudyBean> body) {
                if (isRefresh) {
                    hideDialog();
                }
                // A null body only ends the refresh animation; `allData` and the adapter keep
                // their previous contents.
                if (body == null) {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    return;
                }
                if (body.success()) {
                    try {

                        mListView.onRefreshComplete();
                        // Reading every field of `data` occurs inside the try block, so a null
                        // `data` ends in the catch below.
                        StudyBean data = body.getData();

                        //今日单词
                        StudyBean.TodayWordsBean todayWords = data.getTodayWords();
                        //今日题型
                        List<StudyBean.TodayQuestionsBean> todayQuestions = data.getTodayQuestions();
                        //今日小结测
                        StudyBean.ExamsBean exams = data.getExams();
                        //今日配音
                        dubs = data.getDubs();
                        //配音总数
                        int totalDub = data.getTotalDub();
                        //剩余多少个
                        int surplusDub = data.getSurplusDub();
                        //任务进度
                        double progress = data.getProgress();
                        //阶段考试权限  true 可点击
                        boolean levelExams = data.isLevelExams();

                        //任务进度
                        scheduleTextView.setText(MessageFormat.format("{0}", (int) (progress * 100)));

                        // Built from scratch on each success, so rows from the previous load never
                        // carry over.
                        allData = new ArrayList<>();

                        List<StudyListBean> studyListBeanList;
                        List<StudyListBean> studyListBeanList2;
                        StudyListBean data1 = null;
                        //1.今日单词
                        //如果为null或者targetWord = 0  那么不显示
                        studyListBeanList = new ArrayList<>();
                        // A words row appears only when the server sent a word block with a
                        // non-zero target.
                        if (todayWords != null && todayWords.getTargetWord() != 0) {
                            studyListBeanList = new ArrayList<>();
                            data1 = new StudyListBean();
                            int learnWord = todayWords.getLearnWord();//已经掌握多少个单词
                            int todayWord = todayWords.getTodayWord();//今日计划
                            data1.setId(todayWords.getId());//id
                            data1.setName(todayWords.getName());//名称
                            data1.setEndTime(todayWords.getEndTime());//结束时间
                            data1.setTodayWord(todayWord);//今日计划
                            data1.setRestTime(todayWords.getRestTime());//休息时间
                            data1.setCompleteWord(todayWords.getCompleteWord());//掌握程度
                            data1.setCompleteLearnWord(todayWords.getCompleteLearnWord());//背诵程度
                            data1.setLearnWord(learnWord);//已经掌握多少个单词
                            data1.setUnlearnWord(todayWords.getUnlearnWord());//未掌握多少
                            data1.setTodayWord(todayWords.getTodayWord());//单词量
                            data1.setTaskType(0);//任务类型  0 单词  1 题型  2 配音  3 小结测 4 阶段测
                            //完成度   0 不可进入   1 可进入   2 不显示
                            if (learnWord == 0) {
                                data1.setCompleteType(0);
                            } else if (learnWord < todayWord) {
                                data1.setCompleteType(1);
                            } else {
                                data1.setCompleteType(2);
                            }
                            studyListBeanList.add(data1);
                        }
                        //2.阶段测试
                        if (levelExams) {
                            data1 = new StudyListBean();
                            data1.setTaskType(4);//任务类型  0 单词  1 题型  2 配音  3 小结测 4 阶段测
                            data1.setCompleteType(1);//完成度   0 不可进入   1 可进入   2 不显示
                            studyListBeanList.add(data1);
                        }

                        //3.题型数据
                        studyListBeanList2 = new ArrayList<>();
                        if (todayQuestions != null && todayQuestions.size() != 0) {
                            // One row per question entry, keeping the server's order; each row's
                            // number later selects the screen in `onItemClick`.
                            for (int i = 0; i < todayQuestions.size(); i++) {
                                StudyBean.TodayQuestionsBean questionsBeans = todayQuestions.get(i);
                                int completed = questionsBeans.getCompleted();
                                int unCompleted = questionsBeans.getUnCompleted();
                                data1 = new StudyListBean();
                                data1.setId(questionsBeans.getId());
                                data1.setUnCompleted(questionsBeans.getUnCompleted());
                                data1.setCompleted(questionsBeans.getCompleted());
                                data1.setType(questionsBeans.getType());
                                data1.setNumber(questionsBeans.getNumber());
                                data1.setTaskType(1);
                                //完成度   0 不可进入   1 可进入   2 不显示
                                if (completed == 0) {
                                    data1.setCompleteType(0);
                                } else if (completed < completed + unCompleted) {
                                    data1.setCompleteType(1);
                                } else {
                                    data1.setCompleteType(2);
                                }
                                studyListBeanList2.add(data1);
                            }
                        }

                        //4.小结测
                        if (exams != null && exams.getId() != 0) {
                            data1 = new StudyListBean();
                            data1.setId(exams.getId());
                            // A finished test records 1 completed and type 2; an unfinished one
                            // records 1 remaining and type 0.
                            if (exams.isCompleteStatus()) {
                                //完成测试
                                data1.setCompleted(1);
                                data1.setUnCompleted(0);
                                data1.setCompleteType(2);
                            } else {
                                data1.setCompleted(0);
                                data1.setUnCompleted(1);
                                data1.setCompleteType(0);
                            }
                            data1.setName(exams.getName());
                            data1.setTaskType(3);
                            studyListBeanList2.add(data1);
                        }
                        //5.配音
                        if (totalDub > 0) {
                            // With `surplusDub` 0, e.g. total 5 and 0 left, the row shows 5
                            // completed with type 2.
                            if (surplusDub == 0) {
                                //全部完成
                                data1 = new StudyListBean();
                                if (dubs != null && dubs.size() > 0) {
                                    // The row's id comes from the first dub when the list is
                                    // non-empty; otherwise the id is left unset.
                                    data1.setId(dubs.get(0).getId());
                                }
                                data1.setCompleted(totalDub - surplusDub);
                                data1.setUnCompleted(surplusDub);
                                data1.setCompleteType(2);
                                data1.setTaskType(2);
                                studyListBeanList2.add(data1);
                            } else if (surplusDub < totalDub) {
                                //部分完成
                                data1 = new StudyListBean();
                                if (dubs != null && dubs.size() > 0) {
                                    data1.setId(dubs.get(0).getId());
                                }
                                data1.setCompleted(totalDub - surplusDub);
                                data1.setUnCompleted(surplusDub);
                                data1.setCompleteType(1);
                                data1.setTaskType(2);
                                studyListBeanList2.add(data1);
                            } else {
                                data1 = new StudyListBean();
                                if (dubs != null && dubs.size() > 0) {
                                    data1.setId(dubs.get(0).getId());
                                }
                                data1.setCompleted(totalDub - surplusDub);
                                data1.setUnCompleted(surplusDub);
                                data1.setCompleteType(0);
                                data1.setTaskType(2);
                                studyListBeanList2.add(data1);
                            }
                        }

                        //筛选
                        if (studyListBeanList.size() > 0) {
                            //单词 阶段测
                            for (int i = 0; i < studyListBeanList.size(); i++) {
                                switch (studyListBeanList.get(i).getCompleteType()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        allData.add(studyListBeanList.get(i));
                                        break;
                                }
                            }
                        }

                        if (studyListBeanList2.size() > 0) {
                            //题型 小结测 配音
                            for (int i = 0; i < studyListBeanList2.size(); i++) {
                                switch (studyListBeanList2.get(i).getCompleteType()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        allData.add(studyListBeanList2.get(i));
                                        break;
                                }
                            }
                        }


                        // addAll replaces the adapter's rows with allData, which each load builds
                        // anew.
                        adapter.addAll(allData);
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    // The server answered but reported no success; its message is shown and the
                    // list is left unchanged.
                    ToastUtils.showToastShort(body.getMessage());
                }
            }


            @Override
            public void onFailureCallback() {
                if (isRefresh) {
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
     * 刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStudyWord(MyEvent myEvent) {
        if (myEvent != null) {
            // Reloads without the dialog when another screen posts "updateStudyWord".
            if (myEvent.getMsg().equals("updateStudyWord")) {
                queryStudyListData(MyApp.getMemberId(), mVersionCode, false);
            }
        }
    }

    /**
     * 设置圆点显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPointShow(MyEvent myEvent) {
        if (myEvent != null) {
            if (myEvent.getMsg().equals("redPointShow")) {
                // The dot stays visible until the report screen is opened from `onViewClicked`.
                pointImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as showing; the navigation branches above set it false again after
        // starting another screen.
        MyApp.isStudy = true;
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.percentage_LinearLayout, R.id.report_ImageView, R.id.plan_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.percentage_LinearLayout:
                // A tap on the percentage area does nothing.
                break;
            case R.id.plan_ImageView:
                //查看学习规划
                ActivityUtils.startActivity(MasterPlanActivity.class);
                MyApp.isStudy = false;//进入新页面后设为false
                break;
            case R.id.report_ImageView:
                //查看学习报告
                ActivityUtils.startActivity(StudyReportActivity.class);
                // Opening the report hides the dot that `redPointShow` made visible.
                pointImageView.setVisibility(View.GONE);
                MyApp.isStudy = false;//进入新页面后设为false
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the destroyed fragment, then cancels only the request held in
        // `mNetWorkHelper`.
        EventBus.getDefault().unregister(this);
        if (mNetWorkHelper != null) {
            mNetWorkHelper.cancel();
        }
    }
}
