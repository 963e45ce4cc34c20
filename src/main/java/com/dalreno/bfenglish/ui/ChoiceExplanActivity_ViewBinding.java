/*
 * ButterKnife binding for ChoiceExplanActivity. The constructor finds each required view under
 * source, casts it and stores it in the activity's fields. It also gives the back image and next
 * button debounced click listeners that call onViewClicked. unbind undoes all of this and may run
 * only once per binding.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialGridView;

public class ChoiceExplanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings have been cleared.
   */
  private ChoiceExplanActivity target;

  /**
   * Holds the back image so unbind can detach its click listener.
   */
  private View view2131296380;

  /**
   * Holds the next button so unbind can detach its click listener.
   */
  private View view2131296857;

  @UiThread
  public ChoiceExplanActivity_ViewBinding(ChoiceExplanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceExplanActivity_ViewBinding(final ChoiceExplanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the tree; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another one, so a quick
    // double tap cannot call onViewClicked twice and finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.state_TextView, "field 'stateTextView'", TextView.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_TextView, "field 'questionTextView'", TextView.class);
    target.answerGridView = Utils.findRequiredViewAsType(source, R.id.answer_GridView, "field 'answerGridView'", SpecialGridView.class);
    target.correctTextView = Utils.findRequiredViewAsType(source, R.id.correct_TextView, "field 'correctTextView'", TextView.class);
    target.meanTextView = Utils.findRequiredViewAsType(source, R.id.mean_TextView, "field 'meanTextView'", TextView.class);
    target.analysisTextView = Utils.findRequiredViewAsType(source, R.id.analysis_TextView, "field 'analysisTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_Button, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.next_Button, "field 'nextButton'", Button.class);
    view2131296857 = view;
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
    ChoiceExplanActivity target = this.target;
    // A second unbind call fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.stateTextView = null;
    target.questionTextView = null;
    target.answerGridView = null;
    target.correctTextView = null;
    target.meanTextView = null;
    target.analysisTextView = null;
    target.nextButton = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
  }
}
