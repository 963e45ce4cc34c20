/*
 * Shows course cards with a cover image, name, description, hour count and price. Rows are
 * recycled through a ViewHolder cached in the view's tag. initData formats the numeric fields into
 * display strings and loads the first image URL with center cropping and a banner placeholder.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.CurriculumBean;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.MyUtils;

import java.util.List;

public class CurriculumListAdapter extends BbaseAdapter<CurriculumBean> {
    public CurriculumListAdapter(Context context, List<CurriculumBean> datas) {
        super(context, datas);
    }

    /**
     * Inflates view_curriculum_list only for a new row; a recycled row's holder comes back from
     * its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_curriculum_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView curriculumImageView;
        TextView nameTextView;
        TextView timeTextView;
        TextView introductionTextView;
        TextView priceTextView;

        public ViewHolder(View view) {
            curriculumImageView = (ImageView) view.findViewById(R.id.curriculum_ImageView);
            nameTextView = (TextView) view.findViewById(R.id.name_TextView);
            timeTextView = (TextView) view.findViewById(R.id.time_TextView);
            introductionTextView = (TextView) view.findViewById(R.id.introduction_TextView);
            priceTextView = (TextView) view.findViewById(R.id.price_TextView);
        }

        /**
         * Text fields are set on every bind; the cover image is loaded only when the bean has at
         * least one image URL.
         */
        public void initData(CurriculumBean curriculumBean, int position) {
            List<String> image = curriculumBean.getImage();
            String name = curriculumBean.getName();
            curriculumBean.getContent();
            String description = curriculumBean.getDescription();
            curriculumBean.getDiscount();
            double price = curriculumBean.getPrice();
            int hours = curriculumBean.getHours();
            nameTextView.setText(name);
            introductionTextView.setText(description);
            // Hours get a Chinese unit suffix appended, e.g. 12 becomes "12课时".
            timeTextView.setText(hours + "课时");
            // The price is formatted by MyUtils.bigDecimal and prefixed with the yuan sign and a
            // space.
            priceTextView.setText("¥ " + MyUtils.bigDecimal(price));
            // Only the first URL is used. With a null or empty list no load starts, and the image
            // view keeps what it last showed.
            if (image != null && image.size() != 0) {
                LoadImageUtils.loadCenterCropImage(context, image.get(0), curriculumImageView, R.mipmap.banner);
            }
        }
    }
}
