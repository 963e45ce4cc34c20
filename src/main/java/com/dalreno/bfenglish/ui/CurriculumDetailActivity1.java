/*
 * Shows a course purchase page: it reads a lesson id and a price from the launching Intent, titles
 * the screen, and loads a shop web page into a ScrollWebView with that lesson id and the current
 * member id. The page calls back into the app through an object registered as "JSBridge", whose
 * shopInfo method opens BuyCurriculumActivity1 with the same id and price. The extras must be read
 * before initWebView runs, because the URL and the bridge object both take their values at that
 * point. onDestroy detaches and destroys the web view.
 */
package com.dalreno.bfenglish.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.sdk.utils.LinkUrlHelper;
import com.cyderio.sdk.widget.ScrollWebView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseActivity;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.ActivityClose;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;

/**
 * 类描述：课程
 */
public class CurriculumDetailActivity1 extends NewBaseActivity implements ScrollWebView.OnWebViewPageLoadStateListener {

    @BindView(R.id.title_TextView)
    TextView mTitleTextView;
    @BindView(R.id.webView)
    ScrollWebView mWebView;

    /**
     * Intent extra keys; the URL parameter name "shopLessonId" further down is a separate literal
     * that happens to match.
     */
    private static final String SHOPLESSON_ID = "shopLessonId";
    private static final String PRICE = "price";
    private String shopLessonId;
    private double price;

    /**
     * Returns false to the base class hook; this screen declares no event subscriber methods of
     * its own.
     */
    @Override
    protected boolean useEvent() {
        return false;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_curriculum_detail1;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ActivityClose.addActivity(this);

        shopLessonId = getIntent().getStringExtra(SHOPLESSON_ID);
        // A missing price extra reads as 0 and is passed on unchanged to the bridge and then to
        // BuyCurriculumActivity1; a missing id stays null.
        price = getIntent().getDoubleExtra(PRICE,0);

        mTitleTextView.setText("购买课程");
        initWebView();
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.back_ImageView)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
        }
    }


    private void initWebView() {
        mWebView.setTopProgressBarVisibility(true); //开启进度条
        mWebView.setTopProgressBarColor(ContextCompat.getColor(getActivity(), R.color.color_00838F)); //设置进度条颜色

        mWebView.setOnWebViewPageLoadStateListener(this);

        // The bridge copies shopLessonId and price when it is built, so later changes to these
        // fields would not reach it; page script calls it as JSBridge.shopInfo().
        mWebView.addJavascriptInterface(new JavascriptObject(getActivity(),shopLessonId,price), "JSBridge");

        // The shop page address is BASE_URL plus the page path, with shopLessonId and memberId
        // added as parameters so the page can show this lesson for the current member.
        String loadUrl = LinkUrlHelper.create()
                .baseUrl(Interfaces.BASE_URL + "question/html/shop.html") //主地址
                .addParams("shopLessonId", shopLessonId)
                .addParams("memberId", MyApp.getMemberId())
                .build();

        mWebView.loadUrl(loadUrl);
    }

    /**
     * The three load-state callbacks are required by the listener interface and left empty, so
     * navigation and page load events cause no app-side action.
     */
    @Override
    public void shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {

    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {

    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {

    }

    public static class JavascriptObject {
        private Context mContext;
        private String shopLessonId;
        private double price;

        JavascriptObject(Context mContext,String shopLessonId,double price) {
            this.mContext = mContext;
            this.shopLessonId = shopLessonId;
            this.price = price;
        }

        @JavascriptInterface
        public void shopInfo() {
            BuyCurriculumActivity1.start(mContext,shopLessonId,price);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is removed from its parent before destroy() and the field is then nulled, so it
        // is out of the hierarchy when torn down and a repeated cleanup finds null and skips.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
