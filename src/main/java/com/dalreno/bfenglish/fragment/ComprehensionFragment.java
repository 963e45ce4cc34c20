/*
 * Shows a reading-comprehension question in a WebView. It loads a page under Interfaces.BASE_URL
 * whose path and query depend on the "from" argument. Page script calls back into Java through an
 * InjectedChromeClient bridge named "JSBridge". The bridge is backed by HostJsScope's static
 * methods, which turn results into EventBus events or toasts. The fragment registers on EventBus
 * when its view is created and unregisters when it is destroyed. While registered, a MyAnswerBean
 * for the current question reloads the level page with completeState=1.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

@Deprecated
public class ComprehensionFragment extends BaseFragment {
    @BindView(R.id.comprehension_WebView)
    WebView comprehensionWebView;
    Unbinder unbinder;
    private ChoiceBean choiceBean;
    private String practiceId;
    private boolean isCommit;
    private String from;
    private String total;
    private int mPosition;
    /**
     * Assigned only on the Grade path and compared in myAnswerBean.
     */
    private String questionId;
    /**
     * Read only when opened from Topic; "1" selects the imexam page, any other value the imtask
     * page.
     */
    private String isExam;

    //初始化视图
    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comprehension, null);
        unbinder = ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroyView, and EventBus throws if
        // the same instance is registered twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // Arguments must exist, and "from" must be non-null because initWebView compares it with
        // equals.
        choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
        practiceId = getArguments().getString("practiceId");
        isCommit = getArguments().getBoolean("isCommit", false);
        from = getArguments().getString("from");
        total = getArguments().getString("total");
        mPosition = getArguments().getInt("position", 0);
        if (from.equals("Topic")) {
            isExam = getArguments().getString("isExam");
        }

        initWebView(practiceId);
    }

    private void initWebView(String practiceId) {
        comprehensionWebView.setWebChromeClient(new WebChromeClient());
        comprehensionWebView.setWebViewClient(new WebViewClient());
        // Only the last chrome client set stays in effect; InjectedChromeClient exposes
        // HostJsScope's static methods to page script as JSBridge.
        comprehensionWebView.setWebChromeClient(new InjectedChromeClient("JSBridge",
                HostJsScope.class));
        WebSettings webSettings = comprehensionWebView.getSettings();
        // JavaScript must be on for the page and the bridge to work at all.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Together with the wide viewport, the page is laid out at its declared width and zoomed
        // out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // For DryRun, member P, practice 7, total "5" and position 0, an uncommitted question
        // loads question/html/reading.html?memberId=P&practiceId=7&isCanDo=1&total=5&branch=1; a
        // committed one sends isCanDo=0.
        if (from.equals("DryRun")) {
            if (isCommit) {
                comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("question/html/reading.html?memberId=" + MyApp.getMemberId() + "&practiceId=" + practiceId + "&isCanDo=0") + "&total=" + total + "&branch=" + (mPosition + 1));
            } else {
                comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("question/html/reading.html?memberId=" + MyApp.getMemberId() + "&practiceId=" + practiceId + "&isCanDo=1") + "&total=" + total + "&branch=" + (mPosition + 1));
            }
        } else if (from.equals("Study")) {
            comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("task/html/reading.html?id=" + practiceId) + "&total=" + total + "&branch=" + (mPosition + 1));
        } else if (from.equals("Grade")) {
            // Grade reads three extra arguments; the question id is kept in the field so
            // myAnswerBean can match it later.
            questionId = getArguments().getString("questionId");
            String answer = getArguments().getString("answer");
            boolean complete = getArguments().getBoolean("isComplete", false);
            // Both outcomes load completeState=0; completeState=1 is loaded only from
            // myAnswerBean.
            if (complete == true) {
                comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("level/html/reading.html?questionId=" + questionId + "&answers=" + answer + "&completeState=0") + "&total=" + total + "&branch=" + (mPosition + 1));
            } else {
                comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("level/html/reading.html?questionId=" + questionId + "&answers=" + answer + "&completeState=0") + "&total=" + total + "&branch=" + (mPosition + 1));
            }
        } else if (from.equals("Exam")) {
            comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("exam/html/reading.html?id=" + practiceId) + "&total=" + total + "&branch=" + (mPosition + 1));
        } else if (from.equals("ExamReport")) {
            comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("todayExam/html/reading.html?id=" + practiceId) + "&total=" + total + "&branch=" + (mPosition + 1));
        } else if (from.equals("ReportTask")) {
            comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("todayTaskReport/html/reading.html?id=" + practiceId) + "&total=" + total + "&branch=" + (mPosition + 1));
        } else if (from.equals("Topic")) {
            if (isExam.equals("1")) {
                comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("imexam/html/reading.html?id=" + practiceId));
            } else {
                comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("imtask/html/reading.html?id=" + practiceId));
            }
        } else if (from.equals("ReportPractice")) {
            boolean b = getArguments().getBoolean("isComplete");
            comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("todayPractice/html/reading.html?memberId=" + MyApp.getMemberId() + "&practiceId=" + practiceId + "&isCanDo=0") + "&total=" + total + "&branch=" + (mPosition + 1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myAnswerBean(MyAnswerBean myAnswerBean) {
        if (myAnswerBean != null) {
            String questionId1 = myAnswerBean.getQuestionId();
            if (questionId.equals(questionId1)) {
                String answer = myAnswerBean.getAnswer();
                comprehensionWebView.setWebChromeClient(new WebChromeClient());
                comprehensionWebView.setWebViewClient(new WebViewClient());
                comprehensionWebView.setWebChromeClient(new InjectedChromeClient("JSBridge",
                        HostJsScope.class));
                WebSettings webSettings = comprehensionWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                comprehensionWebView.loadUrl(Interfaces.BASE_URL.concat("level/html/reading.html?questionId=" + questionId + "&answers=" + answer + "&completeState=1"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released before unregistering, matching the register call in initContentView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Entry points called from page script through the bridge; the bridge supplies the WebView as
     * the first argument.
     */
    public static class HostJsScope {
        /**
         * A true result posts "ComprehensionAnswer"; a false one shows a failure toast.
         */
        public static void topicInfo(WebView webView, boolean isSuccess, String examId) {
            if (isSuccess) {
                EventBus.getDefault().post(new MyEvent("ComprehensionAnswer"));
            } else {
                ToastUtils.showToastShort("提交失败");

            }
        }

        public static void toast(WebView webView, String msg) {
            ToastUtils.showToastShort(msg);
        }

        /**
         * Both counts arrive as strings, and Integer.valueOf throws on non-numeric text. For
         * correctNumber "3" and totalNumber "5", this posts three "gradeAnswerCorrect" events, two
         * "gradeAnswerError" events, then one "selectedTestAnswer". If correct exceeds total, no
         * error events are posted.
         */
        public static void correctTotal(WebView webView, String correctNumber, String totalNumber, String questinId, String mCompletePosition) {
            Log.i("=========", "=====correctNumber======" + correctNumber + "====totalNumber====" + totalNumber);
            Integer cn = Integer.valueOf(correctNumber);
            Integer tn = Integer.valueOf(totalNumber);
            if (cn > 0) {
                for (int i = 0; i < cn; i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerCorrect"));
                }
            }
            if ((tn - cn) > 0) {
                for (int i = 0; i < tn - cn; i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerError"));
                }
            }
            EventBus.getDefault().post(new MyEvent("selectedTestAnswer"));
        }

    }
}
