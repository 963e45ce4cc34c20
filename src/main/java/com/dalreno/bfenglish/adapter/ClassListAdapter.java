/*
 * Binds each lesson of a list to a row of view_class_list and reports the row's actions to one
 * listener. For every row it looks up the courseware download record for the lesson's schedule id
 * through GreenDaoUtils. That record, together with the lesson's progress, waiting flag, start
 * time and end state, decides which of the enter button, download button, progress area and cancel
 * link are shown. Enter and download clicks come through RxView streams with a one-second
 * throttle, while cancel and tip clicks go through the holder's onClick. All of them end in
 * OnClassListener.onClass with flags that tell the action apart.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.DirectBean;
import com.dalreno.bfenglish.bean.DownloadCoursewareBean;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.widget.BFSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Description :
 * 上课列表Adapter
 */
public class ClassListAdapter extends BbaseAdapter<DirectBean.MemberBookLessonsBean> {
    /**
     * Receives every row action. It is null until setClassClickListener is called, and while it is
     * null all clicks are ignored.
     */
    private OnClassListener onClassListener;

    public ClassListAdapter(Context context, List<DirectBean.MemberBookLessonsBean> datas) {
        super(context, datas);
    }

    /**
     * Reuses the holder kept in convertView's tag, so views are looked up only once per inflated
     * row. The bound item is stored on progressTextView's tag, and initData then resets every
     * view, because a recycled row still shows the previous lesson's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_class_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DirectBean.MemberBookLessonsBean item = datas.get(position);
        viewHolder.progressTextView.setTag(item);
        viewHolder.initData(item, position);
        return convertView;
    }

    /**
     * Holds the row's views plus the item and position last bound to it, so that onClick reports
     * the lesson the row currently shows.
     */
    class ViewHolder implements View.OnClickListener {

        Button enterButton;
        Button downloadButton;
        TextView titleTextView;
        TextView cancelTextView;
        TextView teacherTextView;
        TextView timeTextView;
        TextView numTextView;
        ImageView tipImageView;
        CircleImageView studentImageView1;
        CircleImageView studentImageView2;
        CircleImageView studentImageView3;
        CircleImageView studentImageView4;
        TextView progressTextView;
        BFSeekBar classSeekBar;
        LinearLayout progressLinearLayout;
        LinearLayout classLinearLayout;
        RelativeLayout tipRelativeLayout;

        DirectBean.MemberBookLessonsBean item;
        private int position;

        /**
         * Only the cancel link and the tip area are registered here. The enter and download
         * buttons get their click streams in initData.
         */
        public ViewHolder(View convertView) {
            enterButton = convertView.findViewById(R.id.enter_Button);
            downloadButton = convertView.findViewById(R.id.download_Button);
            titleTextView = convertView.findViewById(R.id.title_TextView);
            cancelTextView = convertView.findViewById(R.id.cancel_TextView);
            teacherTextView = convertView.findViewById(R.id.teacher_TextView);
            timeTextView = convertView.findViewById(R.id.time_TextView);
            numTextView = convertView.findViewById(R.id.num_TextView);
            tipImageView = convertView.findViewById(R.id.tip_ImageView);
            studentImageView1 = convertView.findViewById(R.id.student_ImageView1);
            studentImageView2 = convertView.findViewById(R.id.student_ImageView2);
            studentImageView3 = convertView.findViewById(R.id.student_ImageView3);
            studentImageView4 = convertView.findViewById(R.id.student_ImageView4);
            progressTextView = convertView.findViewById(R.id.progress_TextView);
            classSeekBar = convertView.findViewById(R.id.class_SeekBar);
            progressLinearLayout = convertView.findViewById(R.id.progress_LinearLayout);
            classLinearLayout = convertView.findViewById(R.id.class_LinearLayout);
            tipRelativeLayout = convertView.findViewById(R.id.tip_RelativeLayout);
            cancelTextView.setOnClickListener(this);
            tipRelativeLayout.setOnClickListener(this);
        }

