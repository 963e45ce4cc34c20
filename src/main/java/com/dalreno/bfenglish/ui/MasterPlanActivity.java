/*
 * Shows a member's overall study plan: a profile header, the current lesson, an off-line task and
 * two collapsible lists, one of book lessons and one of video lessons. onCreate binds the views
 * and calls achieveProgress, which attaches empty adapters and fires downloadMasterPlanData. That
 * first response fills the header, stores both lesson lists in fields and decides which list
 * sections, empty hints and "more" buttons are visible. Taps on a "more" button go through
 * onViewClicked to downloadMasterPlanList, which fetches a further page of one list and appends it
 * to the same field. The page counters and hasMore flags are shared between the click handler and
 * both response callbacks.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.MasterClassListAdapter;
import com.dalreno.bfenglish.adapter.PlanListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.MasterPlanBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.SpecialListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 总体学习计划
 */

public class MasterPlanActivity extends BaseActivity {


    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.portrait_ImageView)
    CircleImageView portraitImageView;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.class_Num)
    TextView classNum;
    @BindView(R.id.study_Num)
    TextView studyNum;
    @BindView(R.id.total_RelativeLayout)
    RelativeLayout totalRelativeLayout;
    @BindView(R.id.level_RelativeLayout)
    RelativeLayout levelRelativeLayout;
    @BindView(R.id.openPlan_ImageView)
    ImageView openPlanImageView;
    @BindView(R.id.problem_RelativeLayout)
    RelativeLayout problemRelativeLayout;
    @BindView(R.id.plan_ListView)
    SpecialListView planListView;
    @BindView(R.id.task_TextView)
    TextView taskTextView;
    @BindView(R.id.openClass_ImageView)
    ImageView openClassImageView;
    @BindView(R.id.class_ListView)
    SpecialListView classListView;
    @BindView(R.id.lessonName_TextView)
    TextView lessonNameTextView;
    @BindView(R.id.planMore_TextView)
    TextView planMoreTextView;
    @BindView(R.id.classMore_TextView)
    TextView classMoreTextView;
    @BindView(R.id.total_TextView)
    TextView totalTextView;
    @BindView(R.id.emptyPlan_TextView)
    TextView emptyPlanTextView;
    @BindView(R.id.emptyBuy_TextView)
    TextView emptyBuyTextView;

    private PlanListAdapter planListAdapter;
    private MasterClassListAdapter masterClassListAdapter;
    /**
     * Whether each list section is expanded; both start true and are forced to false when the
     * first load finds that list empty, so the toggle state matches a hidden list.
     */
    private boolean isPlanOpen = true;
    private boolean isClassOpen = true;

    /**
     * Assigned only from the first-load response; the paging callback appends into these lists, so
     * they stay null until downloadMasterPlanData succeeds.
     */
    private List<MasterPlanBean.MemberBookLessonsBean> planMemberBookLessons;
    private List<MasterPlanBean.MemberVideoLessonsBean> classMemberVideoLessons;

    /**
     * Copied from each response; they decide whether expanding a section also shows its "more"
     * button.
     */
    private boolean hasMoreBookLesson;
    private boolean hasMoreVideoLesson;
    /**
     * Both counters start at 1 because the first page arrives with the combined first load, so the
     * first "more" tap asks for page 2 with a page size of 2.
     */
    private int planPage = 1;
    private int classPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_plan);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Binding must follow setContentView and come before achieveProgress, which writes to the
        // bound views straight away.
        ButterKnife.bind(this);
        achieveProgress();
    }

    /**
     * The adapters start empty so both lists exist before any data arrives; the first load later
     * feeds them through addAll.
     */
    private void achieveProgress() {
        titleTextView.setText("总体学习计划");
        planListAdapter = new PlanListAdapter(this, new ArrayList<>());
        planListView.setAdapter(planListAdapter);

        masterClassListAdapter = new MasterClassListAdapter(this, new ArrayList<>());
        classListView.setAdapter(masterClassListAdapter);

        downloadMasterPlanData(MyApp.getMemberId());

        classListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // A tap before the first load finishes, or on an empty list, does nothing; otherwise
            // the lesson at the tapped position is opened with its shopLessonId sent as a string.
            if (classMemberVideoLessons == null || classMemberVideoLessons.size() == 0)
                return;

            Intent intent = new Intent(MasterPlanActivity.this,
                    RecordingActivity.class);
            intent.putExtra("shopLessonId", "" + classMemberVideoLessons.get(i).getShopLessonId());
            intent.putExtra("name", classMemberVideoLessons.get(i).getName());
            startActivity(intent);
        });
    }

    /**
     * One handler serves five views: the back arrow closes the screen, the two arrows collapse or
     * expand a section, and the two "more" labels request the next page of their list.
     */
    @OnClick({R.id.back_ImageView, R.id.openPlan_ImageView, R.id.openClass_ImageView
            , R.id.planMore_TextView, R.id.classMore_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.openClass_ImageView:
                // Collapsing hides the list together with its "more" button and turns the arrow
                // down; expanding turns it back up.
                if (isClassOpen) {
                    classListView.setVisibility(View.GONE);
                    isClassOpen = false;
                    openClassImageView.setImageResource(R.mipmap.down);
                    classMoreTextView.setVisibility(View.GONE);
                } else {
                    // The "more" button comes back only if the last response reported further
                    // pages, so collapsing and expanding never reveals it for an exhausted list.
                    if (hasMoreVideoLesson)
                        classMoreTextView.setVisibility(View.VISIBLE);
                    classListView.setVisibility(View.VISIBLE);
                    isClassOpen = true;
                    openClassImageView.setImageResource(R.mipmap.top);
                }
                break;
            case R.id.openPlan_ImageView:
                if (isPlanOpen) {
                    planListView.setVisibility(View.GONE);
                    isPlanOpen = false;
                    openPlanImageView.setImageResource(R.mipmap.down);
                    planMoreTextView.setVisibility(View.GONE);
                } else {
                    if (hasMoreBookLesson)
                        planMoreTextView.setVisibility(View.VISIBLE);
                    isPlanOpen = true;
                    openPlanImageView.setImageResource(R.mipmap.top);
                    planListView.setVisibility(View.VISIBLE);
                }
                break;
            // The page number advances before the request and is rolled back if the request
            // fails, so the next tap asks for the same page again.
            case R.id.planMore_TextView:
                planPage++;
                downloadMasterPlanList(MyApp.getMemberId(), "0", planPage, 2);
                break;
            case R.id.classMore_TextView:
                classPage++;
                downloadMasterPlanList(MyApp.getMemberId(), "1", classPage, 2);
                break;

        }
    }

    /**
     * 分页请求数据
     *
     * @param memberId
     * @param type     0书本课课程 1视频课程
     * @param position
     * @param pageSize
     */
    private void downloadMasterPlanList(String memberId, String type, int position, int pageSize) {
        // Page number and page size travel as strings. The type string also picks which half of
        // the reply is read: "0" for book lessons, anything else for video lessons. showDialog
        // runs before the call is queued, and every callback path hides the dialog again.
        Call<BaseObjectModel<MasterPlanBean>> call = NetworkRequest.getInstance().masterList(memberId, type
                , "" + position, "" + pageSize);
        NetUtils<BaseObjectModel<MasterPlanBean>> netUtils =
                new NetUtils<>(this, false);
        showDialog();

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<MasterPlanBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<MasterPlanBean> response) {
                hideDialog();
                if (response == null) return;
                if (response.success()) {
                    try {
                        MasterPlanBean masterPlanBean = response.api_data;
                        if (type.equals("0")) {
                            List<MasterPlanBean.MemberBookLessonsBean> memberBookLessons
                                    = masterPlanBean.getMemberBookLessons();
                            // The flag is updated before the empty-page check, so an empty final
                            // page still hides the "more" button.
                            hasMoreBookLesson = masterPlanBean.isHasMoreBookLesson();
                            if (!hasMoreBookLesson) {
                                planMoreTextView.setVisibility(View.GONE);
                            }

                            if (memberBookLessons == null || memberBookLessons.size() == 0)
                                return;
                            // The new page is appended to the list the first load stored, and that
                            // list is then handed to the adapter.
                            planMemberBookLessons.addAll(memberBookLessons);
                            planListAdapter.addAll(planMemberBookLessons);
                            planListAdapter.notifyDataSetChanged();
                        } else {
                            List<MasterPlanBean.MemberVideoLessonsBean> memberVideoLessons
                                    = masterPlanBean.getMemberVideoLessons();
                            hasMoreVideoLesson = masterPlanBean.isHasMoreVideoLesson();
                            if (!hasMoreVideoLesson) {
                                classMoreTextView.setVisibility(View.GONE);
                            }
                            if (memberVideoLessons == null || memberVideoLessons.size() == 0)
                                return;
                            classMemberVideoLessons.addAll(memberVideoLessons);
                            masterClassListAdapter.addAll(classMemberVideoLessons);
                            masterClassListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply the server marks unsuccessful is reported through its api_message.
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Only the counter of the requested list is rolled back, chosen by the same type
                // string as the success branch.
                if (type.equals("0")) {
                    planPage--;
                } else {
                    classPage--;
                }
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 首页数据
     *
     * @param memberId
     */
    private void downloadMasterPlanData(String memberId) {
        // Fetches the header data and the first page of both lists in one request. Its success
        // handler is the only place that assigns both list fields and sets the first visibility of
        // each section.
        Call<BaseObjectModel<MasterPlanBean>> call = NetworkRequest.getInstance().masterPlan(memberId);
        NetUtils<BaseObjectModel<MasterPlanBean>> netUtils =
                new NetUtils<>(this, false);
        showDialog();

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<MasterPlanBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<MasterPlanBean> response) {
                hideDialog();
                if (response == null) return;
                if (response.success()) {
                    try {
                        MasterPlanBean masterPlanBean = response.api_data;
                        String avatar = masterPlanBean.getAvatar();//头像
                        String name = masterPlanBean.getName();//姓名
                        int accountLesson = masterPlanBean.getAccountLesson();//学习课课程数
                        double accountHours = masterPlanBean.getAccountHours();//学习时长

                        masterPlanBean.getMemberLessionHours();
                        String lessonName = masterPlanBean.getLessonName();//当前课程名
                        planMemberBookLessons = masterPlanBean.getMemberBookLessons();
                        String offLineTask = masterPlanBean.getOffLineTask();
                        classMemberVideoLessons = masterPlanBean.getMemberVideoLessons();
                        hasMoreBookLesson = masterPlanBean.isHasMoreBookLesson();
                        hasMoreVideoLesson = masterPlanBean.isHasMoreVideoLesson();
                        int totalCount = masterPlanBean.getTotalCount();
                        // MessageFormat formats numbers with the default locale's grouping, so for
                        // example 12 gives "12节课" and 1234 gives "1,234节课".
                        totalTextView.setText(MessageFormat.format("{0}节课", totalCount));
                        LoadImageUtils.loadCircleImage(MasterPlanActivity.this,
                                avatar, portraitImageView);
                        nameTextView.setText(name);
                        classNum.setText(MessageFormat.format("{0}", accountLesson));
                        // The hours are a double, so MessageFormat prints at most three decimals:
                        // 2.5 shows as "2.5" and 1.23456 as "1.235".
                        studyNum.setText(MessageFormat.format("{0}", accountHours));
                        lessonNameTextView.setText(lessonName);
                        // An empty or null task shows a grey placeholder; a real task is shown in
                        // black.
                        if (TextUtils.isEmpty(offLineTask)) {
                            taskTextView.setText("暂无课下任务");
                            taskTextView.setTextColor(Color.parseColor("#999999"));
                        } else {
                            taskTextView.setText(offLineTask);
                            taskTextView.setTextColor(Color.parseColor("#000000"));
                        }

                        // With lessons present, the list, its arrow and (if more pages exist) the
                        // "more" button are shown and the empty hint is hidden. Otherwise all
                        // three are hidden, the empty hint shows, and isPlanOpen becomes false;
                        // with the arrow hidden, the section cannot be toggled.
                        if (planMemberBookLessons != null && planMemberBookLessons.size() != 0) {
                            if (hasMoreBookLesson)
                                planMoreTextView.setVisibility(View.VISIBLE);
                            planListView.setVisibility(View.VISIBLE);
                            planListAdapter.addAll(planMemberBookLessons);
                            planListAdapter.notifyDataSetChanged();
                            openPlanImageView.setVisibility(View.VISIBLE);
                            emptyPlanTextView.setVisibility(View.GONE);
                        } else {
                            planMoreTextView.setVisibility(View.GONE);
                            planListView.setVisibility(View.GONE);
                            isPlanOpen = false;
                            openPlanImageView.setVisibility(View.GONE);
                            emptyPlanTextView.setVisibility(View.VISIBLE);
                        }

                        // The video list follows the same rule as the book list, with its own
                        // empty hint and isClassOpen flag.
                        if (classMemberVideoLessons != null && classMemberVideoLessons.size() != 0) {
                            if (hasMoreVideoLesson)
                                classMoreTextView.setVisibility(View.VISIBLE);
                            masterClassListAdapter.addAll(classMemberVideoLessons);
                            masterClassListAdapter.notifyDataSetChanged();
                            openClassImageView.setVisibility(View.VISIBLE);
                            classListView.setVisibility(View.VISIBLE);
                            emptyBuyTextView.setVisibility(View.GONE);
                        } else {
                            classMoreTextView.setVisibility(View.GONE);
                            classListView.setVisibility(View.GONE);
                            isClassOpen = false;
                            openClassImageView.setVisibility(View.GONE);
                            emptyBuyTextView.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                // On failure only the dialog and a timeout toast are handled; the lesson fields
                // stay null and the page counters are untouched.
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }
}
