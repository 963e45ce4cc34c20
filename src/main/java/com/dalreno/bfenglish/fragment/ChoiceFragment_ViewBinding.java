/*
 * Connects a ChoiceFragment to its inflated layout. The constructor finds five views by id, checks
 * their types and stores them in the fragment's fields. unbind sets those fields to null and works
 * only once; a second call throws IllegalStateException.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class ChoiceFragment_ViewBinding implements Unbinder {
  private ChoiceFragment target;

  @UiThread
  public ChoiceFragment_ViewBinding(ChoiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string goes into that error message.
    target.choiceViewPager = Utils.findRequiredViewAsType(source, R.id.choice_ViewPager, "field 'choiceViewPager'", ViewPager.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_TextView, "field 'questionTextView'", TextView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.choiceViewPager = null;
    target.questionTextView = null;
    target.viewGroup = null;
    target.container = null;
    target.numTextView = null;
  }
}
