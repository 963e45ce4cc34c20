/*
 * Fills a search-result list. getView reuses recycled rows through a ViewHolder kept in the view's
 * tag, and initData writes each SearchWordsBean's word name and its getWordChs text into the row's
 * two TextViews.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.SearchWordsBean;

import java.util.List;

public class SearchListAdapter extends BbaseAdapter<SearchWordsBean> {

    public SearchListAdapter(Context context, List<SearchWordsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when there is no view to reuse; the holder stored as the tag lets later
        // binds skip findViewById.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.view_search_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initData(datas.get(position),position);

        return convertView;
    }

    class ViewHolder{
        TextView nameTextView;
        TextView describeTextView;

        public ViewHolder(View view) {
            nameTextView = (TextView) view.findViewById(R.id.name_TextView);
            describeTextView = (TextView) view.findViewById(R.id.describe_TextView);
        }

        /**
         * Both TextViews are written on every bind, so a recycled row keeps no text from the word
         * it showed before.
         */
        public void initData(SearchWordsBean data, int position) {
            String wordName = data.getWordName();
            String wordChs = data.getWordChs();
            nameTextView.setText(wordName);
            describeTextView.setText(wordChs);
        }
    }
}
