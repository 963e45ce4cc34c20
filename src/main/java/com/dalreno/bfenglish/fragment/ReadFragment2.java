/*
 * Shows one numbered reading question in a ScrollWebView with a top progress bar; the "from"
 * argument chooses the page. bindData registers on the default EventBus and attaches the view's
 * load listener and a JavascriptObject bridge. It then reads the Bundle arguments into fields and
 * sets the "n/total" counter. Loading waits for the bus message "readInitData" plus this
 * fragment's position, which makes showWebView build and load the URL for that source. Page
 * scripts call back through JavascriptObject, whose methods post bus messages; "finishRead"
 * finishes the activity, and onDestroyView unregisters and destroys the view.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;

import com.cyderio.sdk.utils.LinkUrlHelper;
import com.cyderio.sdk.widget.ScrollWebView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.tencent.smtt.sdk.WebView;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the page-load listener so it can be passed to setOnWebViewPageLoadStateListener; its
 * three callbacks do nothing.
 */
public class ReadFragment2 extends NewBaseFragment implements ScrollWebView.OnWebViewPageLoadStateListener {
    private final static String TAG = "ReadFragment";

    private final static String KEY_REPORTPRACTICE = "ReportPractice";
    private final static String KEY_DRYRUN = "DryRun";
    private final static String KEY_TOPIC = "Topic";
    private final static String KEY_STUDY = "Study";
    private final static String KEY_REPORTTASK = "ReportTask";

    /**
     * Name under which page JavaScript reaches the JavascriptObject, as in JSBridge.toast(msg).
     */
    private static final String KEY_JSBRIDGE = "JSBridge";

    /**
     * Bundle argument keys the caller must use: DATA holds a Serializable ChoiceBean, isCommit and
     * isComplete are booleans, and the rest are Strings.
     */
    private final static String DATA = "ChoiceBean";
    private final static String POSITION = "position";
    private final static String FROM = "from";
    private final static String PRACTICEID = "practiceId";
    private final static String ISEND = "isEnd";
    private final static String ISCOMMIT = "isCommit";
    private final static String QUESTIONID = "questionId";
    private final static String TOTAL = "total";
    private final static String ISONLY = "isOnly";
    private final static String ISCOMPLETE = "isComplete";

    @BindView(R.id.read_WebView)
    ScrollWebView mWebView;
    @BindView(R.id.num_TextView)
    TextView mNumTextView;

    private String from;
    private String practiceId;
    /**
     * Raw argument string passed unchanged into the URL, like isOnly and questionId.
     */
    private String isEnd;
    /**
     * Becomes isCanDo on the DryRun page: true sends "0", false sends "1".
     */
    private boolean isCommit;
    private String questionId;
    private String isOnly;
    /**
     * Becomes isCanDo on the ReportPractice page, mapped like isCommit.
     */
    private boolean isComplete;
    /**
     * Zero-based index as a String, read both by the counter and by readInitData's message match.
     */
    private String position;

    @Override
    public Object bindLayout() {
        return R.layout.fragment_read2;
    }


    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        // Registered first so the readInitData trigger can arrive; paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // The bridge and listener are attached before any URL is loaded, so the first page already
        // sees JSBridge.
        initWebView();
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

            // position must parse as an int or Integer.valueOf throws; position "0" with total "4"
            // shows "1/4".
            mNumTextView.setText(MessageFormat.format("{0}/{1}", Integer.valueOf(position) + 1, total));
            // from must be non-null or equals throws; Topic pages hide the counter.
            if (!from.equals(KEY_TOPIC)) {
                ChoiceBean choiceBean = (ChoiceBean) getArguments().getSerializable(DATA);
            } else {
                mNumTextView.setVisibility(View.GONE);
            }
        }
    }

    private void initWebView() {
        // Without a Context the view gets no progress bar, no load listener and no bridge, so page
        // calls to JSBridge would find nothing.
        if (getContext() != null) {
            //开启顶部进度条显示
            mWebView.setTopProgressBarVisibility(true);
            mWebView.setTopProgressBarColor(ContextCompat.getColor(getContext(), R.color.color_00838F));

            mWebView.setOnWebViewPageLoadStateListener(this);
            // Interface methods run on a WebView background thread, not the UI thread; readInfo
            // and complete only post bus messages, and the MAIN-mode subscribers move the
            // resulting work back to the UI thread.
            mWebView.addJavascriptInterface(new JavascriptObject(getContext()), KEY_JSBRIDGE);
        }
    }

    /**
     * Picks the page by from. Study and ReportTask use the task page with id and endState; DryRun
     * and ReportPractice use the question page with practiceId, end and isCanDo; Topic uses the
     * imtask page with id, memberId and questionId. Every URL carries the current member id, and
     * an empty practiceId loads nothing and reports a tagged Throwable instead.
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
            // Any unmatched from value lands here; nothing loads, a Throwable is reported and the
            // case is logged under TAG.
            default:
                CrashReportHelper.postTag("showWebView", new Throwable("practiceId is null"));
                LogUtils.eTag(TAG, "放跑了");
                break;
        }
        LogUtils.e(mWebView.getUrl());
    }

    private static class JavascriptObject {
        private Context mContext;

        JavascriptObject(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void readInfo() {
            // No subscriber in this fragment takes "readAnswer"; other bus listeners receive it.
            EventBus.getDefault().post(new MyEvent("readAnswer"));
        }

        @JavascriptInterface
        public void complete() {
            // Cleared before finishRead is posted; finishRead below then finishes the hosting
            // activity.
            MyApp.isReadBack = false;
            EventBus.getDefault().post(new MyEvent("finishRead"));
        }

        /**
         * JavaScript 调用此方法弹出 Toast
         */
        @JavascriptInterface
        public void toast(String msg) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * MAIN delivery keeps WebView calls on the UI thread even when a bridge method posted from its
     * own thread. The message must be readInitData plus this position, for example "readInitData3"
     * for position "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readInitData(MyEvent event) {
        if (event != null && event.getMsg().equals("readInitData" + position)) {
            showWebView(practiceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readBack(MyEvent event) {
        // Runs the loaded page's leaves() function; nothing happens unless the current page
        // defines it.
        if (event != null && event.getMsg().equals("readBack")) {
            mWebView.loadUrl("javascript:leaves()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRead(MyEvent event) {
        // Ignored when the fragment is no longer attached and getActivity returns null.
        if (event != null && event.getMsg().equals("finishRead")) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Unregisters so bus messages stop reaching this fragment after its view is gone; the null
     * check covers mWebView having been set to null, as the binding's unbind does.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView.clearCache(true);
        }
    }

    /**
     * Empty because the fragment takes no action at page start, URL override or page finish; the
     * listener interface still requires the methods.
     */
    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

    }

    @Override
    public void shouldOverrideUrlLoading(WebView webView, String s) {

    }

    @Override
    public void onPageFinished(WebView webView, String s) {
    }

    /**
     * Fixed false for NewBaseFragment's userEvent hook.
     */
    @Override
    protected boolean userEvent() {
        return false;
    }

}
