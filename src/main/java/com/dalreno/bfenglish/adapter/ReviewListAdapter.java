/*
 * Shows review units in a list built on BbaseAdapter. getView reuses a recycled row through the
 * ViewHolder stored in its tag and passes each ReviewBean.UnitsBean to initData. initData fills in
 * the unit count, the words joined by commas and a checked or unchecked icon. Rows keep no
 * selection state of their own: the icon follows each item's isSelected flag, so the item must
 * change and the list be refreshed for the mark to update.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.ReviewBean;

import java.util.List;

public class ReviewListAdapter extends BbaseAdapter<ReviewBean.UnitsBean> {

    public ReviewListAdapter(Context context, List<ReviewBean.UnitsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled view is offered; the holder goes into the view's tag, so
        // later calls skip the findViewById lookups.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.view_review_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // inflater and datas are inherited from BbaseAdapter, since they are not declared here.
        viewHolder.initData(datas.get(position),position);

        return convertView;
    }

    class ViewHolder{
        ImageView selectedImageView;
        TextView unitsTextView;
        TextView wordsTextView;

        public ViewHolder(View view) {
            selectedImageView = (ImageView) view.findViewById(R.id.selected_ImageView);
            unitsTextView = (TextView) view.findViewById(R.id.units_TextView);
            wordsTextView = (TextView) view.findViewById(R.id.words_TextView);
        }

        public void initData(ReviewBean.UnitsBean data, int position) {
            boolean selected = data.isSelected();
            int count = data.getCount();
            // The label uses the count field, independent of how many words there are; a count of
            // 3 shows "3 units".
            unitsTextView.setText(count+" units");
            List<String> words = data.getWords();
            // Joins the words with commas and no trailing comma: for [cat, dog] the loop builds
            // "cat," and then "cat,dog". An empty list leaves the text blank.
            String wordsString="";
            for (int i = 0; i < words.size(); i++) {
                    String item = words.get(i);
                    if (i == words.size()-1){
                        wordsString = wordsString.concat(item);
                    }else{
                        wordsString = wordsString.concat(item+",");
                    }
            }
            wordsTextView.setText(wordsString);

            if (selected) {
                selectedImageView.setImageResource(R.mipmap.icon_correct2);
            } else {
                selectedImageView.setImageResource(R.mipmap.icon_uncheck);
            }
        }
    }
}
