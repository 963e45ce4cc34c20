/*
 * A deprecated row binder for the same lesson layout, with visibility rules like the list
 * adapter's. Here the start time is kept as a string and parsed through MyUtils for the ten-minute
 * enter check and the cancel-date check. Rows come from the base adapter's getItem, and views are
 * inflated with an inflater made from the constructor's context. All four clickable views share
 * the holder's onClick, which sends a DownloadStateInfo to the Callback with exactly one of the
 * cancel, enter, tip or download flags set; no click is throttled.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderio.sdk.base.BaseAdapter;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.DirectBean;
import com.dalreno.bfenglish.bean.DownloadCoursewareBean;
import com.dalreno.bfenglish.bean.DownloadStateInfo;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.widget.BFSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.List;

/**
 * Adapter over lesson items supplied by its BaseAdapter parent; row actions go to the Callback set
 * with setCallback.
 */
@Deprecated
public class ClassListAdapter2 extends BaseAdapter<DirectBean.MemberBookLessonsBean> {

    /**
     * Created once in the constructor and used to inflate every new row.
     */
    private LayoutInflater mInflater;
    /**
     * Receives all row actions. It stays null until setCallback is called, and clicks are dropped
     * while it is null.
     */
    private Callback callback;

    public ClassListAdapter2(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces any earlier callback; null turns off row events.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Reuses the tagged holder for recycled rows, stores the item on progressTextView's tag, and
     * rebinds every view through initData.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_class_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Items are read through the base class's getItem rather than a list field.
        DirectBean.MemberBookLessonsBean item = getItem(position);
        viewHolder.progressTextView.setTag(item);
        viewHolder.initData(item, position);
        return convertView;
    }

