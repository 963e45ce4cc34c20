/*
 * Shows one numbered reading question inside a WebView whose page is chosen by the "from"
 * argument. bindData reads the Bundle arguments into fields, sets the "n/total" counter and
 * configures the WebView, but nothing loads until the EventBus message "readInitData" followed by
 * this fragment's position arrives. readInitData then calls showWebView, which builds the page URL
 * for that source. Page JavaScript calls back through HostJsScope, whose methods post bus
 * messages, and the "finishRead" message makes the fragment close its activity. Registration on
 * the default bus spans bindData to onDestroyView.
 */
package com.dalreno.bfenglish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.cyderio.sdk.utils.LinkUrlHelper;
import com.blankj.utilcode.util.LogUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class ReadFragment extends NewBaseFragment {
    private final static String TAG = "ReadFragment";
    /**
     * Bundle argument keys the caller must use: position, practiceId and the others are read as
     * Strings, while isCommit and isComplete are read as booleans.
     */
    private final static String POSITION = "position";
    private final static String FROM = "from";
    private final static String PRACTICEID = "practiceId";
    private final static String ISEND = "isEnd";
    private final static String ISCOMMIT = "isCommit";
    private final static String QUESTIONID = "questionId";
    private final static String TOTAL = "total";
    private final static String ISONLY = "isOnly";
    private final static String ISCOMPLETE = "isComplete";

    /**
     * Values of the "from" argument; showWebView switches on them to choose the page and its query
     * parameters.
     */
    private final static String KEY_REPORTPRACTICE = "ReportPractice";
    private final static String KEY_DRYRUN = "DryRun";
    private final static String KEY_TOPIC = "Topic";
    private final static String KEY_STUDY = "Study";
    private final static String KEY_REPORTTASK = "ReportTask";

    @BindView(R.id.read_WebView)
    WebView mWebView;
    @BindView(R.id.num_TextView)
    TextView mNumTextView;

    private String from;
    private String practiceId;
    /**
     * Kept as the raw argument string and passed unchanged into the URL, as isOnly and questionId
     * are.
     */
    private String isEnd;
    /**
     * Becomes isCanDo on the DryRun page: true gives "0", false gives "1".
     */
    private boolean isCommit;
    private String questionId;
    private String isOnly;
    /**
     * Becomes isCanDo on the ReportPractice page, mapped the same way isCommit is for DryRun.
     */
    private boolean isComplete;
    /**
     * Zero-based index kept as a String; it drives the visible counter and also picks out this
     * fragment's own readInitData message.
     */
    private String position;

    @Override
    public Object bindLayout() {
        return R.layout.fragment_read;
    }


    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        // Registered before anything else so the readInitData trigger can reach this fragment;
        // onDestroyView undoes it.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            practiceId = getArguments().getString(PRACTICEID);
            isEnd = getArguments().getString(ISEND);
            position = getArguments().getString(POSITION);
            isCommit = getArguments().getBoolean(ISCOMMIT, false);
            from = getArguments().getString(FROM);
            questionId = getArguments().getString(QUESTIONID);
            String total = getArguments().getString(TOTAL);
            isOnly = getArguments().getString(ISONLY);
            isComplete = getArguments().getBoolean(ISCOMPLETE, false);

            // position must parse as an int or Integer.valueOf throws; the counter is one-based,
            // so position "2" with total "5" shows "3/5".
            mNumTextView.setText(MessageFormat.format("{0}/{1}", Integer.valueOf(position) + 1, total));
            // from must be non-null here or equals throws; Topic pages hide the counter entirely.
            if (!from.equals(KEY_TOPIC)) {
                ChoiceBean choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
            } else {
                mNumTextView.setVisibility(View.GONE);
            }
        }
        initWebView();
    }

    /**
     * A plain WebViewClient keeps link navigation inside this view, and the InjectedChromeClient
     * exposes HostJsScope to page scripts under the name JSBridge. JavaScript must be on for that
     * bridge and for the javascript:leaves() call in readBack; wide viewport with overview mode
     * scales the page to the screen width.
     */
    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new InjectedChromeClient("JSBridge",
                HostJsScope.class));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
    }

    /**
     * Every URL carries the current member id. Study and ReportTask share the task page with id
     * and endState; DryRun and ReportPractice share the question page with practiceId, end and
     * isCanDo; Topic uses the imtask page with only id, memberId and questionId. An empty or null
     * practiceId loads nothing and instead posts a tagged Throwable to the crash reporter.
     */
    private void showWebView(String practiceId) {
        switch (from) {
            case KEY_STUDY:
            case KEY_REPORTTASK:
                String url2 = LinkUrlHelper.create()
                        .baseUrl(Interfaces.BASE_URL + "task/html/common.html")
                        .addParams("id", practiceId)
                        .addParams("memberId", MyApp.getMemberId())
                        .addParams("endState", isEnd)
                        .addParams("questionId", questionId)
                        .addParams("isOnly", isOnly)
                        .build();
                LogUtils.e("url = ", url2);
                if (!TextUtils.isEmpty(practiceId)) {
                    mWebView.loadUrl(url2);
                } else {
                    CrashReportHelper.postTag("showWebView", new Throwable("practiceId is null"));
                }
                break;
            case KEY_DRYRUN:
                String isCanDo1 = isCommit ? "0" : "1";
                String url1 = LinkUrlHelper.create()
                        .baseUrl(Interfaces.BASE_URL + "question/html/common.html")
                        .addParams("practiceId", practiceId)
                        .addParams("memberId", MyApp.getMemberId())
                        .addParams("end", isEnd)
                        .addParams("isCanDo", isCanDo1)
                        .addParams("questionId", questionId)
                        .addParams("isOnly", isOnly)
                        .build();
                if (!TextUtils.isEmpty(practiceId)) {
                    mWebView.loadUrl(url1);
                } else {
                    CrashReportHelper.postTag("showWebView", new Throwable("practiceId is null"));
                }
                break;
            case KEY_TOPIC:
                String url3 = LinkUrlHelper.create()
                        .baseUrl(Interfaces.BASE_URL + "imtask/html/common.html")
                        .addParams("id", practiceId)
                        .addParams("memberId", MyApp.getMemberId())
                        .addParams("questionId", questionId)
                        .build();
                if (!TextUtils.isEmpty(practiceId)) {
                    mWebView.loadUrl(url3);
                } else {
                    CrashReportHelper.postTag("showWebView", new Throwable("practiceId is null"));
                }
                break;
            case KEY_REPORTPRACTICE:
                String isCanDo2 = isComplete ? "0" : "1";
                String url4 = LinkUrlHelper.create()
                        .baseUrl(Interfaces.BASE_URL + "question/html/common.html")
                        .addParams("practiceId", practiceId)
                        .addParams("memberId", MyApp.getMemberId())
                        .addParams("end", isEnd)
                        .addParams("isCanDo", isCanDo2)
                        .addParams("questionId", questionId)
                        .addParams("isOnly", isOnly)
                        .build();
                if (!TextUtils.isEmpty(practiceId)) {
                    mWebView.loadUrl(url4);
                } else {
                    CrashReportHelper.postTag("showWebView", new Throwable("practiceId is null"));
                }
                break;
            // Reached for any unmatched from value; nothing is loaded, a Throwable is reported and
            // the case is logged under TAG.
            default:
                CrashReportHelper.postTag("showWebView", new Throwable("practiceId is null"));
                LogUtils.eTag(TAG, "放跑了");
                break;
        }
        LogUtils.e(mWebView.getUrl());
    }


    /**
     * Static methods that take the calling WebView first, the form in which the scope class is
     * handed to InjectedChromeClient; each forwards a page request as a bus message or a toast.
     */
    public static class HostJsScope {
        @JavascriptInterface
        public static void readInfo(WebView webView) {
            // No subscriber in this fragment matches "readAnswer"; other bus listeners receive it.
            EventBus.getDefault().post(new MyEvent("readAnswer"));
        }

        @JavascriptInterface
        public static void complete(WebView webView) {
            // The flag is cleared before finishRead is posted; that message reaches finishRead
            // below, which closes the hosting activity.
            MyApp.isReadBack = false;
            EventBus.getDefault().post(new MyEvent("finishRead"));
        }

        /**
         * JavaScript 调用此方法弹出 Toast
         */
        @JavascriptInterface
        public static void toast(WebView webView, String msg) {
            ToastUtils.showToastShort(msg);
        }
    }

    /**
     * MAIN delivery keeps the WebView calls on the UI thread whichever thread posted. The message
     * must equal readInitData plus this position, for example "readInitData0" for position "0", so
     * each page in a set loads only when addressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readInitData(MyEvent event) {
        if (event != null && event.getMsg().equals("readInitData" + position)) {
            showWebView(practiceId);
        }
    }

    /**
     * Runs the loaded page's leaves() function; nothing happens unless the current page defines
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readBack(MyEvent event) {
        if (event != null && event.getMsg().equals("readBack")) {
            mWebView.loadUrl("javascript:leaves()");
        }
    }

    /**
     * Ignored once the fragment is detached and getActivity returns null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRead(MyEvent event) {
        if (event != null && event.getMsg().equals("finishRead")) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Unregistering stops bus messages from reaching a fragment whose view is gone;
     * clearCache(true) also drops the cached files on disk.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mWebView.clearCache(true);
    }

    /**
     * Fixed false for NewBaseFragment's userEvent hook.
     */
    @Override
    protected boolean userEvent() {
        return false;
    }

}
