/*
 * Shows a set of cloze (fill-in-the-blank) questions as pages of a pager and decides, from the
 * "from" intent extra, where the questions come from. The Grade path takes them from a serialized
 * list in the intent. Other paths fetch them from one of several server endpoints, each shown
 * behind a loading dialog. Each loaded list is turned into one ClozeFragment2 per question, with
 * an argument bundle, and handed to HomeViewPagerAdapter. Page selection updates myPosition, and
 * an EventBus "ClozeAnswer" message either moves to the next page or, on the last page, posts an
 * update event chosen by "from" and finishes. The back icon and the back key post the same event.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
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
import com.dalreno.bfenglish.fragment.ClozeFragment2;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements the page-change listener so that each loader can register this activity on the pager,
 * keeping myPosition equal to the visible page index.
 */
public class ClozeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;

    @BindView(R.id.title_TextView)
    TextView titleTextView;

    @BindView(R.id.cloze_ViewPager)
    NoScrollViewPager clozeViewPager;

    /**
     * One ClozeFragment2 per entry of list, at the same index; replaced as a whole each time a
     * load succeeds.
     */
    private List<Fragment> fragments;
    /**
     * Only the most recently built fragment stays here; every other page is reachable only through
     * fragments.
     */
    private ClozeFragment2 clozeFragment;
    /**
     * Questions currently paged. Stays null until the Grade path runs or a download succeeds.
     * ClozeAnswer compares myPosition against its size to tell the last page.
     */
    private List<ChoiceBean> list;
    private HomeViewPagerAdapter viewPagerAdapter;

    /**
     * Schedule key from the intent, used only by the DryRun and Exam/ExamReport downloads.
     */
    private String scheduleId;

    /**
     * Copied unchanged into every fragment's arguments; this activity never reads it itself.
     */
    private boolean isCommit;
    /**
     * Source key that picks the loader in achieveProgress and the event posted on exit. It is
     * compared with equals, so the intent must carry it.
     */
    private String from;

    /**
     * Index of the selected page, written only by onPageSelected; it starts at 0, matching the
     * pager's first page.
     */
    private int myPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloze);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Registration must happen before any matching event arrives so the three @Subscribe
        // methods receive messages; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Binding has to come before achieveProgress, which immediately uses titleTextView and
        // clozeViewPager.
        ButterKnife.bind(this);
        achieveProgress();
    }

    /**
     * Reads the launch extras and starts exactly one way of filling the pager, chosen by from; an
     * unmatched value loads nothing and leaves the pager empty.
     */
    private void achieveProgress() {
        titleTextView.setText("完形填空");

        scheduleId = getIntent().getStringExtra("scheduleId");
        isCommit = getIntent().getBooleanExtra("isCommit",false);
        from = getIntent().getStringExtra("from");
        getIntent().getStringExtra("mockId");

        // The DryRun, Study, Exam and ExamReport paths all pass the literal "1" as their last
        // request argument.
        if (from.equals("DryRun")){
            downloadPracticeData(MyApp.getMemberId(),scheduleId,"1");
        }else if (from.equals("Study")){
            downloadTaskData(MyApp.getMemberId(),"1");
        }else if (from.equals("Grade")){
            // The Grade path needs no request: the questions arrive inside the intent. A missing
            // extra becomes an empty list, which yields a pager with zero pages.
            list = (List<ChoiceBean>) getIntent().getSerializableExtra("choiceList");
            if (list == null){
                list = new ArrayList<>();
            }
            fragments = new ArrayList<>();
            // Each page learns its own index and the list size as a string. For three questions
            // the bundles carry positions 0, 1 and 2, each with total "3".
            for (int i = 0; i < list.size(); i++) {
                clozeFragment = new ClozeFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ChoiceBean",list.get(i));
                // The numeric id and question id are turned into strings by concatenating with an
                // empty string before being stored.
                bundle.putString("practiceId",""+list.get(i).getId());
                bundle.putBoolean("isCommit",isCommit);
                bundle.putString("from",from);
                bundle.putString("questionId",""+list.get(i).getQuestionId());
                bundle.putString("answer",list.get(i).getAnswer());
                // Grade pages also receive the stored answer and completion flag so the fragment
                // can show a finished question.
                bundle.putBoolean("isComplete",list.get(i).isCompleteStatus());
                bundle.putInt("position",i);
                bundle.putString("total",""+list.size());
                clozeFragment.setArguments(bundle);
                fragments.add(clozeFragment);
            }
            viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),fragments);
            clozeViewPager.setAdapter(viewPagerAdapter);
            // The offscreen limit equals the page count, so every page stays alive while the
            // learner moves between them; with no limit, distant pages would be destroyed and
            // rebuilt.
            clozeViewPager.setOffscreenPageLimit(list.size());
            // Without this listener myPosition would stay 0 and ClozeAnswer would always jump to
            // page 1.
            clozeViewPager.addOnPageChangeListener(this);
            clozeViewPager.setNoScroll(false);
        }else if (from.equals("Exam")){
            downloadExamsPracticeData(scheduleId,"1");
        }else if (from.equals("ExamReport")){
            downloadExamsPracticeData(scheduleId,"1");
        }
        else if (from.equals("ReportTask")){
            // The id comes from the "time" extra and is passed third, into the parameter named
            // planId, while "1" fills the second slot.
            String practiceId = getIntent().getStringExtra("time");
            downloadReportTaskData(MyApp.getMemberId(),"1",practiceId);
        }else if (from.equals("ReportPractice")){
            String practiceId = getIntent().getStringExtra("time");
            downloadReportPracticeData(MyApp.getMemberId(),"1",practiceId);
        }else if (from.equals("Topic")){
            String topicId = getIntent().getStringExtra("topicId");
            // The boolean extra is sent to the server as the string "1" or "0", and the same
            // string is forwarded to the fragment.
            if (getIntent().getBooleanExtra("isExam", false)){
                downloadTopicDetailData(topicId,"1");
            }else {
                downloadTopicDetailData(topicId,"0");
            }

        }
    }

    /**
     * Back-icon handler. It tells the screen that opened this one to refresh, choosing the event
     * by from, then closes. Topic matches no branch, so it only finishes.
     */
    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")){
            EventBus.getDefault().post(new MyEvent("updateDryRun"));
        }else if (from.equals("Study")){
            EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        }else if (from.equals("Grade")){
            EventBus.getDefault().post(new MyEvent("checkGradeFinish"));
        }else if (from.equals("ReportTask") || from.equals("ReportPractice")){
            EventBus.getDefault().post(new MyEvent("updateStudyReport"));
        }
        finish();
    }

    /**
     * Hardware back: posts the same from-based event as the back icon and finishes before the base
     * class handles the key. Any other key goes straight to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")){
                EventBus.getDefault().post(new MyEvent("updateDryRun"));
            }else if (from.equals("Study")){
                EventBus.getDefault().post(new MyEvent("updateStudyWord"));
            }else if (from.equals("Grade")){
                EventBus.getDefault().post(new MyEvent("checkGradeFinish"));
            }else if (from.equals("ReportTask") || from.equals("ReportPractice")){
                EventBus.getDefault().post(new MyEvent("updateStudyReport"));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads one question by topic id, not a list, so the pager always gets a single page on
     * success.
     */
    private void downloadTopicDetailData(String topicId, String isExam){
        Call<BaseObjectModel<ChoiceBean>> call = NetworkRequest.getInstance().topicDetail(topicId,isExam);
        NetUtils<BaseObjectModel<ChoiceBean>> netUtils = new NetUtils<>(this,false);
        // The dialog is shown before the request; every callback path hides it first, including
        // the null-response early return.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoiceBean> bean) {
                hideDialog();
                // A null response is dropped silently after the dialog is hidden; the pager stays
                // as it was.
                if (bean==null){
                    return;
                }
                if (bean.success()){
                    try {
                        ChoiceBean choiceBean = bean.getData();
                        // The single question is still wrapped in list, so ClozeAnswer sees size 1
                        // and finishes after the first answer instead of paging.
                        list = new ArrayList<>();
                        list.add(choiceBean);
                        fragments = new ArrayList<>();
                        clozeFragment= new ClozeFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean",choiceBean);
                        bundle.putString("practiceId",""+choiceBean.getId());
                        bundle.putBoolean("isCommit",isCommit);
                        bundle.putString("from",from);
                        // Topic pages get the "1"/"0" exam string instead of a question id or
                        // stored answer.
                        bundle.putString("isExam",isExam);

                        // Fixed position 0 and total "1", since there is only one page.
                        bundle.putInt("position",0);
                        bundle.putString("total","1");
                        clozeFragment.setArguments(bundle);
                        fragments.add(clozeFragment);
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),fragments);
                        clozeViewPager.setAdapter(viewPagerAdapter);
                        // No offscreen limit is set here, because a single page has no neighbours
                        // to keep alive.
                        clozeViewPager.addOnPageChangeListener(ClozeActivity.this);
                        clozeViewPager.setNoScroll(false);
                    }catch (Exception e){
                    }
                }else {
                    // On a failure reported by the server, its message is shown and the pager is
                    // left untouched.
                    ToastUtils.showToastShort(bean.getMessage());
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
     * Report-practice load. The call site passes "1" as practiceId and the intent's "time" value
     * as planId. Success is judged by api_code being "0", unlike the Topic and DryRun loaders,
     * which use success().
     */
    private void downloadReportPracticeData(String memberId,String practiceId,String planId){
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportPractice(memberId,practiceId,planId);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this,false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> bean) {
                hideDialog();
                if (bean==null){
                    return;
                }
                String code = bean.api_code;
                // The response code is logged at error level on every response, whatever its
                // value.
                Log.e("==========","====code====="+code);
                if (code.equals("0")){
                    try {
                        list = bean.getList();
                        // An empty or missing list returns without building pages. The list field
                        // has already been overwritten, though, so ClozeAnswer will treat any
                        // later answer as the last one.
                        if (list==null||list.size()==0){
                            return;
                        }
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            clozeFragment= new ClozeFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean",list.get(i));
                            bundle.putString("practiceId",""+list.get(i).getId());
                            bundle.putBoolean("isCommit",isCommit);
                            // Only this loader and the Grade path pass the completion flag, so
                            // report-practice pages can show finished questions.
                            bundle.putBoolean("isComplete",list.get(i).isCompleteStatus());
                            bundle.putString("from",from);
                            bundle.putInt("position",i);
                            bundle.putString("total",""+list.size());
                            clozeFragment.setArguments(bundle);
                            fragments.add(clozeFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),fragments);
                        clozeViewPager.setAdapter(viewPagerAdapter);
                        clozeViewPager.setOffscreenPageLimit(list.size());
                        clozeViewPager.addOnPageChangeListener(ClozeActivity.this);
                        clozeViewPager.setNoScroll(false);
                    }catch (Exception e){
                    }
                }else {
                    // A non-"0" code shows the server's api_message as a short toast.
                    ToastUtils.showToastShort(bean.api_message);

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
     * Report-task load with the same argument order as the report-practice loader. Its page
     * building is not wrapped in a try block, so an exception there propagates out of the
     * callback.
     */
    private void downloadReportTaskData(String memberId,String practiceId,String planId){
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportTask(memberId,practiceId,planId);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this,false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> bean) {
                hideDialog();
                if (bean==null){
                    return;
                }
                String code = bean.api_code;
                // The api_code is logged here too before it is checked.
                Log.e("==========","====code====="+code);
                if (code.equals("0")){
                    list = bean.getList();
                    if (list==null||list.size()==0){
                        return;
                    }
                    fragments = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        clozeFragment= new ClozeFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean",list.get(i));
                        bundle.putString("practiceId",""+list.get(i).getId());
                        bundle.putBoolean("isCommit",isCommit);
                        bundle.putString("from",from);
                        bundle.putInt("position",i);
                        bundle.putString("total",""+list.size());
                        clozeFragment.setArguments(bundle);
                        fragments.add(clozeFragment);
                    }
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),fragments);
                    clozeViewPager.setAdapter(viewPagerAdapter);
                    clozeViewPager.setOffscreenPageLimit(list.size());
                    clozeViewPager.addOnPageChangeListener(ClozeActivity.this);
                    clozeViewPager.setNoScroll(false);


                }else {
                    ToastUtils.showToastShort(bean.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Network failure or timeout shows a fixed string resource instead of any server
                // text.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Study-path load of the member's task questions, with "1" as the practice id. Success means
     * api_code "0".
     */
    private void downloadTaskData(String memberId,String practiceId){
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().taskChoice(memberId,practiceId);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this,false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> bean) {
                hideDialog();
                if (bean==null){
                    return;
                }
                String code = bean.api_code;
                if (code.equals("0")){
                    try {
                        list = bean.getList();
                        if (list==null||list.size()==0){
                            return;
                        }
                        // Same page-building pattern as the other loaders: one fragment per
                        // question, numbered from 0, with the list size as its total.
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            clozeFragment= new ClozeFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean",list.get(i));
                            bundle.putString("practiceId",""+list.get(i).getId());
                            bundle.putBoolean("isCommit",isCommit);
                            bundle.putString("from",from);
                            bundle.putInt("position",i);
                            bundle.putString("total",""+list.size());
                            clozeFragment.setArguments(bundle);
                            fragments.add(clozeFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),fragments);
                        clozeViewPager.setAdapter(viewPagerAdapter);
                        clozeViewPager.setOffscreenPageLimit(list.size());
                        clozeViewPager.addOnPageChangeListener(ClozeActivity.this);
                        clozeViewPager.setNoScroll(false);


                    }catch (Exception e){
                    }
                }else {
                    ToastUtils.showToastShort(bean.api_message);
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
     * Grade-practice load. Unlike the other loaders, its bundles carry a question id but no
     * position or total.
     */
    private void downloadGradePracticeData(String memberId, String scheduleId, String practiceId){
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId,scheduleId,practiceId);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this,false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> bean) {
                hideDialog();
                if (bean==null){
                    return;
                }
                String code = bean.api_code;
                Log.e("==========","====code====="+code);
                if (code.equals("0")){
                    list = bean.getList();
                    if (list==null||list.size()==0){
                        return;
                    }
                    fragments = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        clozeFragment= new ClozeFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean",list.get(i));
                        bundle.putString("practiceId",""+list.get(i).getId());
                        bundle.putBoolean("isCommit",isCommit);
                        bundle.putString("from",from);
                        // The question id is stringified the same way as in the Grade intent path.
                        bundle.putString("questionId",""+list.get(i).getQuestionId());
                        clozeFragment.setArguments(bundle);
                        fragments.add(clozeFragment);
                    }
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),fragments);
                    clozeViewPager.setAdapter(viewPagerAdapter);
                    clozeViewPager.setOffscreenPageLimit(list.size());
                    clozeViewPager.addOnPageChangeListener(ClozeActivity.this);
                    clozeViewPager.setNoScroll(false);
                }else {
                    ToastUtils.showToastShort(bean.api_message);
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
     * Shared by Exam and ExamReport; the request is keyed by schedule id only and carries no
     * member id.
     */
    private void downloadExamsPracticeData(String scheduleId,String practiceId){
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().examsPractice(scheduleId,practiceId);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this,false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> bean) {
                hideDialog();
                if (bean == null){
                    return;
                }
                String code = bean.api_code;
                Log.e("==========","====code====="+code);
                if (code.equals("0")){
                    try {
                        // Page building is inside a try block, so an exception there is caught and
                        // ignored.
                        list = bean.getList();
                        if (list==null||list.size()==0){
                            return;
                        }
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            clozeFragment = new ClozeFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean",list.get(i));
                            bundle.putString("practiceId",""+list.get(i).getId());
                            bundle.putBoolean("isCommit",isCommit);
                            bundle.putString("from",from);
                            bundle.putInt("position",i);
                            bundle.putString("total",""+list.size());
                            clozeFragment.setArguments(bundle);
                            fragments.add(clozeFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),fragments);
                        clozeViewPager.setAdapter(viewPagerAdapter);
                        clozeViewPager.setOffscreenPageLimit(list.size());
                        clozeViewPager.addOnPageChangeListener(ClozeActivity.this);
                        clozeViewPager.setNoScroll(false);
                    }catch (Exception e){
                    }
                }else {
                    ToastUtils.showToastShort(bean.api_message);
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
     * DryRun load for the member and schedule, with "1" as the future argument. Success is judged
     * by bean.success(), and failures toast getMessage().
     */
    private void downloadPracticeData(String memberId, String scheduleId, String future){
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().practice(memberId,scheduleId,future);
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this,false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> bean) {
                hideDialog();
                if (bean==null){
                    return;
                }
                if (bean.success()){
                    try {
                        list = bean.getList();
                        if (list==null||list.size()==0){
                            return;
                        }
                        fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            clozeFragment= new ClozeFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean",list.get(i));
                            bundle.putString("practiceId",""+list.get(i).getId());
                            bundle.putBoolean("isCommit",isCommit);
                            bundle.putString("from",from);
                            bundle.putInt("position",i);
                            bundle.putString("total",""+list.size());
                            clozeFragment.setArguments(bundle);
                            fragments.add(clozeFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),fragments);
                        clozeViewPager.setAdapter(viewPagerAdapter);
                        // Every page is kept alive, matching the list length, as in the other list
                        // loaders.
                        clozeViewPager.setOffscreenPageLimit(list.size());
                        clozeViewPager.addOnPageChangeListener(ClozeActivity.this);
                        clozeViewPager.setNoScroll(false);


                    }catch (Exception e){
                    }
                }else {
                    ToastUtils.showToastShort(bean.getMessage());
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
     * Required by the listener interface; nothing is done while a page is dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the newly shown page so ClozeAnswer knows which page to advance from.
     */
    @Override
    public void onPageSelected(int position) {

        myPosition = position;

        if (list!=null&& list.size()!=0){
        }
    }

    /**
     * Required by the listener interface; scroll-state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 完形填空做完之后发fragment过来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ClozeAnswer(MyEvent myEvent){
        // Every MyEvent is delivered to all three subscriber methods, because they share the
        // parameter type, so each one filters on the message text. A non-matching message does
        // nothing here.
        if (myEvent != null){
            if (myEvent.getMsg().equals("ClozeAnswer")){
                // Advances one page while another remains; otherwise ends the set. With 3
                // questions: at index 1 the pager moves to 2; at index 2, 3 < 3 is false, so the
                // exit branch runs.
                if (myPosition + 1 < list.size()){
                    clozeViewPager.setCurrentItem(myPosition+1);
                }else {
                    // The same from-to-event mapping as the back handlers, so finishing the last
                    // question refreshes the caller exactly as leaving early does.
                    if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport")){
                        EventBus.getDefault().post(new MyEvent("updateDryRun"));
                    }else if (from.equals("Study")){
                        EventBus.getDefault().post(new MyEvent("updateStudyWord"));
                    }else if (from.equals("Grade")){
                        EventBus.getDefault().post(new MyEvent("checkGradeFinish"));
                    }else if (from.equals("ReportTask") || from.equals("ReportPractice")){
                        EventBus.getDefault().post(new MyEvent("updateStudyReport"));
                    }
                    finish();
                }
            }
        }
    }

    /**
     * 关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent myEvent){
        // Closes on a "PracticeClose" broadcast, posting no refresh event, unlike the back paths.
        if (myEvent != null){
            if (myEvent.getMsg().equals("PracticeClose")){
                finish();
            }
        }
    }

    /**
     * 老师离开时关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent myEvent){
        // Closes on "teacherLeave", also without posting any refresh event.
        if (myEvent != null){
            if (myEvent.getMsg().equals("teacherLeave")){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this destroyed activity; it
        // matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
