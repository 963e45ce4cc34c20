/*
 * Shows a class's students in a RecyclerView, each row with a circular avatar, a voice badge and a
 * nickname. Holder fields are filled by ButterKnife.bind through the matching ViewBinding class.
 * Row clicks are forwarded, with the clicked holder, to an optional OnRecycleItemClickListener.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyderio.sdk.base.BaseRecyclerViewAdapter;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.StudentListBean;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;

public class ClassStudentRecycleAdapter extends BaseRecyclerViewAdapter<StudentListBean, ClassStudentRecycleAdapter.Holder> {
    private OnRecycleItemClickListener mClickListener;

    public ClassStudentRecycleAdapter(Context context) {
        super(context);
    }

    /**
     * Can be called before or after rows are bound, since each click handler reads mClickListener
     * only when the click happens.
     */
    public void setOnItemClickListener(OnRecycleItemClickListener listener) {
        mClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_student_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // getItem comes from the base adapter and gives the student at this position; its avatar,
        // nick and voice flag drive the three views.
        StudentListBean user = getItem(position);
        String avatar = user.getAvatar();
        String nick = user.getNick();
        boolean isVoice = user.isVoice();
        LoadImageUtils.loadCircleImage(getContext(), avatar, holder.mHeadImageView);
        // GONE rather than INVISIBLE, so rows without voice give up the badge's space. Both
        // branches set visibility, so a recycled row never keeps the previous student's state.
        holder.mVoiceImageView.setVisibility(isVoice ? View.VISIBLE : View.GONE);
        holder.mNameTextView.setText(nick);
        // A new handler is attached on every bind, and a null mClickListener turns the click into
        // a no-op.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(holder);
                }
            }
        });
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.student_ImageView)
        ImageView mHeadImageView;
        @BindView(R.id.voice_ImageView)
        ImageView mVoiceImageView;
        @BindView(R.id.student_TextView)
        TextView mNameTextView;

        public Holder(View view) {
            super(view);
            // Fills the @BindView fields from view; it must run before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, view);
        }
    }
}
