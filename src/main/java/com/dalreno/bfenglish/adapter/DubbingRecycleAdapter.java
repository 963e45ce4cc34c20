/*
 * RecyclerView adapter that shows dubbing members as a circular avatar and a name. It reads
 * straight from the list given to the constructor, and getMyResults returns that same list
 * reference, so a caller who changes the list must also notify the adapter. Row clicks go to an
 * optional OnRecycleItemClickListener along with the row's holder.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.DubbingBean;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;

import java.util.List;

public class DubbingRecycleAdapter extends RecyclerView.Adapter<DubbingRecycleAdapter.Holder> {
    private int currentPosition = 0, lastPosition = 0;
    private Context context;
    private List<DubbingBean.DubMemberListBean> results;
    private OnRecycleItemClickListener listener;
    private String myAccount;

    /**
     * Returns whatever setOnItemClickListener last stored, or null if it was never called.
     */
    public OnRecycleItemClickListener getListener() {
        return listener;
    }

    public DubbingRecycleAdapter(Context context, List<DubbingBean.DubMemberListBean> results) {
        this.context = context;
        this.results = results;
    }

    public List<DubbingBean.DubMemberListBean> getMyResults() {
        return results;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dubbing_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The listener is read at click time, so a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder);
                }
            }
        });
        final DubbingBean.DubMemberListBean dubMemberListBean = results.get(position);
        String avatar = dubMemberListBean.getAvatar();
        String memberName = dubMemberListBean.getMemberName();
        // Setting the default image first clears a recycled row's old avatar until the circular
        // load replaces it.
        holder.studentImageView.setImageResource(R.mipmap.default_bg);
        LoadImageUtils.loadCircleImage(context, avatar, holder.studentImageView);
        holder.studentTextView.setText(memberName);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared results list, so items added to it show up only after the
        // adapter is notified.
        return results.size();
    }

    public void setOnItemClickListener(OnRecycleItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up its two views once when created, and onBindViewHolder writes into them on every
     * bind.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private ImageView studentImageView;
        private TextView studentTextView;

        public Holder(View itemView) {
            super(itemView);
            studentImageView = (ImageView) itemView.findViewById(R.id.student_ImageView);
            studentTextView = (TextView) itemView.findViewById(R.id.student_TextView);
        }

    }
}
