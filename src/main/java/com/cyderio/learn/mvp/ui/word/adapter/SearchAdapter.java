/*
 * Shows search-result words, one SearchWordsBean per row in item_word_search, filling the name,
 * phonetic and Chinese meaning text views. No child click targets are registered, so any tap
 * handling goes through the adapter's item click listener.
 */
package com.cyderio.learn.mvp.ui.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.SearchWordsBean;

/**
 * Search results: word, phonetics and Chinese meaning per row; a row tap opens the details.
 */
public class SearchAdapter extends BaseQuickAdapter<SearchWordsBean, BaseViewHolder> {

    public static SearchAdapter create() {
        return new SearchAdapter(R.layout.item_word_search);
    }

    private SearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchWordsBean item) {
        helper.setText(R.id.tv_name, item.getWordName())
                .setText(R.id.tv_phonogram, item.getPhonogram())
                .setText(R.id.tv_chs, item.getWordChs());
    }
}
