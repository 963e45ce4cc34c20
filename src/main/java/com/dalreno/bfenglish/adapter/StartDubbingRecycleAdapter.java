/*
 * Binds StartDubbingBean.DubTimestampBean lines into a RecyclerView. Each row shows its number out
 * of the total, English and Chinese text, a clip length in seconds, a BFSeekBar progress value and
 * a recording icon. The length comes from the item's fromTime and toTime strings, parsed as
 * numbers and formatted with MyUtils.myDecimal. Row clicks go to an optional
 * OnRecycleItemClickListener, and icon taps report the row's position at tap time to an
 * OnStartDubbingListener. The class is marked @Deprecated.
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

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.StartDubbingBean;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;
import com.dalreno.bfenglish.widget.BFSeekBar;

import java.text.MessageFormat;
import java.util.List;

@Deprecated
public class StartDubbingRecycleAdapter extends RecyclerView.Adapter<StartDubbingRecycleAdapter.Holder> {

    private Context context;
    private List<StartDubbingBean.DubTimestampBean> results;
    private OnRecycleItemClickListener listener;
    private OnStartDubbingListener mListener;

    public OnRecycleItemClickListener getListener() {
        return listener;
    }

    public List<StartDubbingBean.DubTimestampBean> getResults() {
        return results;
    }

    public StartDubbingRecycleAdapter(Context context, List<StartDubbingBean.DubTimestampBean> results) {
        this.context = context;
        this.results = results;
    }

    @NonNull
    @Override
    public StartDubbingRecycleAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_start_dubbing_recycle, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final StartDubbingRecycleAdapter.Holder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onItemClick(holder);
                }
            }
        });
        // The item is read at the holder's layout position, while the number label below uses the
        // position argument.
        StartDubbingBean.DubTimestampBean dubTimestampBean = results.get(holder.getLayoutPosition());
        String en = dubTimestampBean.getEn();
        String ch = dubTimestampBean.getCh();
        String fromTime = dubTimestampBean.getFromTime();
        String toTime = dubTimestampBean.getToTime();
        // The difference of the two parsed times is divided by 1000; fromTime "1500" and toTime
        // "4000" give 2.5. A string that is not a number makes Double.valueOf throw
        // NumberFormatException during binding.
        double time = (Double.valueOf(toTime) - Double.valueOf(fromTime)) / 1000;
        int percentage = dubTimestampBean.getPercentage();
        // The icon is chosen from the item's isCanDubbing flag on each bind, so a recycled row
        // always gets the icon that matches its current item.
        if (dubTimestampBean.isCanDubbing()) {
            holder.voiceImageView.setImageResource(R.mipmap.icon_recording);
        }else {
            holder.voiceImageView.setImageResource(R.mipmap.icon_recording_nomal);
        }
        holder.dubbingSeekBar.setProgress(percentage);
        // The label is one-based: position 0 of 12 items shows "1/12". MessageFormat formats the
        // numbers for the default locale, so values of 1000 or more get grouping separators.
        holder.numTextView.setText(MessageFormat.format("{0}/{1}", position + 1, results.size()));
        holder.englishTextView.setText(en);
        holder.chineseTextView.setText(ch);
        // The seconds value is passed through MyUtils.myDecimal and then suffixed with "s".
        holder.timeTextView.setText(MessageFormat.format("{0}s", MyUtils.myDecimal(time)));
        // getLayoutPosition is read at tap time rather than capturing position, so the index
        // reported is the row's index when it is tapped. mListener is used without a null check,
        // so setStartDubbingClickListener must be called first.
        holder.voiceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onStartDubbing(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView numTextView;
        TextView englishTextView;
        TextView chineseTextView;
        TextView timeTextView;
        BFSeekBar dubbingSeekBar;
        ImageView voiceImageView;

        public Holder(View itemView) {
            super(itemView);
            numTextView = (TextView) itemView.findViewById(R.id.num_TextView);
            englishTextView = (TextView) itemView.findViewById(R.id.english_TextView);
            chineseTextView = (TextView) itemView.findViewById(R.id.chinese_TextView);
            timeTextView = (TextView) itemView.findViewById(R.id.time_TextView);
            dubbingSeekBar = (BFSeekBar) itemView.findViewById(R.id.dubbing_SeekBar);
            voiceImageView = (ImageView) itemView.findViewById(R.id.voice_ImageView);
        }
    }
    public void setOnItemClickListener(OnRecycleItemClickListener lis) {
        this.listener = lis;
    }

    public void setStartDubbingClickListener(OnStartDubbingListener lis) {
        this.mListener = lis;
    }

    /**
     * Receives the adapter index of the row whose recording icon was tapped.
     */
    public interface OnStartDubbingListener{
        void onStartDubbing(int pos);
    }
}