    /**
     * Keeps the row's views plus the item and position of the last bind, which onClick copies into
     * each event.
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
         * All four clickable views, enter and download included, are routed to this holder's
         * onClick, which tells them apart by view id.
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
            enterButton.setOnClickListener(this);
            tipRelativeLayout.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }

        /**
         * Chooses a base visibility state from the download record, then lets the end state hide
         * enter. It then fills the texts, decides the cancel link from the start date, and ends
         * with the avatars, returning early when there are no images.
         */
        public void initData(DirectBean.MemberBookLessonsBean item, int position) {
            this.item = item;
            this.position = position;
            final String name = item.getName();
            String teacher = item.getTeacher();
            String startTime = item.getStartTime();
            String meetingId = item.getMeetingId();
            boolean supportCancel = item.isSupportCancel();
            List<String> images = item.getImages();
            int scheduleId = item.getScheduleId();
            int progress = item.getProgress();
            boolean waiting = item.isWaiting();
            boolean endState = item.isEndState();


            // Resets to class info shown and progress hidden before the record lookup changes
            // anything.
            classLinearLayout.setVisibility(View.VISIBLE);
            progressLinearLayout.setVisibility(View.INVISIBLE);
            // The record is looked up by the schedule id as a string. A null result offers only
            // the download button.
            DownloadCoursewareBean bean = GreenDaoUtils.getSingleTon().queryDownloadCourseware(String.valueOf(scheduleId));
            if (bean == null) {
                enterButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            } else if (bean.getIsDownload()) {
                downloadButton.setVisibility(View.GONE);
                progressLinearLayout.setVisibility(View.INVISIBLE);
                classLinearLayout.setVisibility(View.VISIBLE);
                // If startTime cannot be parsed, the catch only logs. The enter button then keeps
                // whatever visibility this row had from its previous bind.
                try {
                    long nowTime = MyUtils.nowTime();
                    long parseTime = MyUtils.parse(startTime, "yyyy-MM-dd HH:mm:ss").getTime();
                    // the enter button only shows from ten minutes before the start
                    if (parseTime - nowTime >= 600 * 1000) {
                        // For example, parseTime 20 minutes ahead gives a difference of 1200000
                        // ms, which is at least 600000, so enter is hidden. Five minutes ahead
                        // gives 300000, so enter shows.
                        enterButton.setVisibility(View.GONE);
                    } else {
                        enterButton.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // A record that exists but is not downloaded never allows entering. The progress
                // area shows while downloading or waiting, and the class info shows otherwise.
                enterButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                if (bean.getIsDownloading()) {
                    classLinearLayout.setVisibility(View.GONE);
                    progressLinearLayout.setVisibility(View.VISIBLE);
                    // The percentage text is capped at 100, so 130 reads 100%, while the seek bar
                    // gets the unclamped value.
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
            // An ended lesson hides enter, overriding the ten-minute rule.
            if (endState) {
                enterButton.setVisibility(View.GONE);
            }
            classSeekBar.setProgress(progress);
            titleTextView.setText(name);
            teacherTextView.setText(MessageFormat.format("老师：{0}", teacher));
            // The start time string is shown exactly as the item holds it.
            timeTextView.setText(MessageFormat.format("上课时间：{0}", startTime));
            numTextView.setText(MessageFormat.format("会议号：{0}", meetingId));
            // Cancel starts hidden, so a recycled row never keeps the link from its previous
            // lesson unless the checks below show it again.
            cancelTextView.setVisibility(View.GONE);
            try {
                if (!TextUtils.isEmpty(startTime)) {
                    // Compares the whole date as yyyyMMdd digits. A malformed date string throws
                    // NumberFormatException, which is caught and leaves cancel hidden.
                    String today = MyUtils.nowData("yyyy-MM-dd HH:mm:ss").split(" ")[0].replace("-", "");
                    String startTimeTemp = startTime.split(" ")[0].replace("-", "");
                    // Both dates become eight-digit yyyyMMdd numbers, so a later day is always a
                    // larger number. A start day equal to or before today keeps cancel hidden.
                    if (Integer.valueOf(today) >= Integer.valueOf(startTimeTemp)) {
                        cancelTextView.setVisibility(View.GONE);
                    } else {
                        // The link stays hidden unless the lesson supports cancelling.
                        if (supportCancel) {
                            cancelTextView.setVisibility(View.VISIBLE);
                            cancelTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            cancelTextView.getPaint().setAntiAlias(true);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Hides every avatar before deciding, so the early returns below leave none visible.
            studentImageView1.setVisibility(View.GONE);
            studentImageView2.setVisibility(View.GONE);
            studentImageView3.setVisibility(View.GONE);
            studentImageView4.setVisibility(View.GONE);
            // Null or empty image lists stop binding here. Any size other than four also leaves
            // all avatars hidden.
            if (images == null) {
                return;
            }
            if (images.size() == 0) {
                return;
            }
            if (images.size() == 4) {
                for (int i = 0; i < images.size(); i++) {
                    if (!TextUtils.isEmpty(images.get(i))) {
                        // Index i fills avatar i+1. With exactly four entries, default handles
                        // only index 3, and empty entries leave their avatar hidden.
                        switch (i) {
                            case 0:
                                studentImageView1.setVisibility(View.VISIBLE);
                                LoadImageUtils.loadCircleImage(getContext(), images.get(0), studentImageView1);
                                break;
                            case 1:
                                studentImageView2.setVisibility(View.VISIBLE);
                                LoadImageUtils.loadCircleImage(getContext(), images.get(1), studentImageView2);
                                break;
                            case 2:
                                studentImageView3.setVisibility(View.VISIBLE);
                                LoadImageUtils.loadCircleImage(getContext(), images.get(2), studentImageView3);
                                break;
                            default:
                                studentImageView4.setVisibility(View.VISIBLE);
                                LoadImageUtils.loadCircleImage(getContext(), images.get(3), studentImageView4);
                                break;
                        }
                    }
                }
            }

        }

        /**
         * Builds one DownloadStateInfo per click, with only the clicked view's flag true and the
         * lesson's book lesson id, meeting id, name, schedule id string and row position. Nothing
         * is sent while callback or item is null.
         */
        @Override
        public void onClick(View view) {
            DownloadStateInfo build;
            switch (view.getId()) {
                case R.id.cancel_TextView:
                    if (callback != null && item != null) {
                        build = new DownloadStateInfo
                                .Builder()
                                .isCancel(true)
                                .isEnter(false)
                                .isTip(false)
                                .bookLessonId(item.getBookLessonId())
                                .meetingId(item.getMeetingId())
                                .name(item.getName())
                                .isDownload(false)
                                .scheduleIed(String.valueOf(item.getScheduleId()))
                                .position(position)
                                .build();
                        callback.onStateEvent(build);
                    }
                    break;
                // Delivers isEnter=true, since the constructor registers the enter button with
                // this listener.
                case R.id.enter_Button://立即进入
                    if (callback != null && item != null) {
                        build = new DownloadStateInfo
                                .Builder()
                                .isCancel(false)
                                .isEnter(true)
                                .isTip(false)
                                .bookLessonId(item.getBookLessonId())
                                .meetingId(item.getMeetingId())
                                .name(item.getName())
                                .isDownload(false)
                                .scheduleIed(String.valueOf(item.getScheduleId()))
                                .position(position)
                                .build();
                        callback.onStateEvent(build);
                    }
                    break;
                case R.id.tip_RelativeLayout:
                    if (callback != null && item != null) {
                        build = new DownloadStateInfo
                                .Builder()
                                .isCancel(false)
                                .isEnter(false)
                                .isTip(true)
                                .bookLessonId(item.getBookLessonId())
                                .meetingId(item.getMeetingId())
                                .name(item.getName())
                                .isDownload(false)
                                .scheduleIed(String.valueOf(item.getScheduleId()))
                                .position(position)
                                .build();
                        callback.onStateEvent(build);
                    }
                    break;
                // Delivers isDownload=true; this is the only case that sets the download flag.
                case R.id.download_Button:
                    if (callback != null && item != null) {
                        build = new DownloadStateInfo
                                .Builder()
                                .isCancel(false)
                                .isEnter(false)
                                .isTip(false)
                                .bookLessonId(item.getBookLessonId())
                                .meetingId(item.getMeetingId())
                                .name(item.getName())
                                .isDownload(true)
                                .scheduleIed(String.valueOf(item.getScheduleId()))
                                .position(position)
                                .build();
                        callback.onStateEvent(build);
                    }
                    break;
            }
        }

    }

    /**
     * Gets one event per row click; the flags inside the event say which action it was.
     */
    public interface Callback {
        void onStateEvent(DownloadStateInfo downloadStateInfo);
    }
}
