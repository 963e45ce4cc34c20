/*
 * Shows a saved article in a WebView for the question id passed in the launching intent, and
 * announces an updateCollection event when the user leaves. onCreate registers the activity with
 * two close helpers, binds the views, and then loads a page URL built from the base URL, the
 * member id and the question id. The hardware back key and the back image both post the event and
 * then finish. Page script calls the static methods of JavascriptObject through the JSBridge
 * chrome client, and those methods turn page actions into EventBus events or toasts.
 */
package com.dalreno.bfenglish.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class CollectionDetailActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.read_WebView)
    WebView readWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Binding must come before achieveProgress, because achieveProgress writes to
        // titleTextView and readWebView.
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText("读文章");
        // If the intent has no questionId extra, string concatenation puts the text null into the
        // URL.
        initWebView(getIntent().getStringExtra("questionId"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key posts the event; every other key goes straight to the default
            // handling below.
            EventBus.getDefault().post(new MyEvent("updateCollection"));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        EventBus.getDefault().post(new MyEvent("updateCollection"));
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String questionId) {
        readWebView.setWebChromeClient(new WebChromeClient());
        readWebView.setWebViewClient(new WebViewClient());
        // Exposes the static methods of JavascriptObject to page script under the name JSBridge.
        readWebView.setWebChromeClient(new InjectedChromeClient("JSBridge", JavascriptObject.class));
        WebSettings webSettings = readWebView.getSettings();
        // Script has to be enabled for the page to reach the JSBridge methods at all.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        readWebView.loadUrl(Interfaces.BASE_URL.concat("favorite/html/article.html?" + "memberId=" + MyApp.getMemberId() + "&questionId=" + questionId));
    }

    /**
     * Methods the page can call; each one is static and takes the WebView as its first argument.
     */
    public static class JavascriptObject {

        @JavascriptInterface
        public static void readInfo(WebView view) {
            EventBus.getDefault().post(new MyEvent("readAnswer"));
        }

        @JavascriptInterface
        public static void complete(WebView view) {
            // The app-wide isReadBack flag is cleared before finishRead is posted, so subscribers
            // already see it as false.
            MyApp.isReadBack = false;
            EventBus.getDefault().post(new MyEvent("finishRead"));
        }

        @JavascriptInterface
        public static void toast(WebView view, String message) {
            ToastUtils.showToastShort(message);
        }
    }
}
