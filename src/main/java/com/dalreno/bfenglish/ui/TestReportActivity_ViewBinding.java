/*
 * Connects a TestReportActivity to its back image and nine text views by id, and passes back
 * clicks to onViewClicked(). unbind() reverses this once by clearing every field and the listener,
 * so neither side keeps the other alive.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

/**
 * Binds TestReportActivity's header and report texts and routes the back click to onViewClicked().
 */
public class TestReportActivity_ViewBinding implements Unbinder {
  private TestReportActivity target;

  /**
   * Kept only so unbind() can take the listener off the back view.
   */
  private View view2131296380;

  @UiThread
  public TestReportActivity_ViewBinding(TestReportActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestReportActivity_ViewBinding(final TestReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and its message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // Debounced, so rapid repeat taps call onViewClicked() once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // Each report text must exist and be a TextView. The download callback writes into these
    // fields, so they are all set during binding.
    target.levelTextView = Utils.findRequiredViewAsType(source, R.id.level_TextView, "field 'levelTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    target.fluentTextView = Utils.findRequiredViewAsType(source, R.id.fluent_TextView, "field 'fluentTextView'", TextView.class);
    target.pronunciationTextView = Utils.findRequiredViewAsType(source, R.id.pronunciation_TextView, "field 'pronunciationTextView'", TextView.class);
    target.vocabularyTextView = Utils.findRequiredViewAsType(source, R.id.vocabulary_TextView, "field 'vocabularyTextView'", TextView.class);
    target.grammarTextView = Utils.findRequiredViewAsType(source, R.id.grammar_TextView, "field 'grammarTextView'", TextView.class);
    target.listenTextView = Utils.findRequiredViewAsType(source, R.id.listen_TextView, "field 'listenTextView'", TextView.class);
    target.spokenTextView = Utils.findRequiredViewAsType(source, R.id.spoken_TextView, "field 'spokenTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestReportActivity target = this.target;
    // Calling unbind() twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.levelTextView = null;
    target.nameTextView = null;
    target.fluentTextView = null;
    target.pronunciationTextView = null;
    target.vocabularyTextView = null;
    target.grammarTextView = null;
    target.listenTextView = null;
    target.spokenTextView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
