/*
 * Turns text with delimiter-marked gaps into slices on a SpannableTextView, with an empty styled
 * slice for each gap, then fills and clears those gaps from Checkable choices. initSelection must
 * run first: it builds the slices, keeps the gap slices in display order in mSpaceSlices and
 * resets mAnswer. Each getSelection call changes at most one gap, redisplays the view and hands
 * the answer list to the callback if one is set.
 */
package com.cyderio.learn.tools.selection;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyderio.sdk.widget.span.Slice;
import com.cyderio.sdk.widget.span.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectionHelper {

    /**
     * Used as the split pattern; it holds no regex metacharacters, so it matches literally.
     */
    public static String REGEX = "@#&";
    public static final int FRAME = 51;
    public static final int UNDERLINE = 752;
    private static final String TAG = "SelectionHelper";
    /**
     * Ten-space placeholder for an empty gap, restored by getSelection when a gap is cleared.
     */
    private static String SPACE = "          ";
    @ColorInt
    private int backgroundColor;
    private String mContent;
    private int mType;
    private SpannableTextView mSpannableTextView;
    private List<Slice> mSpaceSlices;
    private List<String> mAnswer;
    private OnSelectionCallback mSelectionCallback;

    public SelectionHelper(@NonNull String content, int type, @NonNull SpannableTextView tv) {
        this.mContent = content;
        this.mSpannableTextView = tv;
        this.mType = type;
        mAnswer = new ArrayList<>();
        mSpaceSlices = new ArrayList<>();
        backgroundColor = Color.parseColor("#E7E7E7");
    }


    /**
     * Example with FRAME and content "I @#& apples@#&": split drops the trailing empty string,
     * giving "I " and " apples"; the first piece gets a gap because it is not last, the last gets
     * one because the content ends with REGEX, so two gaps result. With UNDERLINE a gap follows
     * the last piece even without a trailing delimiter.
     */
    public void initSelection() {
        String[] split = mContent.split(REGEX);
        List<Slice> list = new ArrayList<>();
        List<Slice> spaces = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            Slice rawSlice = new Slice.Builder(split[i]).build();
            Slice spaceSlice = null;
            if (i == split.length - 1) {
                if (mType == UNDERLINE) {
                    spaceSlice = new Slice.Builder(SPACE).isNull(true).underline().build();
                } else if (mContent.endsWith(REGEX)) {
                    spaceSlice = new Slice.Builder(SPACE).isNull(true).backgroundColor(backgroundColor).setCornerRadius(13).build();
                }
            } else {
                if (mType == FRAME) {
                    spaceSlice = new Slice.Builder(SPACE).isNull(true).backgroundColor(backgroundColor).setCornerRadius(13).build();
                } else {
                    spaceSlice = new Slice.Builder(SPACE).isNull(true).underline().build();
                }
            }
            list.add(rawSlice);
            if (spaceSlice != null) {
                list.add(spaceSlice);
                spaces.add(spaceSlice);
            }
        }
        for (Slice l : list) {
            mSpannableTextView.addSlice(l);
        }
        mSpannableTextView.display();
        mSpaceSlices = spaces;
        // Sets capacity only; the list starts empty.
        mAnswer = new ArrayList<>(mSpaceSlices.size());
    }

    /**
     * A checked item fills the first empty gap with its answer; an unchecked item clears the first
     * filled gap showing that same answer. The callback fires even when checkable is null or
     * nothing matched.
     */
    public void getSelection(@Nullable Checkable checkable) {
        if (checkable != null) {
            int count = mSpaceSlices.size();
            for (int i = 0; i < count; i++) {
                Slice slice = mSpaceSlices.get(i);
                if (slice.isNull() && checkable.isChecked()) {
                    slice.setText(checkable.getAnswer());
                    slice.setNull(false);
                    mAnswer.add(i, checkable.getAnswer());
                    break;
                }
                if (!slice.isNull() && !checkable.isChecked() && TextUtils.equals(slice.getText(), checkable.getAnswer())) {
                    slice.setText(SPACE);
                    slice.setNull(true);
                    // Removes the first equal string, which need not be the entry for this gap.
                    mAnswer.remove(checkable.getAnswer());
                    break;
                }
            }
            mSpannableTextView.display();
        }
        if (mSelectionCallback != null) {
            mSelectionCallback.onSelection(mAnswer);
        }
    }


    public void setOnSelectionCallback(OnSelectionCallback selectionCallback) {
        this.mSelectionCallback = selectionCallback;
    }

    public interface OnSelectionCallback {
        void onSelection(List<String> answer);
    }

}
