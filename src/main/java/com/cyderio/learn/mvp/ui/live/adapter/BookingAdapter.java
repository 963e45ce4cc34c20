/*
 * Fills each booking row with the lesson's name, teacher, start time, meeting id, download
 * progress and avatar tags. It then picks which action views to show from the courseware download
 * record, which is looked up by schedule id, and from the lesson's end state and whether it starts
 * today. setProgress and the two timer methods only change fields on the lesson items (rate,
 * progress, nowMills) and then ask for a redraw. That redraw runs convert again, which recomputes
 * the visible controls from those fields. Clicks on four child views are registered so the host
 * can handle them through the base adapter.
 */
package com.cyderio.learn.mvp.ui.live.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyderio.learn.mvp.model.bean.BookingBean;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.DownloadCoursewareBean;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class BookingAdapter extends BaseQuickAdapter<BookingBean.BookLessons, BookingAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The constructor is private, so this factory is the only way to build the adapter, and it
     * always uses the item_booking_list row layout.
     */
    public static BookingAdapter create(Context context) {
        return new BookingAdapter(context, R.layout.item_booking_list);
    }

    private BookingAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
        // Turns on the base adapter's item appearance animation for rows as they are shown.
        openLoadAnimation();
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void convert(ViewHolder helper, BookingBean.BookLessons item) {

        // The start time is formatted as yyyy-MM-dd HH:mm:ss in the default locale. The progress
        // bar uses currentProgress and maxProgress, while the percent label shows rate, and
        // setProgress keeps all three in step.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_teacher, MessageFormat.format("老师：{0}", item.getTeacher()))
                .setText(R.id.tv_time, MessageFormat.format("上课时间：{0}",
                        TimeUtils.millis2String(item.getStartDateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()))
                ))
                .setText(R.id.tv_roomid, MessageFormat.format("会议号：{0}", item.getMeetingId()))
                .setProgress(R.id.sb, item.getCurrentProgress(), item.getMaxProgress())
                .setText(R.id.tv_progress, MessageFormat.format("{0}%", item.getRate()));

        //头像
        helper.mHeadFlowLayout.setAdapter(new TagAdapter<String>(item.getNonNullImages()) {
            @Override
            public View getView(FlowLayout parent, int position, String url) {
                // Each image URL gets its own freshly inflated view, loaded as a circular image.
                // attachToRoot is false so that the flow layout adds the view itself.
                View view = mInflater.inflate(R.layout.item_flow_head, helper.mHeadFlowLayout, false);
                View avatar = view.findViewById(com.cyderio.sdk.R.id.image);
                LoadImageUtils.loadCircleImage(mContext, url, (ImageView) avatar);
                return view;
            }
        });

        // A null record means this schedule id has no download entry, and it is treated the same
        // as a failed download.
        DownloadCoursewareBean downloadCoursewareBean = GreenDaoUtils.getSingleTon().queryDownloadCourseware(String.valueOf(item.getScheduleId()));
        if (downloadCoursewareBean == null) {
            // 未下载
            helper.setVisible(R.id.fl_event, true)
                    .setVisible(R.id.btn_download_ppt, true)
                    .setVisible(R.id.btn_enter_room, false)
                    .setVisible(R.id.ll_progress, false);
        } else if (downloadCoursewareBean.getIsDownload()) {
            // 已下载
            helper.setVisible(R.id.fl_event, true)
                    .setVisible(R.id.btn_download_ppt, false)
                    .setVisible(R.id.btn_enter_room, true)
                    .setVisible(R.id.ll_progress, false);

            // Enter is shown only when start minus nowMills is under 600000 ms. For example, a
            // 12:00:00 start at 11:52:00 gives 480000 and shows the button, while 11:45:00 gives
            // 900000 and hides it. Once the lesson has started the difference is negative, so the
            // button stays visible.
            long nowMills   = item.getNowMills();
            boolean enterRoom = (item.getStartDateTime() - nowMills) < 600000;
            helper.setVisible(R.id.btn_enter_room, enterRoom);
        } else if (downloadCoursewareBean.getIsDownloading()) {
            // 下载中
            helper.setVisible(R.id.fl_event, false)
                    .setVisible(R.id.ll_progress, true);
        } else {
            // 失败
            helper.setVisible(R.id.fl_event, true)
                    .setVisible(R.id.btn_download_ppt, true)
                    .setVisible(R.id.btn_enter_room, false)
                    .setVisible(R.id.ll_progress, false);
        }

        // An ended lesson overrides the download branches above by hiding the enter button and the
        // progress row. It leaves the download button as the branch set it.
        if (item.isEndState()) {
            helper.setVisible(R.id.fl_event, true)
                    .setVisible(R.id.btn_enter_room, false)
                    .setVisible(R.id.ll_progress, false);
        }

        // Cancelling is never offered for a lesson starting today; if it is not today and cancel
        // is unsupported, tv_cancel is hidden as well.
        if (TimeUtils.isToday(item.getStartDateTime())) {
            helper.setVisible(R.id.tv_cancel, false);
        } else if (item.isSupportCancel()) {
            // 显示取消预约
            SpannableStringBuilder cancel_booking = new SpanUtils().append(mContext.getString(R.string.str_cancel_booking))
                    .setUnderline()
                    .create();
            // The text is set again on every bind, alongside the visibility, so a recycled row
            // never keeps another lesson's state.
            helper.setVisible(R.id.tv_cancel, true)
                    .setText(R.id.tv_cancel, cancel_booking);
        } else {
            helper.setVisible(R.id.tv_cancel, false);
        }

        // The host receives clicks on the tip area, enter, download and cancel views through the
        // base adapter's child click callback.
        helper.addOnClickListener(R.id.rl_tip).
                addOnClickListener(R.id.btn_enter_room)
                .addOnClickListener(R.id.btn_download_ppt)
                .addOnClickListener(R.id.tv_cancel);
    }

    /**
     * rate is a truncated percentage: progress 37 with max 120 gives 30.83, which is stored as 30.
     */
    public void setProgress(@IntRange(from = 0) int position, int progress, int max) {
        BookingBean.BookLessons item = getItem(position);
        if (item != null) {
            item.setRate((int) ((double) (progress) / (double) max * 100));
            item.setCurrentProgress(progress);
            item.setMaxProgress(max);
        }
        // The whole list is redrawn even though only one item changed, and this happens even when
        // position has no item.
        notifyDataSetChanged();
    }

    /**
     * Refreshes one lesson's clock so that convert re-evaluates its 10-minute enter window.
     * notifyItemChanged runs whether or not the item exists.
     */
    public void timer(@IntRange(from = 0) int position) {
        BookingBean.BookLessons item = getItem(position);
        if (item != null) {
            item.setNowMills(TimeUtils.getNowMills());
        }
        notifyItemChanged(position);
    }

    /**
     * Updates every lesson's nowMills, calling getNowMills separately for each one, and then
     * redraws the full list.
     */
    public void timer() {
        for (int i = 0; i < getItemCount(); i++) {
            BookingBean.BookLessons item = getItem(i);
            if (item != null) item.setNowMills(TimeUtils.getNowMills());
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tfl_head)
        TagFlowLayout mHeadFlowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mHeadFlowLayout from the item view, and convert depends on it
            // being non-null.
            ButterKnife.bind(this, itemView);
        }
    }
}
