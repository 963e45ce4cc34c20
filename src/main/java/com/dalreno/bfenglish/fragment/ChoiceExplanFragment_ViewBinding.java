/*
 * Binds seven views of a ChoiceExplanFragment layout to the fragment's fields with required,
 * type-checked lookups. A missing id or a wrong view type fails with an error naming the field. No
 * click listeners are set, so unbind only has to clear the fields. unbind can be called once; a
 * second call throws.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialGridView;

public class ChoiceExplanFragment_ViewBinding implements Unbinder {
  private ChoiceExplanFragment target;

  @UiThread
  public ChoiceExplanFragment_ViewBinding(ChoiceExplanFragment target, View source) {
    // The target is kept only so unbind can reach the fragment's fields later.
    this.target = target;

    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.state_TextView, "field 'stateTextView'", TextView.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_TextView, "field 'questionTextView'", TextView.class);
    target.answerGridView = Utils.findRequiredViewAsType(source, R.id.answer_GridView, "field 'answerGridView'", SpecialGridView.class);
    target.correctTextView = Utils.findRequiredViewAsType(source, R.id.correct_TextView, "field 'correctTextView'", TextView.class);
    target.meanTextView = Utils.findRequiredViewAsType(source, R.id.mean_TextView, "field 'meanTextView'", TextView.class);
    target.analysisTextView = Utils.findRequiredViewAsType(source, R.id.analysis_TextView, "field 'analysisTextView'", TextView.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceExplanFragment target = this.target;
    // This guard makes unbind one-shot, because this.target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null until the next binding.
    target.stateTextView = null;
    target.questionTextView = null;
    target.answerGridView = null;
    target.correctTextView = null;
    target.meanTextView = null;
    target.analysisTextView = null;
    target.numTextView = null;
  }
}
