/*
 * Lets the user pick a class slot from two wheels. The day wheel lists seven days starting today,
 * and the time wheel lists start times fetched from the network for the chosen day. Each day
 * change fires a new time request, and a sequence counter drops replies that are no longer the
 * newest. Confirm turns the current day and time positions into display strings plus a "yyyy-MM-dd
 * HH:mm:00" value for the listener. It also passes back the positions, which the caller can later
 * hand to setCurrentItem. Tapping the background layout dismisses.
 */
package com.dalreno.bfenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.TimeBean;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.wheel.WheelRecyclerView;
import com.wx.wheelview.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Description : 上课时间
 */

public class ClassDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "ClassDialog";
    private Context context;

    private ClickListenerInterface mClickListenerInterface;

    private WindowManager mWindowManager;

    private WheelView mWeekWheelView;

    private WheelView mTimeWheelView;

    private WheelRecyclerView mWeekWheelRecyclerView;

    WheelRecyclerView mTimeWheelRecyclerView;

    /**
     * Seven day labels; each index equals the day's offset from today.
     */
    private List<String> mWeeks;

    /**
     * Null while a request is pending. Otherwise it holds the "HH:mm" start times for the current
     * day, or one placeholder entry when there are none.
     */
    List<String> mTimes;

    /**
     * Offset in days from today of the selected day, used by onClick to index mWeeks and rebuild
     * dates.
     */
    private int currentWeekPosition = 0;

    /**
     * Time text to preselect when times arrive; getLocation matches it against mTimes.
     */
    String selectionTime;

    int currentTimePosition = 0;

    /**
     * Incremented by every request; a reply whose captured number differs from this value is
     * dropped.
     */
    private int timeRequestSeq = 0;

    /**
     * Defaults to 1, so tomorrow is preselected unless setCurrentItem changes it.
     */
    private int selectionWeekPosition = 1;

    private int selectionTimePosition = 0;

    public ClassDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);

        this.context = context;
        this.mWindowManager = windowManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_class_dialog, null);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // View lookup and data loading happen inside this branch, together with the window
            // setup.
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

            //设置显示的位置
            WindowManager.LayoutParams wl = dialogWindow.getAttributes();
            wl.x = 0;
            wl.y = mWindowManager.getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            onWindowAttributesChanged(wl);

            initFindView(rootView);
        }
    }

    private void initFindView(View rootView) {

        mWeekWheelView = rootView.findViewById(R.id.week_WheelView);
        mTimeWheelView = rootView.findViewById(R.id.time_WheelView);

        mWeekWheelRecyclerView = rootView.findViewById(R.id.week_WheelRecyclerView);
        mTimeWheelRecyclerView = rootView.findViewById(R.id.time_WheelRecyclerView);

        rootView.findViewById(R.id.class_RelativeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.sure_Button).setOnClickListener(this);

        initData();
    }

    private void initData() {

        // Today's date in yyyy-MM-dd form seeds the seven-day list.
        mWeeks = createWeekData(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));

        mWeekWheelRecyclerView.setData(mWeeks);
        // currentWeekPosition is synced to the preselected day so a confirm without scrolling
        // reads that same day.
        mWeekWheelRecyclerView.setSelection(selectionWeekPosition);

        currentWeekPosition = selectionWeekPosition;
        String time = getTime(currentWeekPosition);
        // First time request, for the preselected day.
        getTimeData(MyApp.getMemberId(), time);

        // Each new day starts a fresh request. The reply is matched by sequence number, not by
        // position.
        mWeekWheelRecyclerView.setOnSelectListener((position, s) -> {
            String time1 = getTime(position);
            getTimeData(MyApp.getMemberId(), time1);
            currentWeekPosition = position;
        });
    }

    /**
     * Returns the yyyy-MM-dd date that lies position days after today's midnight; for example,
     * position 2 adds 2 × 86,400,000 ms. Returns null if parsing today's date fails.
     */
    private String getTime(int position) {
        long oneDay = 24 * 60 * 60 * 1000;
        String data = MyUtils.nowData("yyyy-MM-dd");
        String time = null;
        try {
            // oneDay is a long, so position * oneDay is done in long arithmetic.
            time = MyUtils.getFormatedDateTime("yyyy-MM-dd", MyUtils.parse(data, "yyyy-MM-dd").getTime() + position * oneDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    //获取一周内的数据
    private List<String> createWeekData(String date) {

        return getSevenDay(date);
    }

    /**
     * Builds 7 labels from the start date. The first three are the words for today, tomorrow and
     * the day after, each followed by the weekday in full-width parentheses. The other four are
     * "yyyy-MM-dd（weekday）", whose leading 10-character date onClick depends on. If parsing fails
     * the loop is skipped and the list is empty.
     */
    private static List<String> getSevenDay(String format) {
        List<String> daa = new ArrayList<>();

        try {
            // 起始日期
            long mondayOfThisWeekLong = MyUtils.parse(format, "yyyy-MM-dd").getTime();
            // 24 × 3600 × 1000 = 86,400,000, which fits in an int before it is widened to long.
            long base = 24 * 3600 * 1000;
            for (int i = 0; i < 7; i++) {
                long cuurrenttime = mondayOfThisWeekLong + base * i;
                String currentTime = MyUtils.getFormatedDateTime("yyyy-MM-dd", cuurrenttime);
                String week = MyUtils.getWeekByDateStr(currentTime);
                if (i == 0) {
                    daa.add("今天" + "（" + week + "）");
                } else if (i == 1) {
                    daa.add("明天" + "（" + week + "）");
                } else if (i == 2) {
                    daa.add("后天" + "（" + week + "）");
                } else {
                    daa.add(currentTime + "（" + week + "）");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daa;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_RelativeLayout:
                dismiss();
                break;

            case R.id.sure_Button:
                // There is nothing to confirm while the day list or the times are missing; mTimes
                // is null until the latest reply arrives.
                if (mWeeks == null || mWeeks.size() == 0) {
                    return;
                }

                if (mTimes == null || mTimes.size() == 0) {
                    return;
                }

                String item = mWeeks.get(currentWeekPosition);
                String formatTimeAgoDate = mTimes.get(currentTimePosition);

                // The placeholder added by getTimeData means no class that day. The listener gets
                // isOrder false and an empty day.
                if (formatTimeAgoDate.contains("没有任何上课信息")) {
                    if (mClickListenerInterface != null) {
                        mClickListenerInterface.doSure(false, item, formatTimeAgoDate, "");
                    }

                    return;
                }

                // 选定的日期
                String date = "";
                // 选择时间
                String time = "";
                // The first three labels are relative words, so they are used as the date text
                // unchanged.
                if (currentWeekPosition < 3) {
                    date = item;
                    time = formatTimeAgoDate;
                } else {

                    try {
                        // Later days are rebuilt as "yyyy年MM月dd日". substring(5) drops the five
                        // characters "yyyy年", and item.substring(10) adds the parenthesised
                        // weekday that follows the label's 10-character date.
                        String currentTime = MyUtils.getFormatedDateTime(
                                "yyyy年MM月dd日",
                                MyUtils.parse(MyUtils.nowData("yyyy-MM-dd"), "yyyy-MM-dd").getTime() + currentWeekPosition * (24 * 3600 * 1000));
                        date = currentTime.substring(5, currentTime.length()) + item.substring(10, item.length());
                        time = formatTimeAgoDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                String day = "";
                if (currentWeekPosition < 3) {
                    try {
                        String forDate = MyUtils.getFormatedDateTime(
                                "yyyy-MM-dd",
                                MyUtils.parse(MyUtils.nowData("yyyy-MM-dd"), "yyyy-MM-dd").getTime() + currentWeekPosition * (24 * 3600 * 1000));
                        // For a time of "09:30" this yields the yyyy-MM-dd date, a space and
                        // "09:30:00".
                        day = forDate + " " + formatTimeAgoDate + ":00";
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Labels from index 3 onward start with yyyy-MM-dd, so their first 10
                    // characters are the date.
                    day = item.substring(0, 10) + " " + formatTimeAgoDate + ":00";
                }

                if (mClickListenerInterface != null) {
                    mClickListenerInterface.doSure(true, date, time, day);
                    // Positions are passed back so the caller can give them to setCurrentItem
                    // later.
                    mClickListenerInterface.setSelection(currentWeekPosition, currentTimePosition);
                }
                break;
        }
    }

    private void getTimeData(String memberId, String startDate) {
        // The reply compares this captured value with the field to detect that a newer request was
        // made.
        final int requestSeq = ++timeRequestSeq;
        // Cleared so that confirm does nothing until this request's reply fills the list.
        mTimes = null;
        // Start-of-day timestamp, parsed in the default time zone, sent along with the date
        // string.
        long startDateTimeStamp = TimeUtils.string2Millis(startDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        Call<BaseListModel<TimeBean>> call = NetworkRequest.getInstance().time(memberId, startDate, startDateTimeStamp);
        new NetUtils<BaseListModel<TimeBean>>().enqueue(call, new ResponseCallBack<BaseListModel<TimeBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<TimeBean> baseListModel) {
                // Stale and null replies are ignored; only the newest request may update the
                // wheel.
                if (requestSeq != timeRequestSeq || baseListModel == null) {
                    return;
                }
                if (baseListModel.success()) {
                    try {

                        List<TimeBean> timeBeanList = baseListModel.getList();

                        mTimes = new ArrayList<>();
                        if (timeBeanList != null && timeBeanList.size() != 0) {

                            for (int i = 0; i < timeBeanList.size(); i++) {
                                TimeBean bean = timeBeanList.get(i);
                                long startDateTime = bean.getStartDateTime();
                                // Each start time in milliseconds is shown as HH:mm in the default
                                // time zone.
                                String startDateTimeString = TimeUtils.millis2String(startDateTime, new SimpleDateFormat("HH:mm", Locale.getDefault()));

                                mTimes.add(startDateTimeString);
                            }

                        } else {
                            // onClick detects this placeholder by substring and then reports no
                            // booking.
                            mTimes.add("没有任何上课信息");

                        }

                        mTimeWheelRecyclerView.setData(mTimes);
                        LogUtils.eTag("getTimeData", "selectionTime = " + selectionTime);
                        // Preselects the entry equal to selectionTime, or index 0 when none
                        // matches.
                        int location = getLocation(mTimes, selectionTime);
                        LogUtils.eTag("getTimeData", "location = " + location);
                        mTimeWheelRecyclerView.setSelection(location);
                        currentTimePosition = location;
                        // The time listener is registered again on each reply and tracks the
                        // scrolled position.
                        mTimeWheelRecyclerView.setOnSelectListener((position, s) -> currentTimePosition = position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On an unsuccessful reply the server message is shown, and mTimes stays null
                    // so confirm does nothing.
                    ToastUtils.showToastShort(baseListModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Scans every entry and returns the index of the last one equal to currentDate. It returns 0
     * when nothing matches or currentDate is null, since TextUtils.equals accepts null.
     */
    final int getLocation(List<String> days, String currentDate) {

        int location = 0;
        for (int i = 0, size = days.size(); i < size; i++) {
            String day = days.get(i);
            if (TextUtils.equals(day, currentDate)) {
                location = i;
            }
        }

        return location;
    }

    /**
     * 设置 的滚动到的位置
     *
     * @param week          日期位置
     * @param time          时间位置
     * @param selectionTime selectionTime
     */
    public void setCurrentItem(int week, int time, @Nullable String selectionTime) {
        // initData runs again: it rebuilds the days, selects week and refetches times, and
        // selectionTime is applied when the reply arrives. The wheels must already be looked up,
        // so call this only after onCreate has run.
        this.selectionWeekPosition = week;
        this.selectionTimePosition = time;
        this.selectionTime = selectionTime;

        initData();
    }

    /**
     * 设置监听
     *
     * @param clickListenerInterface clickListener
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        // The listener is optional; each call to it in onClick is null-checked.
        this.mClickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        /**
         * isOrder is false when the day has no class. In that case time is the placeholder and day
         * is empty; otherwise day is the full "yyyy-MM-dd HH:mm:00" value.
         */
        void doSure(boolean isOrder, String date, String time, String day);

        void setSelection(int week, int time);
    }
}
