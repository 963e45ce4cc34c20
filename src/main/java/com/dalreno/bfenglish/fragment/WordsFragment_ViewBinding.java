/*
 * Connects a WordsFragment's three category tab texts and its pull-to-refresh list to the
 * fragment's fields. Clicks on the three tabs go to onViewClicked, whose switch on view id picks
 * the category. The tab views are also held here so unbind can remove their listeners. unbind
 * nulls target first, so a second call throws.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;

public class WordsFragment_ViewBinding implements Unbinder {
  private WordsFragment target;

  /**
   * New tab, held so its listener can be removed; the next two fields hold the hard and complete
   * tabs in the same way.
   */
  private View view2131296853;

  private View view2131296668;

  private View view2131296485;

  @UiThread
  public WordsFragment_ViewBinding(final WordsFragment target, View source) {
    this.target = target;

    View view;
    // Each tab is looked up untyped so one reference serves the field, the stored view and the
    // listener.
    view = Utils.findRequiredView(source, R.id.new_TextView, "field 'newTextView' and method 'onViewClicked'");
    target.newTextView = Utils.castView(view, R.id.new_TextView, "field 'newTextView'", TextView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hard_TextView, "field 'hardTextView' and method 'onViewClicked'");
    target.hardTextView = Utils.castView(view, R.id.hard_TextView, "field 'hardTextView'", TextView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_TextView, "field 'completeTextView' and method 'onViewClicked'");
    target.completeTextView = Utils.castView(view, R.id.complete_TextView, "field 'completeTextView'", TextView.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets no click binding here; the fragment sets its refresh and item handlers itself.
    target.wordsListView = Utils.findRequiredViewAsType(source, R.id.words_ListView, "field 'wordsListView'", PullToRefreshListView.class);
  }

  /**
   * Nulls the four fields, then removes each tab listener, each of which captures target, before
   * dropping the stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    WordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newTextView = null;
    target.hardTextView = null;
    target.completeTextView = null;
    target.wordsListView = null;

    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
  }
}
