/*
 * Shows attached images in a grid, each with a delete button that reports the cell's position to
 * an OnEnclosureListener. getView recycles cells through a ViewHolder cached in the tag. initData
 * loads the full URL with center cropping and a default placeholder, then re-wires the delete
 * button. setEnclosureClickListener must be called before a delete tap, because the handler calls
 * the listener without a null check.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.EnclosureImageBean;
import com.dalreno.bfenglish.utils.LoadImageUtils;

import java.util.List;

public class EnclosureGridAdapter extends BbaseAdapter<EnclosureImageBean> {
    public EnclosureGridAdapter(Context context, List<EnclosureImageBean> datas) {
        super(context, datas);
    }

    /**
     * One listener for all cells. It receives only the index into datas as of the last bind, so
     * after the list changes the grid must be refreshed before that index matches the item again.
     */
    private OnEnclosureListener onEnclosureListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_enclosure_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView enclosureImageView;
        ImageView deleteImageView;

        public ViewHolder(View view) {
            enclosureImageView = (ImageView) view.findViewById(R.id.enclosure_ImageView);
            deleteImageView = (ImageView) view.findViewById(R.id.delete_ImageView);
        }

        /**
         * position is final so the handler can capture it. Rebinding a recycled cell replaces the
         * handler, so the button always reports the cell's current position.
         */
        public void initData(EnclosureImageBean enclosureImageBean, final int position) {
            String fullUrl = enclosureImageBean.getFullUrl();
            LoadImageUtils.loadCenterCropImage(context, fullUrl, enclosureImageView, R.mipmap.default_bg);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEnclosureListener.onEnclosure(position);
                }
            });
        }
    }

    public void setEnclosureClickListener(OnEnclosureListener onTaskListener) {
        this.onEnclosureListener = onTaskListener;
    }

    public interface OnEnclosureListener {
        void onEnclosure(int postion);
    }
}
