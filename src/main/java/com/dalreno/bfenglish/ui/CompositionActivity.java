/*
 * Shows a set of composition exercises as pages of a pager, one CompositionFragment per exercise,
 * with a seek bar that shows how far through the set the user is. onCreate registers the screen
 * with two close-tracking utilities and EventBus, binds the views, then reads intent extras and
 * starts one of several network requests chosen by the "from" extra. Each successful response
 * fills the shared list, builds the fragments with their arguments and attaches the adapter and
 * page listener. Later page changes and "CompositionAnswer" events read list and myPosition to
 * move the progress bar, advance a page or close the screen. Back actions post a refresh event
 * chosen by "from", and EventBus is unregistered in onDestroy.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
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
import com.dalreno.bfenglish.fragment.CompositionFragment;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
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
 * Of the three page-listener methods, only onPageSelected does any work; the activity adds itself
 * as listener right after each adapter is set.
 */
public class CompositionActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.study_SeekBar)
    BFSeekBar studySeekBar;
    @BindView(R.id.composition_ViewPager)
    NoScrollViewPager compositionViewPager;
    /**
     * Items from the latest list response. The Topic path never assigns it, so it stays null
     * there. onPageSelected and CompositionAnswer read it to get the page count.
     */
    private List<ChoiceBean> list;
    /**
     * Pages handed to the adapter, rebuilt from scratch on each successful response.
     */
    private List<Fragment> fragments;
    private HomeViewPagerAdapter viewPagerAdapter;
    /**
     * Read from the intent and sent as the id for the DryRun, Exam and ExamReport requests.
     */
    private String scheduleId;
    /**
     * Reassigned for every item in the build loops, so after a loop it holds only the last page
     * created.
     */
    private CompositionFragment compositionFragment;
    /**
     * Read once from the intent, default false, and copied into each fragment's arguments.
     */
    private boolean isCommit;
    /**
     * Entry-point tag from the intent. It picks the request in achieveProgress and the refresh
     * event posted on back or on finishing, and each fragment also receives it.
     */
    private String from;
    /**
     * Index of the page last reported by onPageSelected. It starts at 0, which matches the first
     * page of a fresh adapter.
     */
    private int myPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition);
        //注册流程
        OtherActivityClose.addActivity(this);
        //添加Activity
        AllActivityClose.addActivity(this);
        // Registration happens before any request starts, so the @Subscribe methods below can
        // already receive events; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        // Must run before achieveProgress, which writes to titleTextView and studySeekBar and
        // relies on the pager being bound for the callbacks.
        ButterKnife.bind(this);
        //控件初始化及事件
        achieveProgress();
    }

    /**
     * Reads the extras, then starts exactly one request that matches "from"; every request passes
     * the same literal "6". A "from" value that matches no branch starts nothing, and the pager
     * stays empty.
     */
    private void achieveProgress() {
        titleTextView.setText("作文");
        //获得数据
        scheduleId = getIntent().getStringExtra("scheduleId");
        isCommit = getIntent().getBooleanExtra("isCommit",false);
        from = getIntent().getStringExtra("from");
        // Only the Grade branch uses this extra.
        String mockId = getIntent().getStringExtra("mockId");

        //请求网络
        if (from.equals("DryRun")){
            downloadPracticeData(MyApp.getMemberId(),scheduleId,"6");
        }else if (from.equals("Study")){
            downloadTaskData(MyApp.getMemberId(),"6");
        }else if (from.equals("Grade")){
            downloadGradePracticeData(MyApp.getMemberId(),"6",mockId);
        }else if (from.equals("Exam")){
            // Exam and ExamReport start the same request with scheduleId; they differ only in the
            // "from" value that reaches the fragments.
            downloadExamsPracticeData(scheduleId,"6");
        }else if (from.equals("ExamReport")){
            downloadExamsPracticeData(scheduleId,"6");
        }else if (from.equals("ReportTask")){
            // The two Report branches read a "time" extra and pass it to their requests.
            String time = getIntent().getStringExtra("time");
            downloadReportTaskData(MyApp.getMemberId(),"6",time);
        }else if (from.equals("ReportPractice")){
            String time = getIntent().getStringExtra("time");
            downloadReportPracticeData(MyApp.getMemberId(),"6",time);
        }else if (from.equals("Topic")){
            String topicId = getIntent().getStringExtra("topicId");
            boolean isExam = getIntent().getBooleanExtra("isExam",false);
            // The Topic path always builds a single page, so the progress bar is hidden.
            studySeekBar.setVisibility(View.GONE);
            // The isExam flag becomes the type argument: "1" when true, "0" when false.
            if (isExam){
                downloadTopicDetailData(topicId,"1");
            }else {
                downloadTopicDetailData(topicId,"0");
            }
        }
    }

    /**
     * Back button in the title bar. It posts the same refresh events as the hardware back key.
     */
    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        // DryRun, Exam and ExamReport post "updateDryRun", Study posts "updateStudyWord", and both
        // Report values post "updateStudyReport". Grade and Topic post nothing and just finish.
        if(from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")){
            EventBus.getDefault().post(new MyEvent("updateDryRun"));
        }else if(from.equals("Study")){
            EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        }else if(from.equals("ReportTask") || from.equals("ReportPractice")){
            EventBus.getDefault().post(new MyEvent("updateStudyReport"));
        }
        finish();
    }

    //返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key posts an event and finishes. Every key, back included, is then passed
        // on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")){
                EventBus.getDefault().post(new MyEvent("updateDryRun"));
            }else if(from.equals("Study")){
                EventBus.getDefault().post(new MyEvent("updateStudyWord"));
            }else if(from.equals("ReportTask") || from.equals("ReportPractice")){
                EventBus.getDefault().post(new MyEvent("updateStudyReport"));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads one exercise by topic id and shows it as a one-page pager. Unlike the list requests,
     * it checks objectModel.success() and shows getMessage() on error.
     */
    private void downloadTopicDetailData(String topicId, String type) {
        Call<BaseObjectModel<ChoiceBean>> call = NetworkRequest.getInstance().topicDetail(topicId,type);
        NetUtils netUtils = new NetUtils<>(this, false);
        // The dialog is shown before enqueueing, and both callbacks hide it first, so it is gone
        // on success, error or a null body.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoiceBean> objectModel) {
                hideDialog();
                // A null body leaves the screen with no pages and shows no message.
                if (null == objectModel) {
                    return;
                }
                if (objectModel.success()) {

                    try {
                        ChoiceBean choiceBean = objectModel.getData();
                        fragments = new ArrayList<>();
                        compositionFragment = new CompositionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", choiceBean);
                        // The id is turned into a String by appending "" before it goes into the
                        // arguments.
                        bundle.putString("practiceId",choiceBean.getId()+"");
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("from",from);
                        // As the only page, it gets position 0 and total "1".
                        bundle.putInt("position", 0);
                        bundle.putString("total", "1");
                        compositionFragment.setArguments(bundle);
                        fragments.add(compositionFragment);
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        compositionViewPager.setAdapter(viewPagerAdapter);
                        compositionViewPager.addOnPageChangeListener(CompositionActivity.this);
                        compositionViewPager.setNoScroll(false);
                    }catch (Exception e){

                    }
                } else {
                    // When the response does not report success, its message is shown as a short
                    // toast and no pages are built.
                    ToastUtils.showToastShort(objectModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Network failure: a fixed timeout string is shown and no pages are built.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Loads the exercise list for a mock id. Success means api_code equals "0", and on any other
     * code api_message is shown.
     */
    private void downloadGradePracticeData(String memberId, String type, String mockId) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId,type,mockId);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> baseListModel) {
                hideDialog();
                if (null == baseListModel) {
                    return;
                }
                String code = baseListModel.api_code;
                Log.e("==========","====code====="+code);
                if (code.equals("0")) {
                    list = baseListModel.getList();
                    // An empty or missing list returns before any adapter is set, so the pager
                    // stays empty and the dialog is already hidden.
                    if (list == null || list.size() == 0){
                        return;
                    }
                    // Initial progress is the first page's share of the total. With 3 items, 1/3 =
                    // 0.333… times 100 gives 33.33…, which the cast to int truncates to 33.
                    int sumSize = list.size();
                    double allNum = (double)1/sumSize;
                    int progressNum = (int)(allNum*100);
                    studySeekBar.setProgress(progressNum);
                    fragments = new ArrayList<>();
                    // Each page gets its own item, the item's id as practiceId, its index as
                    // position, and the list size as a String in total.
                    for (int i = 0; i < list.size(); i++) {
                        compositionFragment = new CompositionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", list.get(i));
                        bundle.putString("practiceId",list.get(i).getId()+"");
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("from",from);
                        bundle.putInt("position", i);
                        bundle.putString("total", list.size() + "");
                        compositionFragment.setArguments(bundle);
                        fragments.add(compositionFragment);
                    }
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    compositionViewPager.setAdapter(viewPagerAdapter);
                    // The limit is set to the list size, so the pager keeps every page alive
                    // instead of recreating them while the user moves through the set.
                    compositionViewPager.setOffscreenPageLimit(list.size());
                    compositionViewPager.addOnPageChangeListener(CompositionActivity.this);
                    compositionViewPager.setNoScroll(false);
                }  else {
                    ToastUtils.showToastShort(baseListModel.api_message);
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
     * Loads the study task list for the member. It builds pages the same way as the grade request
     * but wraps that work in a try block.
     */
    private void downloadTaskData(String memberId, String isExam) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().taskChoice(memberId,isExam);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> baseListModel) {
                hideDialog();
                if (null == baseListModel) {
                    return;
                }
                String code = baseListModel.api_code;
                if (code.equals("0")) {
                    try {
                        list = baseListModel.getList();
                        if (list == null || list.size() == 0){
                            return;
                        }
                        int sumSize = list.size();
                        double allNum = (double)1/sumSize;
                        int progressNum = (int)(allNum*100);
                        studySeekBar.setProgress(progressNum);
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            compositionFragment = new CompositionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId",list.get(i).getId()+"");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from",from);
                            bundle.putInt("position", i);
                            bundle.putString("total", list.size() + "");
                            compositionFragment.setArguments(bundle);
                            fragments.add(compositionFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        compositionViewPager.setAdapter(viewPagerAdapter);
                        compositionViewPager.setOffscreenPageLimit(list.size());
                        compositionViewPager.addOnPageChangeListener(CompositionActivity.this);
                        compositionViewPager.setNoScroll(false);
                    }catch (Exception e){

                    }
                }  else {
                    ToastUtils.showToastShort(baseListModel.api_message);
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
     * Shared by Exam and ExamReport: loads the list for the given id with the same api_code "0"
     * check and page building.
     */
    private void downloadExamsPracticeData(String id, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().examsPractice(id,type);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> baseListModel) {
                hideDialog();
                if (null == baseListModel) {
                    return;
                }
                String code = baseListModel.api_code;
                Log.e("==========","====code====="+code);
                if (code.equals("0")) {
                    try {
                        list = baseListModel.getList();
                        if (list == null || list.size() == 0){
                            return;
                        }
                        int sumSize = list.size();
                        double allNum = (double)1/sumSize;
                        int progressNum = (int)(allNum*100);
                        studySeekBar.setProgress(progressNum);
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            compositionFragment = new CompositionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId",list.get(i).getId()+"");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from",from);
                            bundle.putInt("position", i);
                            bundle.putString("total", list.size() + "");
                            compositionFragment.setArguments(bundle);
                            fragments.add(compositionFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        compositionViewPager.setAdapter(viewPagerAdapter);
                        compositionViewPager.setOffscreenPageLimit(list.size());
                        compositionViewPager.addOnPageChangeListener(CompositionActivity.this);
                        compositionViewPager.setNoScroll(false);
                    }catch (Exception e){

                    }

                }  else {
                    ToastUtils.showToastShort(baseListModel.api_message);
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
     * ReportPractice request keyed by member id and the "time" extra; the build steps match the
     * other list requests.
     */
    private void downloadReportPracticeData(String memberId, String type, String time) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportPractice(memberId,type,time);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> baseListModel) {
                hideDialog();
                if (null == baseListModel) {
                    return;
                }
                String code = baseListModel.api_code;
                Log.e("==========","====code====="+code);
                if (code.equals("0")) {
                    try {
                        list = baseListModel.getList();
                        if (list == null || list.size() == 0){
                            return;
                        }
                        int sumSize = list.size();
                        double allNum = (double)1/sumSize;
                        int progressNum = (int)(allNum*100);
                        studySeekBar.setProgress(progressNum);
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            compositionFragment = new CompositionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId",list.get(i).getId()+"");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from",from);
                            bundle.putInt("position", i);
                            bundle.putString("total", list.size() + "");
                            compositionFragment.setArguments(bundle);
                            fragments.add(compositionFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        compositionViewPager.setAdapter(viewPagerAdapter);
                        compositionViewPager.setOffscreenPageLimit(list.size());
                        compositionViewPager.addOnPageChangeListener(CompositionActivity.this);
                        compositionViewPager.setNoScroll(false);
                    }catch (Exception e){

                    }

                }  else {
                    ToastUtils.showToastShort(baseListModel.api_message);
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
     * ReportTask request keyed by member id and the "time" extra. Unlike most of the list
     * requests, it has no try block around the page building.
     */
    private void downloadReportTaskData(String memberId, String type, String time) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportTask(memberId,type,time);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> baseListModel) {
                hideDialog();
                if (null == baseListModel) {
                    return;
                }
                String code = baseListModel.api_code;
                Log.e("==========","====code====="+code);
                if (code.equals("0")) {
                        list = baseListModel.getList();
                    if (list == null || list.size() == 0){
                        return;
                    }
                    int sumSize = list.size();
                    double allNum = (double)1/sumSize;
                    int progressNum = (int)(allNum*100);
                    studySeekBar.setProgress(progressNum);
                    fragments = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        compositionFragment = new CompositionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", list.get(i));
                        bundle.putString("practiceId",list.get(i).getId()+"");
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("from",from);
                        bundle.putInt("position", i);
                        bundle.putString("total", list.size() + "");
                        compositionFragment.setArguments(bundle);
                        fragments.add(compositionFragment);
                    }
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    compositionViewPager.setAdapter(viewPagerAdapter);
                    compositionViewPager.setOffscreenPageLimit(list.size());
                    compositionViewPager.addOnPageChangeListener(CompositionActivity.this);
                    compositionViewPager.setNoScroll(false);
                }  else {
                    ToastUtils.showToastShort(baseListModel.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    //请求网络
    private void downloadPracticeData(String memberId, String sheduledId, String practiceType) {
        // DryRun request with member id and schedule id. Like the topic request, it judges the
        // response with success() and not by api_code.
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().practice(memberId,sheduledId,practiceType);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> stringObjectModel) {
                hideDialog();
                if (null == stringObjectModel) {
                    return;
                }
                if (stringObjectModel.success()) {
                   try {
                        list = stringObjectModel.getList();
                        if (list == null || list.size() == 0){
                            return;
                        }
                        int sumSize = list.size();
                        double allNum = (double)1/sumSize;
                        int progressNum = (int)(allNum*100);
                        studySeekBar.setProgress(progressNum);
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            compositionFragment = new CompositionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId",list.get(i).getId()+"");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("from",from);
                            bundle.putInt("position", i);
                            bundle.putString("total", list.size() + "");
                            compositionFragment.setArguments(bundle);
                            fragments.add(compositionFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        compositionViewPager.setAdapter(viewPagerAdapter);
                        compositionViewPager.setOffscreenPageLimit(list.size());
                        compositionViewPager.addOnPageChangeListener(CompositionActivity.this);
                        compositionViewPager.setNoScroll(false);
                    }catch (Exception e){

                   }
                } else {
                    // Non-success responses show getMessage() from the model, not api_message.
                    ToastUtils.showToastShort(stringObjectModel.getMessage());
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
     * Required by OnPageChangeListener; scrolling needs no handling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the page and sets progress to (position+1)/size. With 3 items, page 1 gives 2/3 ×
     * 100 = 66.66…, truncated to 66, and the last page gives exactly 100.
     */
    @Override
    public void onPageSelected(int position) {
        myPosition = position;
        // myPosition is stored before this check, so the Topic path, where list is null, still
        // tracks the page but leaves the hidden bar alone.
        if (list == null || list.size() == 0){
            return;
        }
        int sumSize = list.size();
        double allNum = (double)(position+1)/sumSize;
        int progressNum = (int)(allNum*100);
        studySeekBar.setProgress(progressNum);
    }

    /**
     * Required by OnPageChangeListener; state changes need no handling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //作文提交
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CompositionAnswer(MyEvent myEvent) {
        // EventBus hands every posted MyEvent to all three MyEvent subscribers in this class, so
        // each one filters on the message string and ignores the rest.
        if (null != myEvent) {
            if (myEvent.getMsg().equals("CompositionAnswer")) {
                // Reached only through the "CompositionAnswer" event, which a page posts after an
                // answer. The topic path never fills list, so its single page is treated as the
                // last one. myPosition is the last page reported by
                // onPageSelected, so a fresh adapter starts it at 0. With 3 items, answers on
                // pages 0 and 1 move forward and the answer on page 2 closes the screen.
                if (list != null && myPosition + 1 < list.size()) {
                    // Moving the pager triggers onPageSelected, which updates myPosition and the
                    // progress bar for the new page.
                    compositionViewPager.setCurrentItem(myPosition + 1);
                }else {
                    // On the last page, the same refresh event as a back action is posted, chosen
                    // by "from", before the screen closes.
                    if(from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")){
                        EventBus.getDefault().post(new MyEvent("updateDryRun"));
                    }else if(from.equals("Study")){
                        EventBus.getDefault().post(new MyEvent("updateStudyWord"));
                    }else if(from.equals("ReportTask") || from.equals("ReportPractice")){
                        EventBus.getDefault().post(new MyEvent("updateStudyReport"));
                    }
                    finish();
                }
            }
        }
    }

    //关闭Practice
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent myEvent) {
        // Closes this screen when another part of the app posts "PracticeClose"; no refresh event
        // is posted.
        if (null != myEvent) {
            if (myEvent.getMsg().equals("PracticeClose")) {
                finish();
            }
        }
    }

    //收到teacherLeave事件时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent myEvent) {
        // Closes on "teacherLeave" and posts no refresh event, like PracticeClose.
        if (null != myEvent) {
            if (myEvent.getMsg().equals("teacherLeave")) {
                finish();
            }
        }
    }

    //取消注册Event
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus no longer delivers events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
