/*
 * Shows a course's shop page in a WebView and lets that page open the purchase screen.
 * achieveProgress copies shopLessonId and price from the intent into static fields, then loads a
 * shop page URL built from the base URL, the lesson id and the member id. The page calls
 * HostJsScope.shopInfo through the JSBridge chrome client; because shopInfo is static, it can
 * reach the current values only through those static fields. onDestroy detaches the WebView and
 * destroys it.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.ActivityClose;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;

@Deprecated
public class CurriculumDetailActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.curriculum_WebView)
    WebView mWebView;
    /**
     * Static so that the static shopInfo can read them; the instance that last ran achieveProgress
     * sets the values every instance sees.
     */
    private static String shopLessonId;
    private static double price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_detail);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ActivityClose.addActivity(this);
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText("购买课程");
        shopLessonId = getIntent().getStringExtra("shopLessonId");
        // Falls back to 0 when the intent carries no price.
        price = getIntent().getDoubleExtra("price", 0);
        initWebView(shopLessonId);
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked(View view) {
        // Only the back image is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
        }
    }

    private void initWebView(String shopLessonId) {
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        // Page script reaches HostJsScope under the name JSBridge.
        mWebView.setWebChromeClient(new InjectedChromeClient("JSBridge", HostJsScope.class));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        mWebView.loadUrl(Interfaces.BASE_URL.concat("question/html/shop.html?" + "shopLessonId=" + shopLessonId + "&memberId=" + MyApp.getMemberId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is taken out of its parent before it is destroyed; nulling the field
            // afterwards makes the null check skip any repeated teardown.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    public static class HostJsScope {
        /**
         * Starts BuyCurriculumActivity1 from the WebView's context, passing the lesson id and
         * price that achieveProgress stored.
         */
        public static void shopInfo(WebView mWebView) {
            Intent intent = new Intent(mWebView.getContext(), BuyCurriculumActivity1.class);
            intent.putExtra("shopLessonId", shopLessonId);
            intent.putExtra("price", price);
            mWebView.getContext().startActivity(intent);
        }
    }
}
