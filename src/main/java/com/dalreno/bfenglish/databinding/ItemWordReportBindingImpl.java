/*
 * Binds one word-report row, a root LinearLayout holding two TextViews that show the item's task
 * name and a progress line built from its finished word count. setItem and invalidateAll set dirty
 * bits and request a rebind. executeBindings later copies and clears those bits under the object
 * lock, then pushes both texts when either bit is set. No observable fields are tracked, so a
 * change inside the bean only shows after setItem or invalidateAll runs again.
 */
package com.dalreno.bfenglish.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyderio.learn.mvp.model.bean.WordReportBean;

public class ItemWordReportBindingImpl extends ItemWordReportBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemWordReportBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views into an array: index 0 is the root layout, and 1 and 2 are
        // the two text views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemWordReportBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The views' tags are reset to null once they have been mapped.
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(root);
        // invalidateAll sets the initial dirty bit, so the first bind runs even before any item is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 here is enough because executeBindings tests the mask 0x3, which
                // covers both this bit and the item bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only id this binding accepts; any other id returns false so the
        // caller can tell it was ignored.
        if (3 == variableId) {
            setItem((WordReportBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable WordReportBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets bit 0 (item). The id then passed to notifyPropertyChanged is the same 3 that
            // setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so flags set by another thread
            // after this point lead to a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WordReportBean item = mItem;
        java.lang.String itemTaskNameWordNumText = null;
        java.lang.String itemTaskName = null;
        int itemFinishWordNum = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the name stays null and the count stays 0, so the progress text
                // still shows 0 words.
                if (item != null) {
                    // read item.taskName
                    itemTaskName = item.getTaskName();
                    // read item.finishWordNum
                    itemFinishWordNum = item.getFinishWordNum();
                }
            // join string
            itemTaskNameWordNumText = ("已学习：" + itemFinishWordNum
            + "个单词");
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are updated together whenever either bit in 0x3 was set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemTaskName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, itemTaskNameWordNumText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
