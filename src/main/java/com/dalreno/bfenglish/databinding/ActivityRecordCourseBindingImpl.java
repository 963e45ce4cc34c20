/*
 * Concrete binding for activity_record_course that moves the three variables into views: the
 * lesson description into tvDesc, a progress line built from the schedule into tvShrink, and the
 * listener as tvShrink's click handler. Each setter stores its value, sets one bit in mDirtyFlags
 * under the object lock and requests a rebind. executeBindings later takes and clears all bits at
 * once and updates only the views whose inputs changed. invalidateAll sets a bit that no setter
 * uses, and that bit forces every update.
 */
package com.dalreno.bfenglish.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dalreno.bfenglish.R;

public class ActivityRecordCourseBindingImpl extends ActivityRecordCourseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. The root at slot 0 and tvShrink and tvDesc
        // at slots 1 and 2 have no entry here, yet the constructor still reads them from those
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.video, 4);
        sViewsWithIds.put(R.id.gv_selection, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRecordCourseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indices 0 to 5, matching the highest index (gv_selection at 5) in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRecordCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.GridView) bindings[5]
            , (android.support.v7.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.AppCompatCheckedTextView) bindings[1]
            , (cn.jzvd.JzvdStd) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags on the three bound views without ids once they have been found.
        this.mboundView0.setTag(null);
        this.tvDesc.setTag(null);
        this.tvShrink.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which no setter sets. Every mask in executeBindings includes it:
                // 0xa is 0x8|0x2, 0xc is 0x8|0x4 and 0x9 is 0x8|0x1. So after this call all three
                // view updates run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches only ids 1, 2 and 4. Any other id, 3 included, leaves the binding untouched
        // and returns false, so the caller learns this layout has no such variable.
        if (1 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setSchedule((com.cyderio.learn.mvp.model.bean.VideoSchedule) variable);
        }
        else if (4 == variableId) {
            setLesson((com.cyderio.learn.mvp.model.bean.VideoLesson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        // The field is written before the flag is raised, so a bind pass that sees the bit also
        // sees the new value.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The id passed here matches the one setVariable dispatches for this variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSchedule(@Nullable com.cyderio.learn.mvp.model.bean.VideoSchedule Schedule) {
        this.mSchedule = Schedule;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLesson(@Nullable com.cyderio.learn.mvp.model.bean.VideoLesson Lesson) {
        this.mLesson = Lesson;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a setter that runs during this pass sets a
            // fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local snapshots, so the pass uses one consistent value of each variable even if a setter
        // runs meanwhile.
        android.view.View.OnClickListener mListener = this.mListener;
        com.cyderio.learn.mvp.model.bean.VideoSchedule mSchedule = this.mSchedule;
        com.cyderio.learn.mvp.model.bean.VideoLesson mLesson = this.mLesson;
        java.lang.String javaLangStringTvShrinkAndataBindingUtilConvertDoubleToStringMSchedulePr = null;
        java.lang.String mLessonDescription = null;

        // Runs when the schedule changed or on a full invalidate. The progress is scaled by 100.0
        // and appended as a double to a fixed prefix, so a progress of 0.5 gives the prefix
        // followed by "50.0". A null schedule counts as 0d and gives "0.0".
        if ((dirtyFlags & 0xaL) != 0) {



                    // read schedule.progress
                    javaLangStringTvShrinkAndataBindingUtilConvertDoubleToStringMSchedulePr = "我的课程完成度：" + (((mSchedule) != null) ? mSchedule.getProgress() : 0d) * 100.0;
        }
        // A null lesson yields a null description, and that null is passed on to tvDesc.
        if ((dirtyFlags & 0xcL) != 0) {



                    // read lesson.description
                    mLessonDescription = ((mLesson) != null) ? mLesson.getDescription() : null;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, mLessonDescription);
        }
        // 0x9 covers the listener bit and the full-invalidate bit. A null listener is set as-is.
        if ((dirtyFlags & 0x9L) != 0) {

            this.tvShrink.setOnClickListener(mListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShrink, javaLangStringTvShrinkAndataBindingUtilConvertDoubleToStringMSchedulePr);
        }
    }

    /**
     * Returns false because the binding observes no fields (the constructor passes a local field
     * count of 0), so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): schedule
        flag 2 (0x4L): lesson
        flag 3 (0x8L): null
    flag mapping end*/
}