        /**
         * Sets visibility in layers: first the download record picks a base state, then the end
         * state can hide enter. After that the texts are filled, the cancel link is decided from
         * the start date, and the avatars are shown last.
         */
        public void initData(DirectBean.MemberBookLessonsBean item, int position) {
            this.item = item;
            this.position = position;
            final String name = item.getName();
            String teacher = item.getTeacher();
            String meetingId = item.getMeetingId();
            boolean supportCancel = item.isSupportCancel();
            List<String> images = item.getImages();
            int scheduleId = item.getScheduleId();
            int progress = item.getProgress();
            boolean waiting = item.isWaiting();
            boolean endState = item.isEndState();
            long startDateTime = item.getStartDateTime();


            // Starts from the default layout, with class info shown and progress hidden, so each
            // branch below only changes what differs.
            classLinearLayout.setVisibility(View.VISIBLE);
            progressLinearLayout.setVisibility(View.INVISIBLE);
            // A missing record means no download has been set up for this schedule id, so only the
            // download button is offered.
            DownloadCoursewareBean bean = GreenDaoUtils.getSingleTon().queryDownloadCourseware(scheduleId + "");
            if (bean == null) {
                enterButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            } else if (bean.getIsDownload()) {
                downloadButton.setVisibility(View.GONE);
                progressLinearLayout.setVisibility(View.INVISIBLE);
                classLinearLayout.setVisibility(View.VISIBLE);
                // the enter button only shows from ten minutes before the start
                if (startDateTime - TimeUtils.getNowMills() >= 600 * 1000) {
                    // For example, a start 15 minutes ahead gives 900000 ms, which is at least
                    // 600000, so enter stays hidden. At 9 minutes ahead it shows, and it also
                    // shows once the start has passed, because the difference is then negative.
                    enterButton.setVisibility(View.GONE);
                } else {
                    enterButton.setVisibility(View.VISIBLE);
                }
            } else {
                // A record that is not fully downloaded never allows entering. The progress area
                // replaces the class info while downloading or waiting, and otherwise the class
                // info stays.
                enterButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                if (bean.getIsDownloading()) {
                    classLinearLayout.setVisibility(View.GONE);
                    progressLinearLayout.setVisibility(View.VISIBLE);
                    // A value above 100 is capped in the text, so 120 reads 100%. The seek bar
                    // below still receives the raw value.
                    if (progress > 100) {
                        progressTextView.setText(MessageFormat.format("{0}%", 100));
                    } else {
                        progressTextView.setText(MessageFormat.format("{0}%", progress));
                    }
                } else if (waiting) {
                    classLinearLayout.setVisibility(View.GONE);
                    progressLinearLayout.setVisibility(View.VISIBLE);
                    progressTextView.setText("等待下载");
                } else {
                    progressLinearLayout.setVisibility(View.INVISIBLE);
                    classLinearLayout.setVisibility(View.VISIBLE);
                }
            }
            // An ended lesson never shows enter, whatever the time check above decided.
            if (endState) {
                enterButton.setVisibility(View.GONE);
            }
            classSeekBar.setProgress(progress);
            // The start time is formatted as yyyy-MM-dd HH:mm:ss in the device locale. Its date
            // part, before the space, is reused for the cancel check below.
            final String startTimeString = TimeUtils.millis2String(startDateTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
            titleTextView.setText(name);
            teacherTextView.setText(MessageFormat.format("老师：{0}", teacher));
            timeTextView.setText(MessageFormat.format("上课时间：{0}", startTimeString));
            numTextView.setText(MessageFormat.format("会议号：{0}", meetingId));
            if (!TextUtils.isEmpty(startTimeString)) {
                // The whole dates compare ("yyyy-MM-dd" sorts as text), so a month boundary counts.
                String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).split(" ")[0];
                String startTime = startTimeString.split(" ")[0];
                // Cancel is hidden when the lesson's date is today or earlier, so it can only be
                // offered for a later day.
                if (today.compareTo(startTime) >= 0) {
                    cancelTextView.setVisibility(View.GONE);
                } else {
                    // When cancel is not supported the link is hidden, so a recycled row does not
                    // keep a visible cancel link from its previous item.
                    if (supportCancel) {
                        cancelTextView.setVisibility(View.VISIBLE);
                        cancelTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        cancelTextView.getPaint().setAntiAlias(true);
                    } else {
                        cancelTextView.setVisibility(View.GONE);
                    }
                }
            }
            // All four avatars are hidden first, so a recycled row drops the old ones. They are
            // shown only when the list has exactly four entries, and then only for the non-empty
            // entries.
            studentImageView1.setVisibility(View.GONE);
            studentImageView2.setVisibility(View.GONE);
            studentImageView3.setVisibility(View.GONE);
            studentImageView4.setVisibility(View.GONE);
            if (images != null && images.size() != 0 && images.size() == 4) {
                for (int i = 0; i < images.size(); i++) {
                    if (!TextUtils.isEmpty(images.get(i))) {
                        // Index i fills avatar i+1. Because the list has exactly four entries,
                        // default only ever handles index 3.
                        switch (i) {
                            case 0:
                                studentImageView1.setVisibility(View.VISIBLE);
                                LoadImageUtils.loadCircleImage(context, images.get(0), studentImageView1);
                                break;
                            case 1:
                                studentImageView2.setVisibility(View.VISIBLE);
                                LoadImageUtils.loadCircleImage(context, images.get(1), studentImageView2);
                                break;
                            case 2:
                                studentImageView3.setVisibility(View.VISIBLE);
                                LoadImageUtils.loadCircleImage(context, images.get(2), studentImageView3);
                                break;
                            default:
                                studentImageView4.setVisibility(View.VISIBLE);
                                LoadImageUtils.loadCircleImage(context, images.get(3), studentImageView4);
                                break;
                        }
                    }
                }
            }
            // Reports isEnter=true. throttleFirst passes the first click and drops further clicks
            // within the next second, so a double tap gives one call.
            RxView.clicks(enterButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (onClassListener != null) {
                        onClassListener.onClass(false, true, false,
                                item.getBookLessonId(), item.getMeetingId(), item.getName(), false, String.valueOf(item.getScheduleId()), position);
                    }
                }
            });
            // Reports isDownload=true for this lesson, with the same one-second throttle as enter.
            RxView.clicks(downloadButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (onClassListener != null) {
                        onClassListener.onClass(false, false, false,
                                item.getBookLessonId(), item.getMeetingId(), item.getName(), true, String.valueOf(item.getScheduleId()), position);
                    }
                }
            });

        }

        /**
         * Dispatches by view id. Cancel sends isCancel=true and tip sends isTip=true, each only
         * when a listener is set and an item has been bound.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_TextView:
                    if (onClassListener != null && item != null) {
                        onClassListener.onClass(true, false, false,
                                item.getBookLessonId(), item.getMeetingId(), item.getName(), false, String.valueOf(item.getScheduleId()), position);
                    }
                    break;
                case R.id.enter_Button://立即进入
                    break;
                case R.id.tip_RelativeLayout:
                    if (onClassListener != null && item != null) {
                        onClassListener.onClass(false, false, true,
                                item.getBookLessonId(), item.getMeetingId(), item.getName(), false, String.valueOf(item.getScheduleId()), position);
                    }
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off all row callbacks.
     */
    public void setClassClickListener(OnClassListener classListener) {
        this.onClassListener = classListener;
    }

    /**
     * Exactly one of isCancel, isEnter, isTip and isDownload is true in each call made by this
     * adapter. The schedule id arrives as a string, and position is the row's adapter position.
     */
    public interface OnClassListener {
        void onClass(boolean isCancel, boolean isEnter, boolean isTip, int bookLessonId, String meetingId, String name, boolean isDownload, String scheduleIed, int position);
    }
}
