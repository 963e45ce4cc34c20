/*
 * Shows a word's details page in a web view. start packs the word id and page version into the
 * launching intent, and bindData reads them back after the layout is bound. It builds the URL from
 * the version's base URL plus the word id parameter and loads it. onDestroy tears the web view
 * down before the activity goes.
 */
package com.cyderio.learn.mvp.ui.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.cyderio.learn.lifecycle.BaseLifecycleActivity;
import com.cyderio.learn.tools.Config;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.sdk.utils.LinkUrlHelper;
import com.cyderio.sdk.widget.ScrollWebView;
import com.dalreno.bfenglish.R;

/**
 * Word details as a web page: the page of the given version (Config.WordInfoUrl.NEW 426 or OLD
 * 389) on the server, with the word id as its wordId query parameter.
 */
public class WordDetailsActivity extends BaseLifecycleActivity {
    /**
     * Intent extra keys. start writes them and bindData reads them, so both sides must keep using
     * the same keys.
     */
    private static final String KEY_WORD_ID = "WORD_ID";
    private static final String KEY_VERSION = "VERSION";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webView)
    ScrollWebView mWebView;

    /**
     * Static entry point: the caller's context launches the activity with the word id and version
     * as extras.
     */
    public static void start(Context context, String wordId, int version) {
        Intent intent = new Intent(context, WordDetailsActivity.class);
        intent.putExtra(KEY_WORD_ID, wordId);
        intent.putExtra(KEY_VERSION, version);
        context.startActivity(intent);
    }

    @Override
    protected Object bindLayout() {
        return R.layout.activity_word_details;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        setupToolbar(mToolbar, "单词详情");
        String wordId = getIntent().getStringExtra(KEY_WORD_ID);
        // A launch without the version extra falls back to Config.WordInfoUrl.NEW, so callers that
        // want that page may leave the version out.
        int version = getIntent().getIntExtra(KEY_VERSION, Config.WordInfoUrl.NEW);
        // The thin progress bar at the top of the web view shows page loading, tinted with the
        // theme's primary color.
        mWebView.setTopProgressBarVisibility(true);
        mWebView.setTopProgressBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The URL is the version's base URL with the word id added under
        // Config.Parameter.KEY_WORD_ID as a query parameter.
        mWebView.loadUrl(LinkUrlHelper.create()
                .baseUrl(LearnUtils.getWordInfoBaseUrl(version))
                .addParams(Config.Parameter.KEY_WORD_ID, wordId)
                .build());
    }

    @Override
    protected boolean useEvent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, so its page and resources are released
        // while the activity is still being torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
