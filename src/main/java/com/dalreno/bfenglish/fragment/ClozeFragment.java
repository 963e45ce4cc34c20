/*
 * Shows one cloze exercise as a server web page inside a WebView, and turns page events into
 * EventBus messages. achieveProgress reads the arguments into fields, then initWebView sets up the
 * WebView and picks a page address from the "from" argument. The fragment is registered on the bus
 * in initContentView and unregistered in onDestroyView. While registered, an "updateCloze" message
 * rebuilds the page, and a MyAnswerBean for this fragment's question loads the graded page. Page
 * scripts reach the static methods of HostJsScope through the "JSBridge" chrome client, and those
 * methods post MyEvent messages back onto the bus.
 */
package com.dalreno.bfenglish.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyAnswerBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  完形填空
 */

@Deprecated
public class ClozeFragment extends BaseFragment {
    /**
     * webView 浏览器控件
     */
    private WebView clozeWebView;

    private ChoiceBean choiceBean;

    private String practiceId;
    private boolean isCommit;
    private String from;
    private String questionId;
    private String total;

    /**
     * Zero-based position of this question, which is sent to pages as the one-based "branch"
     * value.
     */
    private int mPosition;

    /**
     * Keeps the inflated root so that achieveProgress can look up the WebView after
     * initContentView has run.
     */
    private View view;
    private String isExam;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cloze, null);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // Needs the view that initContentView set. All fields below must be filled before
        // initWebView, because it builds page addresses from them.
        clozeWebView = view.findViewById(R.id.cloze_WebView);
        choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
        practiceId = getArguments().getString("practiceId");
        isCommit = getArguments().getBoolean("isCommit", false);
        from = getArguments().getString("from");
        total = getArguments().getString("total");
        mPosition = getArguments().getInt("position", 0);
        initWebView(practiceId);
    }

    private void initWebView(String practiceId) {
        //1、WebChromeClient负责辅助WebView处理了一些比如Javascript对话框、图标、标题等等
        clozeWebView.setWebChromeClient(new WebChromeClient());
        //2、WebViewClient则是用来帮助WebView处理各种通知、请求错误等事件
        clozeWebView.setWebViewClient(new WebViewClient());
        // This replaces the plain WebChromeClient set two lines above, since a WebView holds only
        // one chrome client. The injected client is what lets page JavaScript call HostJsScope
        // under the name JSBridge.
        clozeWebView.setWebChromeClient(new InjectedChromeClient("JSBridge", HostJsScope.class));
        //3、WebSettings,用于管理WebView的各种设置。
        WebSettings settings = clozeWebView.getSettings();
        //Javascript支持
        settings.setJavaScriptEnabled(true);
        //启动缓存
        settings.setAppCacheEnabled(true);

        settings.setDomStorageEnabled(true);

        //设置默认字符编码
        settings.setDefaultTextEncodingName("utf-8");

        //载入页面调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true);   //将图片调整到适合WebView的大小
        // "from" selects the page path. Most pages get total and branch = position + 1, so
        // position 2 sends branch=3. A value matching no branch leaves the WebView without a new
        // page.
        if (from.equals("DryRun")) {
            // A committed practice sends isCanDo=0, and an uncommitted one sends isCanDo=1. The
            // rest of the address is the same.
            if (isCommit) {
                //完形填空
                clozeWebView.loadUrl(Interfaces.BASE_URL.concat("question/html/gestalt.html?"
                        + "memberId=" + MyApp.getMemberId() + "&practiceId=" + practiceId + "&isCanDo=0"
                        + "&total=" + total + "&branch=" + (mPosition + 1)));
            } else {
                clozeWebView.loadUrl(Interfaces.BASE_URL.concat("question/html/gestalt.html?"
                        + "memberId=" + MyApp.getMemberId() + "&practiceId=" + practiceId + "&isCanDo=1"
                        + "&total=" + total + "&branch=" + (mPosition + 1)));
            }
        } else if (from.equals("Study")) {
            clozeWebView.loadUrl(Interfaces.BASE_URL.concat("task/html/gestalt.html?id=" + practiceId
                    + "&total=" + total + "&branch=" + (mPosition + 1)));

        } else if (from.equals("Grade")) {
            // questionId is only set in this branch, and myAnswerBean compares incoming answers
            // against it.
            questionId = getArguments().getString("questionId");
            String answer = getArguments().getString("answer");
            boolean isComplete = getArguments().getBoolean("isComplete");
            if (isComplete) {
                clozeWebView.loadUrl(Interfaces.BASE_URL.concat("level/html/gestalt.html?"
                        + "questionId=" + questionId + "&answers=" + answer + "&completeState=0"));

            } else {
                clozeWebView.loadUrl(Interfaces.BASE_URL.concat("level/html/gestalt.html?"
                        + "questionId=" + questionId + "&answers=" + answer + "&completeState=0"));

            }

        } else if (from.equals("Exam")) {
            clozeWebView.loadUrl(Interfaces.BASE_URL.concat("exam/html/gestalt.html?id=" + practiceId
                    + "&total=" + total + "&branch=" + (mPosition + 1)));

        } else if (from.equals("ExamReport")) {
            clozeWebView.loadUrl(Interfaces.BASE_URL.concat("todayExam/html/gestalt.html?id=" + practiceId
                    + "&total=" + total + "&branch=" + (mPosition + 1)));

        } else if (from.equals("ReportTask")) {
            clozeWebView.loadUrl(Interfaces.BASE_URL.concat("todayTaskReport/html/gestalt.html?id="
                    + practiceId + "&total=" + total + "&branch=" + (mPosition + 1)));

        } else if (from.equals("Topic")) {
            isExam = getArguments().getString("isExam");
            // This comparison also works when isExam is null: a missing argument sends the page to
            // imtask rather than imexam.
            if ("1".equals(isExam)) {
                clozeWebView.loadUrl(Interfaces.BASE_URL.concat("imexam/html/gestalt.html?"
                        + "id=" + practiceId));
            } else {
                clozeWebView.loadUrl(Interfaces.BASE_URL.concat("imtask/html/gestalt.html?"
                        + "id=" + practiceId));
            }
        } else if (from.equals("ReportPractice")) {
            boolean isComplete = getArguments().getBoolean("isComplete");
            clozeWebView.loadUrl(Interfaces.BASE_URL.concat("todayPractice/html/gestalt.html?memberId="
                    + MyApp.getMemberId() + "&practiceId=" + practiceId + "&isCanDo=0"
                    + "&total=" + total + "&branch=" + (mPosition + 1)));

        }
    }

    /**
     * Delivered on the main thread because it touches the WebView. Only the message "updateCloze"
     * acts, and it reruns all of initWebView with the argument values already stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCloze(MyEvent msg) {
        if (msg != null) {
            if (msg.getMsg().equals("updateCloze")) {
                initWebView(practiceId);
            }
        }
    }

    /**
     * Acts only when the bean's question id equals the one read in the Grade branch. It sets up
     * the WebView again, with ComprehensionFragment.HostJsScope as the bridge class, then loads
     * the grading page with the bean's answers and completeState=1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myAnswerBean(MyAnswerBean myAnswerBean) {
        if (myAnswerBean != null) {
            if (questionId.equals(myAnswerBean.getQuestionId())) {
                //1、WebChromeClient负责辅助WebView处理了一些比如Javascript对话框、图标、标题等等
                clozeWebView.setWebChromeClient(new WebChromeClient());
                //2、WebViewClient则是用来帮助WebView处理各种通知、请求错误等事件
                clozeWebView.setWebViewClient(new WebViewClient());
                clozeWebView.setWebChromeClient(new InjectedChromeClient("JSBridge", ComprehensionFragment.HostJsScope.class));

                //3、WebSettings,用于管理WebView的各种设置。
                WebSettings settings = clozeWebView.getSettings();
                //Javascript支持
                settings.setJavaScriptEnabled(true);
                //启动缓存
                settings.setAppCacheEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setDefaultTextEncodingName("utf-8");
                //将图片调整到适合WebView的大小
                //设置自适应屏幕，两者合用
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                clozeWebView.loadUrl(Interfaces.BASE_URL.concat("level/html/gestalt.html?"
                        + "questionId=" + questionId + "&answers=" + myAnswerBean.getAnswer() + "&completeState=1"));
            }
        }
    }

    /**
     * Balances the register call in initContentView. Without it the bus would keep this fragment
     * and deliver events to a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //供页面 JS 通过 JSBridge 调用的方法
    public static class HostJsScope {

        public static void hideView(WebView view) {
        }
        public static void showView(WebView view) {
        }

        /**
         * Tells other bus subscribers that the page asked for the cloze answer, with the message
         * "ClozeAnswer".
         */
        public static void gestalt(WebView view) {
            EventBus.getDefault().post(new MyEvent("ClozeAnswer"));
        }

        /**
         * 批改题
         * @param view
         * @param correctNumber  正确数
         * @param totalNumber  总共数
         * @param number3
         * @param number4
         */
        public static void correctTotal(WebView view,String correctNumber,String totalNumber,String number3,String number4) {
            Log.i("=========","=====correctNumber======"+correctNumber+"====totalNumber===="+totalNumber);
            // Integer.valueOf throws NumberFormatException when the page sends text that is not a
            // number, so neither loop runs in that case.
            Integer validNumber=Integer.valueOf(correctNumber);
            Integer invalidNumber=Integer.valueOf(totalNumber);
            // Posts one "gradeAnswerCorrect" per correct item and one "gradeAnswerError" per
            // remaining item, then a single "selectedTestAnswer". For example, correct "3" with
            // total "5" gives three correct events, two error events and one final event. A
            // correct count above the total produces no error events.
            if (validNumber>0){
                for (int i = 0; i <validNumber; i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerCorrect"));
                }
            }
            if (invalidNumber-validNumber>0){
                for (int i = 0; i < invalidNumber-validNumber; i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerError"));
                }
            }
            EventBus.getDefault().post(new MyEvent("selectedTestAnswer"));

        }

        public static void toast(WebView view, String msg) {
            ToastUtils.showToastShort(msg);
        }
    }

}
