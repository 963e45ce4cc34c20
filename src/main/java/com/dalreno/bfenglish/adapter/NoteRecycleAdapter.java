/*
 * RecyclerView adapter for a row of note images. It loads each note's image URL into its holder. A
 * tap on an item goes to an optional OnRecycleItemClickListener, which receives the holder itself.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.StudyReportBean;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;

import java.util.List;

/***
 * 笔记
 *
 */
public class NoteRecycleAdapter extends RecyclerView.Adapter<NoteRecycleAdapter.Holder> {

    /**
     * Optional: taps are ignored while it is null.
     */
    private OnRecycleItemClickListener listener;
    private Context context;
    private List<StudyReportBean.NotesBean> results;
    private String myAccount;

    public OnRecycleItemClickListener getListener() {
        return listener;
    }

    /**
     * Returns the adapter's own list, not a copy, so any change to it should be followed by a
     * notify call.
     */
    public List<StudyReportBean.NotesBean> getMyResults() {
        return results;
    }

    public NoteRecycleAdapter(Context context,
                              List<StudyReportBean.NotesBean> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public NoteRecycleAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the RecyclerView apply the layout
        // params itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_note_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(final NoteRecycleAdapter.Holder holder, int position) {
        // The holder is passed instead of a position, so the receiver can read the holder's
        // current position when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(holder);
            }
        });
        //加载图片
        String image = results.get(position).getImage();
        // The placeholder is set first, so a reused holder does not show the previous note's image
        // while the new one loads.
        holder.noteImageView.setImageResource(R.mipmap.default_bg);
        LoadImageUtils.loadImage(context, image, holder.noteImageView, R.mipmap.default_bg);
    }

    @Override
    public int getItemCount() {
        // The item count comes straight from the list, so the list must not be null.
        return results.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView noteImageView;

        public Holder(View itemView) {
            super(itemView);
            noteImageView = (ImageView) itemView.findViewById(R.id.note_ImageView);
        }

    }

    public void setOnItemClickListener(OnRecycleItemClickListener listener) {
        this.listener = listener;
    }
}
