/*
 * Shows a list of students, each row with an avatar, a nickname and a speaking indicator, from a
 * list the caller passes in and the adapter keeps by reference. Speaking state lives in each
 * StudentListBean's voice flag. setVoiceUp and setVoiceDown match beans by nickname, change that
 * flag in place and rebind every row, and binding then shows or hides the indicator from the flag.
 * Row taps are forwarded as the holder to an optional OnRecycleItemClickListener.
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
import com.dalreno.bfenglish.bean.StudentListBean;
import com.dalreno.bfenglish.bean.VoiceUpBean;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;

import java.util.List;

public class StudentRecycleAdapterClass extends RecyclerView.Adapter<StudentRecycleAdapterClass.Holder>{
    private Context context;
    private List<StudentListBean> results;

    private OnRecycleItemClickListener listener;

    public OnRecycleItemClickListener getListener() {
        return listener;
    }

    /**
     * Written only by setVoice, which moves the current value into lastPosition before storing the
     * new one.
     */
    private int currentPosition = 0;//先初始化一个position
    private int lastPosition = 0;//先初始化一个position
    private String myAccount;

    /**
     * The list is stored, not copied, so changes the caller makes to it appear after the next
     * notify call; getItemCount reads its size directly, so it must not be null.
     */
    public StudentRecycleAdapterClass(Context context, List<StudentListBean> results) {
        this.context = context;
        this.results = results;

    }

    public List<StudentListBean> getMyResults() {
        return results;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentRecycleAdapterClass.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_student_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // A new handler is set on each bind and reads the listener field at tap time, so a
        // listener set later still receives taps on rows already bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(holder);
                }
            }
        });
        StudentListBean bean = results.get(position);
        String avatar = bean.getAvatar();
        String nick = bean.getNick();
        boolean voice = bean.isVoice();

        // Loads the avatar URL into the image view, passing default_bg as the resource that goes
        // with it.
        LoadImageUtils.loadCenterCropImage(context, avatar,holder.studentImageView,R.mipmap.default_bg );
        // Visibility is set in both branches because holders are recycled; GONE also removes the
        // icon's space from the row.
        if (voice){
            holder.voiceImageView.setVisibility(View.VISIBLE);
        }else {
            holder.voiceImageView.setVisibility(View.GONE);
        }

        holder.studentTextView.setText(nick);

    }

    /**
     * 设置说话的人
     * @param position
     */
    public void setVoice(int position) {
        // Stores the previous speaker position before the new one, then rebinds every row.
        lastPosition = currentPosition;
        currentPosition = position;
        notifyDataSetChanged();
    }
    /**
     * 设置说话的人
     * @param mList
     */
    public void setVoiceUp(List<VoiceUpBean> mList) {
        // Returns without rebinding when either list is null or empty.
        if (results == null || results.size() == 0 || mList == null || mList.size() == 0) return;
        // Checks every name against every bean, so n names and m students take n × m comparisons.
        // Every student whose nick matches is flagged, including several with the same nick, and
        // flags already set are never cleared here.
        for (int i = 0; i < mList.size(); i++) {
            String name = mList.get(i).getName();
            for (int j = 0; j < results.size(); j++) {
                if (name.equals(results.get(j).getNick())) {
                    results.get(j).setVoice(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置取消说话
     * @param name
     */
    public void setVoiceDown(String name) {
        // Clears the flag on every bean whose nick equals name, then rebinds all rows; an empty
        // student list returns early without rebinding.
        if (results == null || results.size() == 0) return;
        for (int i = 0; i < results.size(); i++) {
            if (name.equals(results.get(i).getNick())) {
                results.get(i).setVoice(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return results.size();
    }

    public class Holder extends  RecyclerView.ViewHolder{
        ImageView studentImageView;
        TextView studentTextView;
        ImageView voiceImageView;
        public Holder(View view) {
            super(view);
            studentImageView = view.findViewById(R.id.student_ImageView);
            studentTextView = view.findViewById(R.id.student_TextView);
            voiceImageView = view.findViewById(R.id.voice_ImageView);
        }
    }

    public void setOnItemClickListener(OnRecycleItemClickListener listener){
        this.listener = listener;
    }
}
