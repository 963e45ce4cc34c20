/*
 * Shows one multiple-choice question from the fragment's arguments and lets the user pick an
 * answer by swiping through its options in a snapping RecyclerView. The RecyclerView is placed
 * into the container layout, and a row of dots follows the fully visible option. achieveProgress
 * reads the arguments and builds the list. SwipeGestureHelper then calls onSwipe with the chosen
 * option. Depending on the "from" string, onSwipe either submits the answer through one of three
 * network calls or, for "Grade", posts correctness events directly. The static flags isTopic,
 * isCommit and isComplete on SwipeGestureHelper are written here for the swipe helper to read. The
 * fragment is registered with EventBus from initContentView until onDestroyView, and while
 * registered a matching "selected" message shows a usage tip whose shown state is kept through
 * GreenDaoUtils.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.ChoiceAdapterClass;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.SnappingBean;
import com.dalreno.bfenglish.bean.TipExercisesBean;
import com.dalreno.bfenglish.dialog.ChoiceTipDialog;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.ui.ChoiceExplanActivity;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.snapping.SnappingSwipingViewBuilder;
import com.dalreno.bfenglish.widget.snapping.SwipeGestureHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 选择题界面
 */
public class ChoiceFragment extends BaseFragment implements SwipeGestureHelper.OnSwipeListener {

