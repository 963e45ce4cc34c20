// Stand-in for CountdownView (cn.iwgang.countdownview): a TextView that counts down and shows mm:ss.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts a time span down to zero on the main looper, showing the remaining whole minutes and
 * seconds, and tells its listener when it reaches zero. The count goes on while the view is
 * detached (e.g. a list header scrolled away) until stop or pause.
 */
public class CountdownView extends TextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mEndTime;
    private long mRemainTime;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemainTime = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
            show();
            if (mRemainTime == 0) {
                if (mOnCountdownEndListener != null) mOnCountdownEndListener.onEnd(CountdownView.this);
                return;
            }
            long untilNextSecond = mRemainTime % 1000;
            mHandler.postDelayed(this, untilNextSecond == 0 ? 1000 : untilNextSecond);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    /**
     * The library's CountdownView is a View that draws itself and reads its own attributes, such
     * as which units and suffixes to show. Here only TextView attributes are read, and the text is
     * always mm:ss.
     */
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    /**
     * Starts counting down from the given number of milliseconds, replacing any running count.
     */
    public void start(long millisecond) {
        mHandler.removeCallbacks(mTick);
        if (millisecond <= 0) return;
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mTick.run();
    }

    /**
     * Stops the count where it is; the remaining time stays readable and shown.
     */
    public void pause() {
        mHandler.removeCallbacks(mTick);
        mRemainTime = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
        show();
    }

    /**
     * Stops the count without calling the end listener.
     */
    public void stop() {
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Remaining whole minutes (not capped at 59).
     */
    public int getMinute() {
        return (int) (mRemainTime / 60000);
    }

    /**
     * Remaining seconds within the current minute.
     */
    public int getSecond() {
        return (int) (mRemainTime % 60000 / 1000);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    private void show() {
        setText(String.format(Locale.US, "%02d:%02d", getMinute(), getSecond()));
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
