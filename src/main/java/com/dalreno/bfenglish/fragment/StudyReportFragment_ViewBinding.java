/*
 * Connects StudyReportFragment's report screen to its inflated layout. The constructor finds each
 * required view by id and stores it in the fragment's fields. It attaches a click handler only to
 * the open icon, which calls the no-argument onViewClicked(). Three fields (review, note and class
 * practice) are bound as plain Views without a cast. unbind can be called once per binder: it
 * nulls every bound field and detaches the open icon's listener, and a second call throws
 * IllegalStateException.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialListView;
import com.dalreno.bfenglish.widget.calendar.view.MonthPager;

public class StudyReportFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; after that, a null value marks the binder as used.
   */
  private StudyReportFragment target;

  /**
   * Kept only so unbind can remove the click listener, because target.openImageView is nulled
   * before that happens.
   */
  private View openView;

  @UiThread
  public StudyReportFragment_ViewBinding(final StudyReportFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // change that drops or retypes a view fails when the fragment binds rather than later.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_ImageView, "field 'openImageView' and method 'onViewClicked'");
    target.openImageView = Utils.castView(view, R.id.open_ImageView, "field 'openImageView'", ImageView.class);
    openView = view;
    // The handler ignores the clicked view and calls onViewClicked() with no argument; this is the
    // only view routed to that method, so the fragment gets no id to switch on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.timeLinearLayout = Utils.findRequiredViewAsType(source, R.id.time_LinearLayout, "field 'timeLinearLayout'", LinearLayout.class);
    target.reviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.review_RecyclerView, "field 'reviewRecyclerView'", RecyclerView.class);
    target.noteRecyclerView = Utils.findRequiredViewAsType(source, R.id.note_RecyclerView, "field 'noteRecyclerView'", RecyclerView.class);
    target.classPracticeListView = Utils.findRequiredViewAsType(source, R.id.classPractice_ListView, "field 'classPracticeListView'", SpecialListView.class);
    target.scoreListView = Utils.findRequiredViewAsType(source, R.id.score_ListView, "field 'scoreListView'", SpecialListView.class);
    target.taskFeedbackListView = Utils.findRequiredViewAsType(source, R.id.taskFeedback_ListView, "field 'taskFeedbackListView'", SpecialListView.class);
    target.reportScrollView = Utils.findRequiredViewAsType(source, R.id.report_ScrollView, "field 'reportScrollView'", ScrollView.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.month_TextView, "field 'monthTextView'", TextView.class);
    // The month pager is found under the id calendar, whose name does not match the field.
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'monthPager'", MonthPager.class);
    target.calendarLinearLayout = Utils.findRequiredViewAsType(source, R.id.calendar_LinearLayout, "field 'calendarLinearLayout'", LinearLayout.class);
    target.subjectiveListView = Utils.findRequiredViewAsType(source, R.id.subjective_ListView, "field 'subjectiveListView'", SpecialListView.class);
    target.recordTextView = Utils.findRequiredViewAsType(source, R.id.record_TextView, "field 'recordTextView'", TextView.class);
    target.reviewTextView = Utils.findRequiredViewAsType(source, R.id.review_TextView, "field 'reviewTextView'", TextView.class);
    // Bound as a plain View with no cast, so only the view's presence is checked, not its type.
    target.reviewView = Utils.findRequiredView(source, R.id.review_View, "field 'reviewView'");
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.note_TextView, "field 'noteTextView'", TextView.class);
    target.noteView = Utils.findRequiredView(source, R.id.note_View, "field 'noteView'");
    target.classPracticeTextView = Utils.findRequiredViewAsType(source, R.id.classPractice_TextView, "field 'classPracticeTextView'", TextView.class);
    target.classPracticeView = Utils.findRequiredView(source, R.id.classPractice_View, "field 'classPracticeView'");
    target.classFeedbackTextView = Utils.findRequiredViewAsType(source, R.id.classFeedback_TextView, "field 'classFeedbackTextView'", TextView.class);
    target.taskFeedbackTextView = Utils.findRequiredViewAsType(source, R.id.taskFeedback_TextView, "field 'taskFeedbackTextView'", TextView.class);
    target.emptyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_RelativeLayout, "field 'emptyRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReportFragment target = this.target;
    // target is nulled right after this check, so any later call fails here instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every one of the 23 fields set in the constructor is nulled here, so the fragment keeps no
    // view references once unbound.
    target.timeTextView = null;
    target.openImageView = null;
    target.timeLinearLayout = null;
    target.reviewRecyclerView = null;
    target.noteRecyclerView = null;
    target.classPracticeListView = null;
    target.scoreListView = null;
    target.taskFeedbackListView = null;
    target.reportScrollView = null;
    target.monthTextView = null;
    target.monthPager = null;
    target.calendarLinearLayout = null;
    target.subjectiveListView = null;
    target.recordTextView = null;
    target.reviewTextView = null;
    target.reviewView = null;
    target.noteTextView = null;
    target.noteView = null;
    target.classPracticeTextView = null;
    target.classPracticeView = null;
    target.classFeedbackTextView = null;
    target.taskFeedbackTextView = null;
    target.emptyRelativeLayout = null;

    // The listener is removed last, through openView, because the fragment's own field is already
    // null at this point.
    openView.setOnClickListener(null);
    openView = null;
  }
}