    @BindView(R.id.choice_ViewPager)
    ViewPager choiceViewPager;
    @BindView(R.id.question_TextView)
    TextView questionTextView;//问题
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.num_TextView)
    TextView numTextView;//题目序号
    /**
     * Holds the options on screen; its getMyResults list is cleared and refilled from as after
     * every change, followed by notifyDataSetChanged.
     */
    private ChoiceAdapterClass adapterClass;
    /**
     * One dot per option, sized by MAX_NUM in initTipsImages; setImageBackground indexes it with
     * adapter positions, so it must match the option order in as.
     */
    private ImageView[] tips;
    private ChoiceBean choiceBean;
    private String total;
    private String from;
    private String practiceId;
    /**
     * Zero-based index of this question in its set; used for the "n/total" label, every
     * SnappingBean posted, the isOver check and the message matched in selected.
     */
    private int mPosition;
    private boolean isCommit;//是否已经提交过答案
    /**
     * Options of the first OptionsBean; indices match the adapter positions passed to onSwipe, and
     * selection flags are written straight into these objects.
     */
    private List<ChoiceBean.OptionsBean.AsBean> as;
    private ChoiceBean.OptionsBean optionsBean;
    /**
     * Set to as.size() in achieveProgress; it stays 0 when there are no options, and then no dots
     * are built.
     */
    private int MAX_NUM = 0;//最大轮播個數

    Unbinder unbinder;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice, container, false);
        // Views must be bound before achieveProgress touches them; the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView; this registration is what lets selected
        // receive MyEvent posts.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // "ChoiceBean" and "from" must be present: choiceBean is dereferenced and from is compared
        // with equals, with no null handling in between.
        choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
        practiceId = getArguments().getString("practiceId");
        isCommit = getArguments().getBoolean("isCommit", false);//是否已经提交过答案
        mPosition = getArguments().getInt("position", 0);
        total = getArguments().getString("total");
        from = getArguments().getString("from");
        if (from.equals("Grade")) {
            numTextView.setVisibility(View.GONE);
        }
        // Shows a one-based position, e.g. mPosition 2 with total "10" gives "3/10"; for Grade and
        // Topic the label is hidden anyway.
        numTextView.setText(MessageFormat.format("{0}/{1}", mPosition + 1, total));
        if (from.equals("Topic")) {
            numTextView.setVisibility(View.GONE);
            SwipeGestureHelper.isTopic = true;//专题
        } else {
            SwipeGestureHelper.isTopic = false;
        }
        // These flags are static, so they hold whatever the most recently initialised
        // ChoiceFragment wrote, not necessarily the page on screen.
        SwipeGestureHelper.isCommit = isCommit;//向快滑监听事件传送数据
        // This second check runs after the Topic check and sets isTopic again, so both "Topic"
        // and "ReportPractice" leave it true.
        if (from.equals("ReportPractice") || from.equals("Topic")) {
            SwipeGestureHelper.isTopic = true;
        } else {
            SwipeGestureHelper.isTopic = false;
        }
        List<ChoiceBean.OptionsBean> options = choiceBean.getOptions();
        // With no options the method stops here: no list, no dots, no scroll listener, and as and
        // tips stay unset.
        if (options == null || options.size() == 0) {
            return;
        }
        // Only the first OptionsBean is shown; its question is rendered as HTML, and an empty
        // question leaves the text view unchanged.
        optionsBean = options.get(0);
        String q = optionsBean.getQ();
        if (!TextUtils.isEmpty(q)) {
            questionTextView.setText(Html.fromHtml(q));
        }
        as = optionsBean.getAs();
        MAX_NUM = as.size();
        // The adapter starts empty and is filled through getMyResults below, the same refill used
        // in onSwipe.
        adapterClass = new ChoiceAdapterClass(getActivity(), new ArrayList<>());
        // Registering this fragment as the swipe listener is what makes the swipe helper call
        // onSwipe; margins are given in dp.
        RecyclerView snappingSwipingRecyclerView = new SnappingSwipingViewBuilder(getActivity())
                .setAdapter(adapterClass)
                .setHeadTailExtraMarginDp(17)
                .setItemMarginDp(10, 20, 10, 25)
                .setOnSwipeListener(this)
                .setSnapMethod(2)
                .build();
        adapterClass.getMyResults().clear();
        adapterClass.getMyResults().addAll(as);
        adapterClass.notifyDataSetChanged();
        // Scrolls to any option already marked selected (onSwipe sets these flags); if several are
        // marked, the last one wins.
        for (int i = 0; i < as.size(); i++) {
            boolean isSelected = as.get(i).isSelected();
            if (isSelected) {
                snappingSwipingRecyclerView.scrollToPosition(i);
            }
        }
        // The list fills the whole container and is only attached when the container view is
        // bound.
        if (container != null) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.MATCH_PARENT);
            snappingSwipingRecyclerView.setLayoutParams(layoutParams);
            container.addView(snappingSwipingRecyclerView);
        }
        // Built after MAX_NUM is known; the first dot starts highlighted.
        initTipsImages();
        // Highlights the dot of the last completely visible item; a result of -1, meaning no item
        // is fully visible, leaves the dots as they are.
        snappingSwipingRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                Log.i("==========", "====itemCount====="+layoutManager.getItemCount()+"====lastCompletelyVisibleItemPosition====="+lastCompletelyVisibleItemPosition);
                if (lastCompletelyVisibleItemPosition == -1) {
                } else {
                    setImageBackground(lastCompletelyVisibleItemPosition);
                }
            }
        });
    }

    /**
     * 滑动选中答案后回调，根据来源提交答案
     *
     * @param recyclerView
     * @param position     位置
     * @param velocity     速度
     */
    @Override
    public void onSwipe(RecyclerView recyclerView, int position, float velocity) {
        // Every source except Grade first clears isComplete and posts a SnappingBean with this
        // question's index, then submits the chosen option's id. DryRun and ReportPractice use the
        // practice call, Study and ReportTask the task call, and Exam and ExamReport the exam
        // call.
        if (from.equals("DryRun")) {//试学
            SwipeGestureHelper.isComplete = false;
            SnappingBean snappingBean = new SnappingBean();
            snappingBean.setPosition(mPosition);
            EventBus.getDefault().post(snappingBean);
            downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, as.get(position).getId());
        } else if (from.equals("Study")) {//研学
            SwipeGestureHelper.isComplete = false;
            SnappingBean snappingBean = new SnappingBean();
            snappingBean.setPosition(mPosition);
            EventBus.getDefault().post(snappingBean);
            downloadSubmitTaskData(practiceId, as.get(position).getId(), position);
        } else if (from.equals("Grade")) {//测试
            // No request is made for Grade: the chosen option's isChecked decides between the
            // correct and error events, and "selectedTestAnswer" follows either way.
            if (as.get(position).isChecked()) {
                EventBus.getDefault().post(new MyEvent("gradeAnswerCorrect"));
            } else {
                EventBus.getDefault().post(new MyEvent("gradeAnswerError"));
            }
            EventBus.getDefault().post(new MyEvent("selectedTestAnswer"));
        } else if (from.equals("Exam")) {//考试
            SwipeGestureHelper.isComplete = false;
            SnappingBean snappingBean = new SnappingBean();
            snappingBean.setPosition(mPosition);
            EventBus.getDefault().post(snappingBean);
            downloadSubmitExamsData(practiceId, as.get(position).getId());

        } else if (from.equals("ExamReport")) {//考試報告
            SwipeGestureHelper.isComplete = false;
            SnappingBean snappingBean = new SnappingBean();
            snappingBean.setPosition(mPosition);
            EventBus.getDefault().post(snappingBean);
            downloadSubmitExamsData(practiceId, as.get(position).getId());

        } else if (from.equals("ReportTask")) {//研学報告
            SwipeGestureHelper.isComplete = false;
            SnappingBean snappingBean = new SnappingBean();
            snappingBean.setPosition(mPosition);
            EventBus.getDefault().post(snappingBean);
            downloadSubmitTaskData(practiceId, as.get(position).getId(), position);

        } else if (from.equals("ReportPractice")) {//试讲报告
            SwipeGestureHelper.isComplete = false;
            SnappingBean snappingBean = new SnappingBean();
            snappingBean.setPosition(mPosition);
            EventBus.getDefault().post(snappingBean);
            downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, as.get(position).getId());
        }
        // Runs for every source, including one that matches no branch, without waiting for the
        // asynchronous submit. Only the swiped option stays selected: with 4 options and position
        // 2 the flags become false, false, true, false.
        for (int i = 0; i < as.size(); i++) {
            if (i == position) {
                as.get(position).setSelected(true);
            } else {
                as.get(i).setSelected(false);
            }
        }
        adapterClass.getMyResults().clear();
        adapterClass.getMyResults().addAll(as);
        adapterClass.notifyDataSetChanged();
    }

    /**
     * 研学提交选择题答案
     */
    private void downloadSubmitTaskData(String practiceId, String answerId, int position) {
        // Shows the progress dialog and queues the task submit. On success, Study opens the
        // explanation screen and any other caller (ReportTask here) posts "selectedChoiceAnswer".
        // A server error shows its message, and a null response does nothing more.
        Call<BaseObjectModel> versionCall = NetworkRequest.getInstance().taskSubmit(practiceId, answerId);
        final NetUtils<BaseObjectModel> versionBeanNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        versionBeanNetUtils.enqueue(versionCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                // The dialog is hidden first on every response path and in onFailureCallback, so
                // it does not stay up.
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    if (from.equals("Study")) {
                        Intent intent = new Intent(getActivity(), ChoiceExplanActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("optionsBean", optionsBean);
                        intent.putExtras(bundle);
                        intent.putExtra("position", position);
                        // total must be a numeric string; a missing or non-numeric value makes
                        // Integer.valueOf throw NumberFormatException.
                        int mTotal = Integer.valueOf(total).intValue();
                        // isOver marks the last question: total "5" with mPosition 4 gives 5 == 5,
                        // so true.
                        if (mTotal == (mPosition + 1)) {
                            intent.putExtra("isOver", true);
                        } else {
                            intent.putExtra("isOver", false);
                        }
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new MyEvent("selectedChoiceAnswer"));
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
     * 考试提交选择题答案
     */
    private void downloadSubmitExamsData(String practiceId, String answerId) {
        // Same flow as the task submit, but success always posts "selectedChoiceAnswer"; used for
        // both Exam and ExamReport.
        Call<BaseObjectModel> versionCall = NetworkRequest.getInstance().submitExams(practiceId, answerId);
        final NetUtils<BaseObjectModel> versionBeanNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        versionBeanNetUtils.enqueue(versionCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    EventBus.getDefault().post(new MyEvent("selectedChoiceAnswer"));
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
     * 试讲提交选择题答案
     */
    private void downloadSubmitPracticeData(String memberId, String practiceId, String answerId) {
        // Same flow again, but the request also carries the member id from MyApp; used for DryRun
        // and ReportPractice.
        Call<BaseObjectModel> versionCall = NetworkRequest.getInstance().practiceSubmit(memberId, practiceId, answerId);
        final NetUtils<BaseObjectModel> versionBeanNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        versionBeanNetUtils.enqueue(versionCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    EventBus.getDefault().post(new MyEvent("selectedChoiceAnswer"));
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
     * 設置圓點背景
     */
    private void setImageBackground(int selectItems) {
        // Only the dot at selectItems is highlighted; an index outside the array leaves every dot
        // plain.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.shape_oval_choice_hot);
            } else {
                tips[i].setBackgroundResource(R.drawable.shape_oval_choice);
            }
        }
    }

    /**
     * 初始化圆点指示器，每个选项一个圆点，用于表示当前选项的位置
     */
    private void initTipsImages() {
        if (viewGroup != null) {
            // Clears earlier dots so a rebuild does not add a second set.
            viewGroup.removeAllViews();
        }
        tips = new ImageView[MAX_NUM];
        for (int i = 0; i < tips.length; i++) {
            ImageView tip = new ImageView(getActivity());
            // These 10-by-10 pixel params are replaced by the wrap-content params passed to
            // addView below.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(10, 10);
            tip.setLayoutParams(lp);
            tips[i] = tip;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.shape_oval_choice_hot);
            } else {
                tips[i].setBackgroundResource(R.drawable.shape_oval_choice);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are raw pixels, 5 on each side.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            viewGroup.addView(tip, layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in initContentView; after unbind the bound
        // view fields are null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selected(MyEvent myEvent) {
        if (myEvent == null) {
            return;
        }
        String msg = myEvent.getMsg();
        if (msg.equals("selected" + mPosition)) {//互动練習提示
            isFistDo();
        }
    }

    /**
     * 互动練習提示
     */
    private void isFistDo() {
        // The tip record is looked up under key "1"; if it does not exist, nothing is shown.
        TipExercisesBean tipExercisesBean = GreenDaoUtils.getSingleTon().queryTipExercises("1");
        if (tipExercisesBean == null) {
            return;
        }
        if (!tipExercisesBean.getIsChoiceDone()) {
            final ChoiceTipDialog choiceTipDialog = new ChoiceTipDialog(getActivity(), getActivity().getWindowManager(),
                    "操作提示", "按住往上滑动选择答案");
            choiceTipDialog.show();
            choiceTipDialog.setClickListener(new ChoiceTipDialog.ClickListenerInterface() {

                @Override
                public void doPrompt() {
                }

            });
            // After the dialog is shown, the record is written with its first flag true and all
            // other flags false.
            GreenDaoUtils.getSingleTon().insertTipExercises("1", true,
                    false, false, false, false,
                    false, false, false);
        }
    }
}
