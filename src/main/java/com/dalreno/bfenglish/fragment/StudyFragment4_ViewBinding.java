/*
 * Connects StudyFragment4's view fields to views found by id under a root view and routes taps on
 * three of those views to onViewClicked. The constructor looks up six views by id, throwing if one
 * is missing or of the wrong type, and keeps the three clickable views so unbind can detach their
 * listeners later. unbind clears the fragment's fields and those listeners, and it may run only
 * once.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class StudyFragment4_ViewBinding implements Unbinder {
    private StudyFragment4 target;

    /**
     * Kept only so that unbind can remove the click listeners it set.
     */
    private View view2131296903;
    private View view2131297002;
    private View view2131296933;

    @UiThread
    public StudyFragment4_ViewBinding(final StudyFragment4 target, View source) {
        this.target = target;

        View view;
        target.scheduleTextView = Utils.findRequiredViewAsType(source, R.id.schedule_TextView, "field 'scheduleTextView'", TextView.class);
        target.pointImageView = Utils.findRequiredViewAsType(source, R.id.point_ImageView, "field 'pointImageView'", ImageView.class);
        target.studyCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.study_CoordinatorLayout, "field 'studyCoordinatorLayout'", CoordinatorLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingLayout'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.percentage_LinearLayout, "method 'onViewClicked'");
        view2131296903 = view;
        // The debouncing listener guards against repeated quick taps before passing the tapped
        // view on to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_ImageView, "method 'onViewClicked'");
        view2131297002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.plan_ImageView, "method 'onViewClicked'");
        view2131296933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyFragment4 target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // From here on the fragment's view fields are null, which is why its response callback
        // checks mRefreshLayout and mLoadingLayout before using them.
        target.scheduleTextView = null;
        target.pointImageView = null;
        target.studyCoordinatorLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingLayout = null;

        view2131296903.setOnClickListener(null);
        view2131296903 = null;
        view2131297002.setOnClickListener(null);
        view2131297002 = null;
        view2131296933.setOnClickListener(null);
        view2131296933 = null;
    }
}
