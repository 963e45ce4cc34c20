/*
 * Binds each dubbing sentence of a StartDubbingBean to one row. A row shows its page counter,
 * English and Chinese text, clip duration, progress bar, record button and play button. Row taps
 * go to the OnRecycleItemClickListener, while record and play taps go to OnStartDubbingListener
 * with the row's current layout position. Both listeners are optional and are read when a tap
 * happens, so they can be set or replaced after rows are bound. The play button's icon, and
 * whether it reacts to taps at all, follow the item's player type, so callers change a row's play
 * state by updating the item and rebinding that row.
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

import com.cyderio.sdk.base.BaseRecyclerViewAdapter;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.StartDubbingBean;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;
import com.dalreno.bfenglish.utils.StatePool;
import com.dalreno.bfenglish.widget.BFSeekBar;

import java.text.MessageFormat;

/**
 * 配音适配
 */

public class StartDubbingRecycleAdapter2 extends BaseRecyclerViewAdapter<StartDubbingBean.DubTimestampBean, StartDubbingRecycleAdapter2.Holder> {

    /**
     * Both listeners may stay null, and each tap handler checks for null before calling them, so
     * taps are then ignored.
     */
    private OnRecycleItemClickListener mItemClickListener;
    private OnStartDubbingListener mOnStartDubbingListener;
    public StartDubbingRecycleAdapter2(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnRecycleItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setStartDubbingClickListener(OnStartDubbingListener listener) {
        mOnStartDubbingListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, since RecyclerView attaches the row itself; viewType is
        // ignored, so every row uses view_start_dubbing_recycle2.
        return new StartDubbingRecycleAdapter2.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_start_dubbing_recycle2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final StartDubbingRecycleAdapter2.Holder holder, int position) {
        // A fresh listener is set on every bind and reports the holder rather than a position, so
        // the receiver reads whatever position it needs from the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null){
                    mItemClickListener.onItemClick(holder);
                }
            }
        });
        final StartDubbingBean.DubTimestampBean item = getItem(position);
        String fromTime = null;
        String toTime = null;
        double time = 0;
        // Only NumberFormatException is caught: if either time string is not numeric, every view
        // update after the parse is skipped and the row keeps what it showed before.
        try {
            String en = item.getEn();
            String ch = item.getCh();
            fromTime = item.getFromTime();
            toTime = item.getToTime();

            // Times are treated as milliseconds: fromTime "1500" and toTime "4000" give (4000 -
            // 1500) / 1000 = 2.5, which is formatted by MyUtils.myDecimal and shown with an "s"
            // suffix.
            time = (Double.valueOf(toTime) - Double.valueOf(fromTime)) / 1000;

            int percentage = item.getPercentage();
            boolean canDubbing = item.isCanDubbing();
            holder.mSeekBar.setProgress(percentage);

            // Shows a one-based counter against the total, for example position 2 in a list of 10
            // items gives "3/10".
            holder.mPageTextView.setText(MessageFormat.format("{0}/{1}",position+1,getItemCount()));
            holder.mEnglishTextView.setText(en);
            holder.mChineseTextView.setText(ch);
            holder.mTimeTextView.setText(MessageFormat.format("{0}s", MyUtils.myDecimal(time)));
            // Both branches set an icon so a recycled holder never keeps the previous row's
            // recording icon.
            if (canDubbing){
                holder.mVoiceImageView.setImageResource(R.mipmap.icon_recording);
            }else {
                holder.mVoiceImageView.setImageResource(R.mipmap.icon_recording_nomal);
            }

            // Reads getLayoutPosition at tap time rather than the bound position, so the index
            // reported to the listener follows the row if items shift without a rebind.
            holder.mVoiceImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnStartDubbingListener != null){
                        mOnStartDubbingListener.onStartDubbing(holder.getLayoutPosition());
                    }
                }
            });
            //判断播放按钮状态
            int playerType = item.getPlayerType();
            // Cleared first so the INVALID and unknown states leave the button inert; without this
            // a recycled holder would keep the tap handler of the row it showed before.
            holder.mPlayerImageView.setOnClickListener(null);
            switch (playerType){
                case StatePool.DubbPlayer.INVALID:
                    holder.mPlayerImageView.setImageResource(R.drawable.ic_play_circle_filled_unselected);
                    break;
                case StatePool.DubbPlayer.PLAYING:
                    holder.mPlayerImageView.setImageResource(R.drawable.ic_pause_circle_filled);
                    holder.mPlayerImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnStartDubbingListener != null){
                                // Passes the voice URL and the state the row was bound in, so the
                                // listener decides what the tap means; the item is fixed at bind
                                // time while the position is read at tap time.
                                mOnStartDubbingListener.onVideoPlayer(item.getVoiceUrl(),StatePool.DubbPlayer.PLAYING,holder.getLayoutPosition());
                            }
                        }
                    });
                    break;
                case StatePool.DubbPlayer.READY_PLAY:
                    holder.mPlayerImageView.setImageResource(R.drawable.ic_play_circle_filled_selected);
                    holder.mPlayerImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnStartDubbingListener != null){
                                // Same as the PLAYING case but reports READY_PLAY, the state shown
                                // with the selected play icon.
                                mOnStartDubbingListener.onVideoPlayer(item.getVoiceUrl(),StatePool.DubbPlayer.READY_PLAY,holder.getLayoutPosition());
                            }
                        }
                    });
                    break;
                default:
                    holder.mPlayerImageView.setImageResource(R.drawable.ic_play_circle_filled_unselected);
                    break;
            }

        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's child views once per inflated row, so binding does not repeat findViewById
     * lookups.
     */
    public class Holder extends  RecyclerView.ViewHolder{
        TextView mPageTextView;
        TextView mEnglishTextView;
        TextView mChineseTextView;
        TextView mTimeTextView;
        BFSeekBar mSeekBar;
        ImageView mVoiceImageView;
        ImageView mPlayerImageView;
        public Holder(View view) {
            super(view);
            mPageTextView = view.findViewById(R.id.num_TextView);
            mEnglishTextView = view.findViewById(R.id.english_TextView);
            mChineseTextView = view.findViewById(R.id.chinese_TextView);
            mTimeTextView = view.findViewById(R.id.time_TextView);
            mSeekBar = view.findViewById(R.id.dubbing_SeekBar);
            mVoiceImageView = view.findViewById(R.id.voice_ImageView);
            mPlayerImageView = view.findViewById(R.id.iv_player);
        }
    }
    /**
     * onStartDubbing serves the record button; onVideoPlayer serves the play button and receives
     * the voice URL, the player state at bind time and the row position.
     */
    public interface OnStartDubbingListener{
        void onStartDubbing(int position);
        void onVideoPlayer(String url,int state,int position);
    }
}
