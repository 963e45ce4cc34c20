/*
 * Shows a reading-comprehension page in a web view and turns the page's callbacks into EventBus
 * events. bindData reads the fragment arguments, registers the fragment on EventBus, attaches the
 * JS bridge in initWebView and then loads a URL in showWebView. The URL depends on the "from"
 * argument and usually carries the practice or question id, the total and a 1-based branch number.
 * Page script calls the HostJsScope methods, which post MyEvent messages or show toasts. A
 * MyAnswerBean event reloads the level page with the submitted answers, using the questionId
 * stored by the Grade branch.
 */
package com.dalreno.bfenglish.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.cyderio.sdk.widget.ScrollWebView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyAnswerBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComprehensionFragment2 extends NewBaseFragment implements ScrollWebView.OnWebViewPageLoadStateListener {

    /**
     * Filled by ComprehensionFragment2_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.comprehension_WebView)
    ScrollWebView mWebView;

    /**
     * Sent as "practiceId" for DryRun and ReportPractice, and as "id" for the other page types.
     */
    private String practiceId;
    /**
     * Set only in the Grade branch of showWebView; myAnswerBean reuses it when it reloads the
     * page.
     */
    private String questionId;
    /**
     * Chooses the page in showWebView. It is compared with equals, so it must be present whenever
     * arguments exist.
     */
    private String from;
    /**
     * Read only for DryRun: true loads the report view (isCanDo=0), false loads the answerable
     * page (isCanDo=1).
     */
    private boolean isCommit;
    private String total;
    /**
     * Filled only when from is "Topic"; "1" selects the imexam page and any other value selects
     * imtask.
     */
    private String isExam;
    /**
     * Zero-based page index; each URL sends mPosition + 1 as branch, so position 0 becomes
     * branch=1.
     */
    private int mPosition;
    /**
     * Page scripts reach the HostJsScope instance under this global name.
     */
    private static final String KEY_JSBRIDGE = "JSBridge";


    @Override
    public Object bindLayout() {
        return R.layout.fragment_comprehension2;
    }

    @Override
    public void bindData( @Nullable Bundle savedInstanceState) {
        // This registration lets myAnswerBean receive events. onDestroyView undoes it.
        EventBus.getDefault().register(this);
        // Without arguments no URL is loaded and the web view stays empty.
        if (getArguments() != null) {
            ChoiceBean choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
            practiceId = getArguments().getString("practiceId");
            // Defaults to false, so a DryRun without this key loads the answerable page.
            isCommit = getArguments().getBoolean("isCommit", false);
            from = getArguments().getString("from");
            total = getArguments().getString("total");
            mPosition = getArguments().getInt("position", 0);
            if (from.equals("Topic")) {
                isExam = getArguments().getString("isExam");
            }
            // initWebView runs first so that the bridge and the load listener are in place before
            // the first page starts loading.
            initWebView();
            showWebView();
        }
    }

    private void initWebView() {
        // A context is needed to resolve the progress bar colour. Without one, no bridge or
        // listener is attached.
        if (getContext() != null) {
            mWebView.setTopProgressBarVisibility(true);
            mWebView.setTopProgressBarColor(ContextCompat.getColor(getContext(),R.color.color_00838F));
            mWebView.setOnWebViewPageLoadStateListener(this);
            // HostJsScope is a static class, so it holds no reference to this fragment and reaches
            // the app only through EventBus and toasts.
            mWebView.addJavascriptInterface(new HostJsScope(), KEY_JSBRIDGE);
        }
    }

    /**
     * If from matches none of the listed values, nothing is loaded.
     */
    private void showWebView() {
        if (from.equals("DryRun")) {
            // Example: isCommit true, total "5", position 2 builds
            // ...question/html/reading.html?memberId=<member>&practiceId=<id>&isCanDo=0&total=5&branch=3.
            if (isCommit) {
                //做完试题加载,用来查看报告
                mWebView.loadUrl(Interfaces.BASE_URL.concat("question/html/reading.html?memberId=" + MyApp.getMemberId() + "&practiceId="
                        + practiceId + "&isCanDo=0&total=" + total + "&branch=" + (mPosition + 1)));
            } else {//没做试题加载
                mWebView.loadUrl(Interfaces.BASE_URL.concat("question/html/reading.html?memberId=" + MyApp.getMemberId() + "&practiceId="
                        + practiceId + "&isCanDo=1") + "&total=" + total + "&branch=" + (mPosition + 1));
            }

        } else if (from.equals("Study")) {
            // Study pages take the id alone, with no member id.
            mWebView.loadUrl(Interfaces.BASE_URL.concat("task/html/reading.html?id=" + practiceId + "&total=" + total + "&branch=" + (mPosition + 1)));
        } else if (from.equals("Grade")) {
            // questionId and answer are read here rather than in bindData, so only the Grade
            // source stores questionId.
            questionId = getArguments().getString("questionId");
            String answer = getArguments().getString("answer");
            boolean isComplete = getArguments().getBoolean("isComplete", false);
            if (isComplete) {
                //加载已经完成的试题
                mWebView.loadUrl(Interfaces.BASE_URL.concat("level/html/reading.html?questionId=" + questionId +
                        "&answers=" + answer + "&completeState=0&total=" + total + "&branch=" + (mPosition + 1)));
            } else {
                //加载没有完成的试题
                mWebView.loadUrl(Interfaces.BASE_URL.concat("level/html/reading.html?questionId=" + questionId +
                        "&answers=" + answer + "&completeState=0&total=" + total + "&branch=" + (mPosition + 1)));
            }
        } else if (from.equals("Exam")) {
            mWebView.loadUrl(Interfaces.BASE_URL.concat("exam/html/reading.html?id=" + practiceId + "&total=" + total + "&branch=" + (mPosition + 1)));
        } else if (from.equals("ExamReport")) {//考试报告
            mWebView.loadUrl(Interfaces.BASE_URL.concat("todayExam/html/reading.html?id=" + practiceId + "&total=" + total + "&branch=" + (mPosition + 1)));
        } else if (from.equals("ReportTask")) {
            mWebView.loadUrl(Interfaces.BASE_URL.concat("todayTaskReport/html/reading.html?id=" + practiceId + "&total=" + total + "&branch=" + (mPosition + 1)));
        } else if (from.equals("Topic")){
        // Topic pages take only the id, with no total or branch.
        if (isExam.equals("1")) {
            mWebView.loadUrl(Interfaces.BASE_URL.concat("imexam/html/reading.html?id=" + practiceId));
        } else {
            mWebView.loadUrl(Interfaces.BASE_URL.concat("imtask/html/reading.html?id=" + practiceId ));

        }
        }else if(from.equals("ReportPractice")){
            boolean isComplete = getArguments().getBoolean("isComplete");
            mWebView.loadUrl(Interfaces.BASE_URL.concat("todayPractice/html/reading.html?memberId=" + MyApp.getMemberId() + "&practiceId="
                    + practiceId + "&isCanDo=0&total=" + total + "&branch=" + (mPosition + 1)));
        }
    }

    /**
     * Runs on the main thread because it touches the web view. It reloads the level page with
     * completeState=1, the answer string from the event and the questionId from the Grade branch,
     * and omits total and branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myAnswerBean(MyAnswerBean myAnswer){
        if (myAnswer!=null){
            mWebView.loadUrl(Interfaces.BASE_URL.concat("level/html/reading.html?questionId="+questionId+
                    "&answers="+myAnswer.getAnswer()+"&completeState=1"));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in bindData, so events stop reaching a fragment whose view
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    public static class HostJsScope {

        @JavascriptInterface
        public void topicInfo(boolean isCanDo, String msg) {
            // A true flag posts "ComprehensionAnswer"; false shows a short "submit failed" toast.
            if (isCanDo) {
                EventBus.getDefault().post(new MyEvent("ComprehensionAnswer"));
            } else {
                ToastUtils.showToastShort("提交失败");
            }
        }
        // toast
        @JavascriptInterface
        public void toast(String s) {
            ToastUtils.showToastShort(s);
        }
        //答题结果统计
        @JavascriptInterface
        public void correctTotal(String corrNum, String answeredNum, String uncorrNum, String noAnswerNum) {

            // Both counts are parsed with Integer.valueOf, so a non-numeric string throws
            // NumberFormatException before any event is posted.
            Integer corrected = Integer.valueOf(corrNum);//正确
            Integer answered = Integer.valueOf(answeredNum);//全部
            // Example: corrNum "3" and answeredNum "5" post gradeAnswerCorrect three times here
            // and gradeAnswerError twice below.
            if (corrected > 0) {
                for (int i = 0; i < corrected; i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerCorrect"));
                }
            }
            // Answered minus correct gives the number of wrong answers; zero or a negative value
            // posts nothing.
            if ((answered - corrected) > 0) {
                for (int i = 0; i < (answered - corrected); i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerError"));
                }
            }
            // Posted once after the per-answer events, even when both counts are zero.
            EventBus.getDefault().post(new MyEvent("selectedTestAnswer"));
        }


    }

    /**
     * The load-state callbacks are left empty; they exist only to satisfy the listener interface
     * registered in initWebView.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {


    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {

    }

    @Override
    protected boolean userEvent() {
        return false;
    }
}
