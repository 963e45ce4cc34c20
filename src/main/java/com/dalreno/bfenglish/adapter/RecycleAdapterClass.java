/*
 * Binds a list of RoomBean.PptsBean items into a track-style RecyclerView. Each row shows a title,
 * a keyword and a mark icon, with connector lines above and below an oval node. The host moves the
 * highlighted row with goPage, which stores the new index in currentPosition and redraws all rows;
 * onBindViewHolder reads that index to choose the highlighted styling. Tapping the mark icon sends
 * NetworkRequest.mark through NetUtils, and only a successful reply flips the item's status in the
 * shared results list and rebinds. Row clicks go to an optional OnRecycleItemClickListener.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RecycleAdapterClass extends RecyclerView.Adapter<RecycleAdapterClass.Holder> {

    private Context context;
    /**
     * The caller's list, kept by reference; getResults returns this same instance, so changes made
     * by the caller or by the mark callback show in both places.
     */
    private List<RoomBean.PptsBean> results;
    /**
     * Scratch list, filled only in the mark callback while results is rebuilt.
     */
    private  List<RoomBean.PptsBean> myData;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until goPage
     * is called.
     */
    private int currentPosition = 0;
    /**
     * Holds the index that was current before the last goPage call.
     */
    private int lastPosition = 0;
    private OnRecycleItemClickListener listener;

    public OnRecycleItemClickListener getListener() {
        return listener;
    }

    public RecycleAdapterClass(Context context,  List<RoomBean.PptsBean> results) {
        this.context=context;
        this.results=results;
    }
    public  List<RoomBean.PptsBean> getResults() {
        return results;
    }

    @Override
    public RecycleAdapterClass.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching to the RecyclerView.
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_phone_recycle, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecycleAdapterClass.Holder holder, final int position) {
        // Set again on every bind, so a recycled holder drops the previous item's handler; with no
        // listener set, a row click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onItemClick(holder);
                }
            }
        });
        // Title and keyword come from the item at the holder's layout position, while the mark and
        // line logic below use the position argument.
        RoomBean.PptsBean pptsBean = results.get(holder.getLayoutPosition());
          holder.text_title.setText(pptsBean.getTitle());
          holder.text_info.setText(pptsBean.getKeyword());
          // The handler captures the bind-time position, and the type it sends follows that item's
          // status flag at the moment of the tap.
          holder.flag_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" removes the mark, "1" adds it
                if (results.get(position).isStatus()){
                    downloadMarkData(MyApp.getMemberId(), results.get(position).getVideoId() + "", "0", position);
                }else {
                    downloadMarkData(MyApp.getMemberId(), results.get(position).getVideoId() + "", "1", position);
                }
            }
        });
        // The icon mirrors the local status flag, which changes only after a successful mark
        // reply.
        if (results.get(position).isStatus()){
            holder.flag_ImageView.setImageResource(R.mipmap.btn_mark_highlight);
        }else {
            holder.flag_ImageView.setImageResource(R.mipmap.btn_mark_normal);
        }

        // A lone row has no neighbours, so both connector lines are hidden and it always gets the
        // hot oval; this branch does not set the background or last_line.
        if (results.size()==1){
            holder.line_top.setVisibility(View.INVISIBLE);
            holder.img_oval.setImageResource(R.drawable.shape_oval_track_hot);
            holder.line_bottom.setVisibility(View.INVISIBLE);
            holder.text_title.setTextColor(ContextCompat.getColor(context, R.color.color_555555));
            holder.text_info.setTextColor(ContextCompat.getColor(context, R.color.color_8C8C8C));
        }else{
            // First pass sets the lines by position: the first row hides its top line, the last
            // row hides its bottom line and last_line, and middle rows show all three. With 3
            // rows, row 0 hides top and row 2 hides bottom and last_line.
            if (position==0){
                holder.line_top.setVisibility(View.INVISIBLE);
                holder.line_bottom.setVisibility(View.VISIBLE);
                holder.last_line.setVisibility(View.VISIBLE);
            }else if (position==results.size()-1) {
                holder.line_top.setVisibility(View.VISIBLE);
                holder.line_bottom.setVisibility(View.INVISIBLE);
                holder.last_line.setVisibility(View.INVISIBLE);
            }else {
                holder.line_top.setVisibility(View.VISIBLE);
                holder.line_bottom.setVisibility(View.VISIBLE);
                holder.last_line.setVisibility(View.VISIBLE);
            }
            // Second pass overrides the first for the highlighted row: both connector lines are
            // hidden, the hot oval and item_bg are used, and last_line stays visible except on the
            // final row.
            if (position==currentPosition){

                holder.text_title.setTextColor(ContextCompat.getColor(context, R.color.color_555555));
                holder.text_info.setTextColor(ContextCompat.getColor(context, R.color.color_8C8C8C));
                
                holder.line_bottom.setVisibility(View.INVISIBLE);
                holder.line_top.setVisibility(View.INVISIBLE);
                holder.img_oval.setImageResource(R.drawable.shape_oval_track_hot);
                holder.phone_LinearLayout.setBackgroundResource(R.mipmap.item_bg);
                if (position==results.size()-1){
                    holder.last_line.setVisibility(View.INVISIBLE);
                }else{
                    holder.last_line.setVisibility(View.VISIBLE);
                }
            } else{
                // Plain rows get the normal oval and a flat grey background. Lines are shown again
                // because this recycled view may last have shown the highlighted row, which had
                // them hidden; the last row restores only its top line and keeps the bottom line
                // hidden from the first pass.
                holder.text_title.setTextColor(ContextCompat.getColor(context, R.color.color_555555));
                holder.text_info.setTextColor(ContextCompat.getColor(context, R.color.color_8C8C8C));
                holder.img_oval.setImageResource(R.drawable.shape_oval_track);
                holder.phone_LinearLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                if (position==0){
                    holder.line_bottom.setVisibility(View.VISIBLE);
                    holder.last_line.setVisibility(View.VISIBLE);
                }else if (position==results.size()-1) {
                    holder.line_top.setVisibility(View.VISIBLE);
                }else {
                    holder.last_line.setVisibility(View.VISIBLE);
                    holder.line_bottom.setVisibility(View.VISIBLE);
                    holder.line_top.setVisibility(View.VISIBLE);
                }
            }
        }

    }
    /**
     * Example: with currentPosition 1, goPage(3) sets lastPosition to 1 and currentPosition to 3,
     * then redraws every row, since both the old and the new row change styling.
     */
    public void goPage(int position) {
        lastPosition = currentPosition;
        currentPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The row count follows the live size of the shared list.
        return results.size();
    }
    /**
     * Looks up the eight child views of view_phone_recycle once per inflated row, so binding
     * reuses them.
     */
    public class Holder extends RecyclerView.ViewHolder{
        private View line_top;
        private View line_bottom;
        private ImageView img_oval;
        private TextView text_title;
        private TextView text_info;
        private LinearLayout phone_LinearLayout;
        private View last_line;
        private ImageView flag_ImageView;

        public Holder(View itemView) {
            super(itemView);
            line_top = itemView.findViewById(R.id.v_item_track_line_top);
            line_bottom = itemView.findViewById(R.id.v_item_track_line_bottom);
            img_oval = (ImageView) itemView.findViewById(R.id.img_item_track_oval);
            text_title = (TextView) itemView.findViewById(R.id.text_item_track_title);
            text_info = (TextView)itemView. findViewById(R.id.text_item_track_info);
            phone_LinearLayout = (LinearLayout) itemView.findViewById(R.id.phone_LinearLayout);
            last_line = itemView.findViewById(R.id.last_line);
            flag_ImageView = (ImageView) itemView.findViewById(R.id.flag_ImageView);
        }
    }
    /**
     * Replaces any earlier listener; passing null stops row clicks from being forwarded.
     */
    public void setOnItemClickListener(OnRecycleItemClickListener lis) {
        this.listener = lis;
    }

    /**
     * Sends a mark request for one video. The type is "0" or "1" as chosen by the click handler,
     * and position is the index whose status is updated when the asynchronous reply arrives.
     */
    private void downloadMarkData(String memberId, String videoId, String type, final int position){
        Call<BaseObjectModel> markCall = NetworkRequest.getInstance().mark(memberId, videoId, type);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(markCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                // A null response is dropped without a toast, leaving status and icon unchanged.
                if (response == null) {
                    return;
                }
                if (response.success()){
                    // The local flag is set from the type that was sent, not from a field of the
                    // response.
                    if (type.equals("0")) {
                        results.get(position).setStatus(false);
                        ToastUtils.showToastShort("取消收藏成功");
                    }else {
                        results.get(position).setStatus(true);
                        ToastUtils.showToastShort("收藏成功");
                    }
                    // Copies results into myData, clears the shared list through getResults and
                    // refills it from the copy, so the same items end up in the same order before
                    // every row is redrawn.
                    myData = new ArrayList<>();
                    myData.addAll(results);
                    getResults().clear();
                    getResults().addAll(myData);
                    notifyDataSetChanged();
                } else {
                    // When the server rejects the request, its message is shown and the status
                    // stays as it was.
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                // On a transport failure the status is unchanged and a timeout message is shown.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }
}
