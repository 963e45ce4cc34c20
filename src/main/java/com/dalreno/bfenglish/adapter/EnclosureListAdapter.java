/*
 * Binds a list of attachments to rows showing a type icon, the name, the size in MB and a download
 * button whose label follows the bean's state flags. Rows are reused through a ViewHolder kept in
 * the view's tag. A tap on the button is reported through OnEnclosureListener: an idle item asks
 * for a download and a downloaded item asks to be opened. The adapter changes no flags itself, so
 * a label only changes when its row is bound again from updated beans.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.EnclosureBean;
import com.dalreno.bfenglish.utils.MyUtils;

import java.text.MessageFormat;
import java.util.List;

/**
 * 报告：附件列表
 */
public class EnclosureListAdapter extends BbaseAdapter<EnclosureBean> {
    /**
     * Called without a null check in the button's click handler, so it must be set through
     * setEnclosureClickListener before a user can tap a download button.
     */
    private OnEnclosureListener onEnclosureListener;

    public EnclosureListAdapter(Context context, List<EnclosureBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it and keep its holder in the tag, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_enclosure_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every call rebinds the row, because a recycled view may still show another position's
        // data.
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView typeImageView;
        TextView nameTextView, sizeTextView, downloadTextView;

        public ViewHolder(View view) {
            typeImageView = view.findViewById(R.id.type_ImageView);
            nameTextView = view.findViewById(R.id.name_TextView);
            sizeTextView = view.findViewById(R.id.size_TextView);
            downloadTextView = view.findViewById(R.id.download_TextView);
        }

        public void initData(EnclosureBean bean, final int position) {
            String name = bean.getName();
            double size = bean.getSize();
            String type = bean.getType();
            String downloadUrl = bean.getDownloadUrl();
            // The flags are final copies taken at bind time, and the click handler reads them, so
            // a tap acts on the state shown when the row was last bound.
            final boolean download = bean.isDownload();
            final boolean downloading = bean.isDownloading();
            final boolean waitDownload = bean.isWaitDownload();

            nameTextView.setText(name);
            // The size goes through MyUtils.bigDecimal and gets "MB" appended.
            sizeTextView.setText(MessageFormat.format("{0}MB", MyUtils.bigDecimal(size)));
            // "0" picks the image icon, "1" the Word icon, and any other value falls back to the
            // PDF icon.
            if (type.equals("0")) {
                typeImageView.setImageResource(R.mipmap.icon_image);
            } else if (type.equals("1")) {
                typeImageView.setImageResource(R.mipmap.icon_word_image);
            } else {
                typeImageView.setImageResource(R.mipmap.icon_pdf);
            }
            //下载
            if (download) {
                //已经下载
                downloadTextView.setText("打开");
            } else if (downloading) {
                //正在下载
                int progress = bean.getProgress();
                // MessageFormat renders the int as a number, so a progress of 45 shows as "45%".
                downloadTextView.setText(MessageFormat.format("{0}%", progress));
            } else if (waitDownload) {
                downloadTextView.setText("等待下载");
            } else {
                downloadTextView.setText("下载");
            }
            // A new listener is set on every bind and replaces the old one, so a recycled row
            // never reports a stale position.
            downloadTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The idle state asks for a download with (true, false). Taps while an item is
                    // downloading or waiting send nothing.
                    if (!download && !downloading && !waitDownload) {
                        onEnclosureListener.onEnclosure(true, false, position);
                    }
                    // The downloaded state asks to open the file with (false, true).
                    if (download) {
                        //打开文件
                        onEnclosureListener.onEnclosure(false, true, position);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener. One listener serves every row.
     */
    public void setEnclosureClickListener(OnEnclosureListener listener) {
        this.onEnclosureListener = listener;
    }

    public interface OnEnclosureListener {
        /**
         * Exactly one of isDownload and isOpen is true on each call.
         */
        void onEnclosure(boolean isDownload, boolean isOpen, int position);
    }
}
