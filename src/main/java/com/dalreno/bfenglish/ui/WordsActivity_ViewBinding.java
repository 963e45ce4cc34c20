/*
 * Connects a WordsActivity to its back image, three tab texts and pager by id. All four clickable
 * views share one route: each gets its own debouncing listener that calls onViewClicked(View) with
 * the clicked view, and the activity tells them apart by id. unbind() clears the five fields and
 * the four listeners once.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

/**
 * Binds WordsActivity's header, its three tabs and the pager, and routes the back and tab clicks to
 * onViewClicked(View).
 */
public class WordsActivity_ViewBinding implements Unbinder {
  private WordsActivity target;

  /**
   * The four view fields keep the clickable views only so unbind() can take their listeners off;
   * the pager has none.
   */
  private View view2131296342;

  private View view2131297170;

  private View view2131297395;

  private View view2131362150;

  @UiThread
  public WordsActivity_ViewBinding(WordsActivity target) {
    // Searches the window's decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordsActivity_ViewBinding(final WordsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup throws, naming the field, if the layout lacks the id, so all three tabs
    // must be present in activity_words.
    view = Utils.findRequiredView(source, R.id.studyWords_TextView, "field 'studyWordsTextView' and method 'onViewClicked'");
    target.studyWordsTextView = Utils.castView(view, R.id.studyWords_TextView, "field 'studyWordsTextView'", TextView.class);
    view2131297170 = view;
    // Rapid repeat taps are dropped by the debouncing listener, so a single tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wordBook_TextView, "field 'wordBookTextView' and method 'onViewClicked'");
    target.wordBookTextView = Utils.castView(view, R.id.wordBook_TextView, "field 'wordBookTextView'", TextView.class);
    view2131297395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reviewWords_TextView, "field 'reviewWordsTextView' and method 'onViewClicked'");
    target.reviewWordsTextView = Utils.castView(view, R.id.reviewWords_TextView, "field 'reviewWordsTextView'", TextView.class);
    view2131362150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no listener here; WordsActivity adds itself as page listener in onCreate.
    target.wordsViewPager = Utils.findRequiredViewAsType(source, R.id.words_ViewPager, "field 'wordsViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordsActivity target = this.target;
    // unbind() may run only once; a second call throws before any field changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.studyWordsTextView = null;
    target.wordBookTextView = null;
    target.reviewWordsTextView = null;
    target.wordsViewPager = null;

    // Removing the listeners drops each anonymous class's reference to the activity.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131297170.setOnClickListener(null);
    view2131297170 = null;
    view2131297395.setOnClickListener(null);
    view2131297395 = null;
    view2131362150.setOnClickListener(null);
    view2131362150 = null;
  }
}
