/*
 * Shows a list of strings as a fixed-height vertical wheel. The view is always 2 * offset + 1 rows
 * tall and padded by offset rows at each end, and a LinearSnapHelper settles each scroll so that
 * one row sits in the middle slot between two drawn divider lines. The selected index mSelected is
 * the one piece of state shared by the scroll callback, the public setters and the adapter. The
 * adapter colours the row at that index with the selected colour and every other row with the
 * unselected one. Every change of mSelected goes through select, which rebinds the rows so the
 * colours follow it.
 */
package com.dalreno.bfenglish.widget.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of text items: the item that settles in the middle, between the two
 * divider lines, is the selected one. A finished scroll reports a new selection to the
 * OnSelectListener; setData and setSelection do not.
 */
public class WheelRecyclerView extends RecyclerView {

    /**
     * Row height in pixels, from wheelItemHeight or 40dp. The row views, the end padding, the
     * measured height and the divider positions all use it, so the middle slot lines up with a row
     * only while they all agree.
     */
    private final int itemHeight;
    /**
     * Number of items shown above and below the selected one.
     */
    private final int offset;
    private final int selectTextColor;
    private final int unselectTextColor;
    private final float textSize;
    /**
     * Its colour comes from wheelDividerColor; its stroke width is set to 1dp once the attributes
     * have been read.
     */
    private final Paint dividerPaint = new Paint();

    /**
     * The wheel's own copy of the items: setData copies into it, so later changes to the caller's
     * list never reach the adapter.
     */
    private final List<String> mData = new ArrayList<>();
    private final WheelAdapter mAdapter = new WheelAdapter();
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    /**
     * Adapter position of the selected row; setData sets it to 0 even when the list is empty.
     */
    private int mSelected = 0;
    private OnSelectListener mOnSelectListener;

    public WheelRecyclerView(Context context) {
        this(context, null);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelRecyclerView);
        itemHeight = a.getDimensionPixelSize(R.styleable.WheelRecyclerView_wheelItemHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        offset = a.getInt(R.styleable.WheelRecyclerView_wheelOffset, 2);
        selectTextColor = a.getColor(R.styleable.WheelRecyclerView_wheelSelectTextColor, 0xFF333333);
        unselectTextColor = a.getColor(R.styleable.WheelRecyclerView_wheelUnselectTextColor, 0xFF999999);
        textSize = a.getDimension(R.styleable.WheelRecyclerView_wheelTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        dividerPaint.setColor(a.getColor(R.styleable.WheelRecyclerView_wheelDividerColor, 0xFFE5E5E5));
        // The TypedArray is recycled only after every attribute has been read; the stroke width
        // below needs only the display metrics.
        a.recycle();
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        // Padding of `offset` rows at both ends lets the first and last items reach the middle.
        setPadding(0, offset * itemHeight, 0, offset * itemHeight);
        // Rows that scroll into the padding areas are still drawn; otherwise only the middle slot
        // would ever show a row.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);
        mSnapHelper.attachToRecyclerView(this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                // The lines are drawn at offset rows from the top and one row below that, so they
                // bracket the middle slot. With offset 2 and a 40dp row, they fall at 80dp and
                // 120dp of a 200dp view, and they are drawn over the row text.
                float top = offset * itemHeight;
                float bottom = top + itemHeight;
                c.drawLine(0, top, getWidth(), top, dividerPaint);
                c.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
            }
        });
    }

    /**
     * The parent's height spec is dropped: with the defaults, five rows of 40dp give 200dp,
     * whatever the layout height asks for.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Always exactly 2 * offset + 1 rows tall.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a settled wheel reports; while the wheel is being dragged or flung, the middle row
        // is not final.
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        // The snap helper picks the child nearest the centre, which is the row in the middle slot;
        // it returns null when there are no children, for example with empty data.
        View snapView = mSnapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        // NO_POSITION covers a row that is being removed. Settling back on the row that is already
        // selected reports nothing, so the listener hears only changes.
        if (position == NO_POSITION || position == mSelected) {
            return;
        }
        // select runs before the callback, so the listener sees mSelected already updated and the
        // rows due for recolouring.
        select(position);
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(position, mData.get(position));
        }
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Reset before the rebind so that row 0 is coloured as selected; the listener is not told.
        mSelected = 0;
        mAdapter.notifyDataSetChanged();
        // With the top padding, position 0 at the start of the list sits in the middle slot.
        scrollToPosition(0);
    }

    /**
     * Moves the wheel to position and marks it selected, without calling the listener.
     */
    public void setSelection(int position) {
        // mSelected changes before the scroll, so rows bound during the scroll get the new
        // colours.
        select(position);
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    private void select(int position) {
        mSelected = position;
        // Recolours the few visible rows.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called when a scroll settles on another item.
     */
    public interface OnSelectListener {
        void onSelect(int position, String data);
    }

    /**
     * Binds mData into plain TextViews. Only mSelected decides a row's colour, so a rebind is what
     * moves the highlight.
     */
    private class WheelAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is exactly itemHeight tall and as wide as the wheel, with its text centred
            // on one line.
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            // textSize was read with getDimension, so it is already in pixels; passing it as sp
            // would scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(mData.get(position));
            textView.setTextColor(position == mSelected ? selectTextColor : unselectTextColor);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
