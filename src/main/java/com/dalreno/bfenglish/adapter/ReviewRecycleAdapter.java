/*
 * Shows StudyReportBean.PptsBean items as image rows in a RecyclerView, each with a cover picture
 * and a play button. Binding loads each item's image through LoadImageUtils, with default_bg as
 * the fallback. Taps go two ways: whole-row clicks to an optional OnRecycleItemClickListener, and
 * play-button taps, with the row index, to the OnReviewListener set through
 * setReviewClickListener. The caller's list is kept by reference and returned by getMyResults.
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

import org.jetbrains.annotations.NotNull;

public class ReviewRecycleAdapter extends RecyclerView.Adapter<ReviewRecycleAdapter.Holder> {

    private Context context;
    private List<StudyReportBean.PptsBean> results;
    private OnRecycleItemClickListener listener;
    private String myAccount;
    private OnReviewListener onReviewListener;

    public OnRecycleItemClickListener getListener() {
        return listener;
    }

    /**
     * Returns the same list instance that was passed to the constructor.
     */
    public List<StudyReportBean.PptsBean> getMyResults() {
        return results;
    }

    public ReviewRecycleAdapter(Context context, List<StudyReportBean.PptsBean> results) {
        this.context=context;
        this.results=results;
    }

    @NotNull
    @Override
    public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_review_recycle, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull final Holder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onItemClick(holder);
                }
            }
        });
        String imgUrl = results.get(position).getImage();
        // The placeholder is set directly before LoadImageUtils is called, so the row starts from
        // default_bg rather than the recycled row's last picture.
        holder.reviewImageView.setImageResource(R.mipmap.default_bg);
        LoadImageUtils.loadImage(context, imgUrl, holder.reviewImageView, R.mipmap.default_bg);
        // Play taps report the bind-time position. onReviewListener is called without a null
        // check, so setReviewClickListener must be called before any row can be tapped.
        holder.playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReviewListener.onReview(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
    public class Holder extends RecyclerView.ViewHolder{
        private ImageView reviewImageView;
        private ImageView playImageView;

        public Holder(View itemView) {
            super(itemView);
            reviewImageView = (ImageView) itemView.findViewById(R.id.review_ImageView);
            playImageView = (ImageView) itemView.findViewById(R.id.play_ImageView);
        }
    }
    public void setOnItemClickListener(OnRecycleItemClickListener lis) {
        this.listener = lis;
    }

    public void setReviewClickListener(OnReviewListener lis) {
        this.onReviewListener = lis;
    }

    /**
     * Receives the adapter index of the row whose play button was tapped.
     */
    public interface OnReviewListener{
        void onReview(int position);
    }
}
