/*
 * Searches for words as the user types. Each text change stores the text in mKeyword and searches
 * with it. The presenter is called only when the text is made entirely of Latin letters. Results
 * come back through onSuccess into a SearchAdapter, and a LoadingLayout switches between content
 * and empty views. Pull to refresh and the search button rerun the current keyword, and the close
 * button clears the text, the keyword and the list. Tapping a result opens that word's details.
 */
package com.cyderio.learn.mvp.ui.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.learn.lifecycle.BaseLifecycleActivity;
import com.cyderio.learn.mvp.contract.SearchContract;
import com.cyderio.learn.mvp.model.SearchModel;
import com.cyderio.learn.mvp.presenter.SearchPresenter;
import com.cyderio.learn.mvp.ui.word.adapter.SearchAdapter;
import com.cyderio.learn.widget.SimpleTextWatcher;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.SearchWordsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseLifecycleActivity<SearchPresenter> implements OnRefreshListener,
        SearchContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.et_search)
    EditText mSearchEditText;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(com.cyderio.sdk.R.id.loading)
    LoadingLayout mLoadingLayout;

    private SearchAdapter mAdapter;

    private static final String TAG = "SearchActivity";

    /**
     * Matches one or more ASCII letters of either case. "apple" matches, while "apple pie", "a1"
     * and non-Latin text do not. RegexUtils.isMatch returns false for null or empty input.
     */
    private static final String KEY_EN = "^[a-zA-Z]+$";

    private String mKeyword;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected Object bindLayout() {
        return R.layout.activity_search_index;
    }

    @Override
    protected void bindData(@Nullable Bundle bundle) {
        setupToolbar(mToolbar, "搜索");
        // The presenter is created here in bindData, with this activity as its view for the
        // callbacks below.
        mPresenter = new SearchPresenter(new SearchModel(), this);
        mRefreshLayout.setOnRefreshListener(this);
        mSearchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke searches. Typing "cat" sends three requests, for "c", "ca" and
                // "cat".
                mKeyword = s.toString();
                search(mKeyword);
            }
        });
        mAdapter = SearchAdapter.create();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mLoadingLayout.showEmpty();
    }


    /**
     * This is left empty on purpose, so only the refresh layout shows progress, and only during a
     * pull.
     */
    @Override
    public void showLoading() {
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchWordsBean item = mAdapter.getItem(position);
        // The id is turned into a String because WordDetailsActivity.start takes the id as text.
        post(() -> WordDetailsActivity.start(this, String.valueOf(item.getWordId()), 389));
    }

    @OnClick({R.id.iv_close, R.id.btn_search})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // setText fires onTextChanged, which sets mKeyword to "" and ends any refresh in
                // search. The line below then sets the keyword to null.
                mSearchEditText.setText("");
                mKeyword = null;
                mAdapter.setNewData(new ArrayList<>());
                mLoadingLayout.showEmpty();
                break;
            case R.id.btn_search:
                search(mKeyword);
                break;
            default:
                break;
        }
    }

    private void search(String keyword) {
        // The check runs on mKeyword, not on the keyword argument; all callers pass mKeyword, so
        // they match.
        // With no request, hideLoading never comes, so a pull to refresh is ended here.
        if (mPresenter != null && RegexUtils.isMatch(KEY_EN, mKeyword)) {
            mPresenter.search(keyword);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        search(mKeyword);
    }

    @Override
    public void onSuccess(List<SearchWordsBean> searchWords) {
        // An empty result shows the empty view over the list but leaves the previous rows in the
        // adapter.
        if (searchWords.size() > 0) {
            mAdapter.setNewData(searchWords);
            mLoadingLayout.showContent();
        } else {
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public void hideLoading() {
        // Every request the presenter reports through hideLoading ends the pull-to-refresh
        // animation.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mKeyword = null;
    }

    @Override
    protected boolean useEvent() {
        return false;
    }
}
