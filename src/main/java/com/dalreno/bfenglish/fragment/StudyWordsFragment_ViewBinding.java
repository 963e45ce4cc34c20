/*
 * Connects a StudyWordsFragment's layout views to its fields and sends clicks on the search
 * button, start button and close image to its onViewClicked. unbind undoes all of this. The
 * constructor looks up each view by id under source and fails with the quoted field description
 * when a view is missing or has the wrong type. The three clickable views are also held here so
 * that unbind can remove their listeners. unbind may run once; a second call throws because target
 * is already null.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class StudyWordsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private StudyWordsFragment target;

  /**
   * Search button, kept only so unbind can clear its click listener.
   */
  private View view2131297060;

  /**
   * Start button, held for the same reason.
   */
  private View view2131297146;

  /**
   * Close image, held for the same reason.
   */
  private View view2131296476;

  @UiThread
  public StudyWordsFragment_ViewBinding(final StudyWordsFragment target, View source) {
    this.target = target;

    View view;
    target.studyEditText = Utils.findRequiredViewAsType(source, R.id.study_EditText, "field 'studyEditText'", EditText.class);
    // Fetched as a plain View first so that the same reference can be cast into the field, stored
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.search_Button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_Button, "field 'searchButton'", Button.class);
    view2131297060 = view;
    // All three listeners pass the clicked view to one method, so onViewClicked must tell the
    // buttons apart by id; the debouncing base filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.targetWords = Utils.findRequiredViewAsType(source, R.id.target_Words, "field 'targetWords'", TextView.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.day_TextView, "field 'dayTextView'", TextView.class);
    target.alreadyWords = Utils.findRequiredViewAsType(source, R.id.already_Words, "field 'alreadyWords'", TextView.class);
    target.todayWords = Utils.findRequiredViewAsType(source, R.id.today_Words, "field 'todayWords'", TextView.class);
    target.completeWords = Utils.findRequiredViewAsType(source, R.id.complete_Words, "field 'completeWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_Button, "field 'startButton' and method 'onViewClicked'");
    target.startButton = Utils.castView(view, R.id.start_Button, "field 'startButton'", Button.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchListView = Utils.findRequiredViewAsType(source, R.id.search_ListView, "field 'searchListView'", ListView.class);
    target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.search_LinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_ImageView, "field 'closeImageView' and method 'onViewClicked'");
    target.closeImageView = Utils.castView(view, R.id.close_ImageView, "field 'closeImageView'", ImageView.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls target before anything else so that a repeated call fails fast. It then drops every view
   * field so the fragment keeps no views after they are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    StudyWordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyEditText = null;
    target.searchButton = null;
    target.targetWords = null;
    target.dayTextView = null;
    target.alreadyWords = null;
    target.todayWords = null;
    target.completeWords = null;
    target.startButton = null;
    target.searchListView = null;
    target.searchLinearLayout = null;
    target.nameTextView = null;
    target.closeImageView = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target.
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
  }
}
