/*
 * Butter Knife binding for the enclosure screen that looks up a list view, a grid view, an answer
 * text field, a count text and two submit controls. The submit image and the submit button both
 * forward clicks to onViewClicked(View), passing the clicked view so the fragment can tell them
 * apart. The binding keeps its own reference to each clickable view so unbind can detach both
 * listeners. After unbind every field is null and a second call throws IllegalStateException.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialGridView;
import com.dalreno.bfenglish.widget.SpecialListView;

public class EnclosureFragment_ViewBinding implements Unbinder {
  private EnclosureFragment target;

  private View view2131297176;

  private View view2131297175;

  @UiThread
  public EnclosureFragment_ViewBinding(final EnclosureFragment target, View source) {
    this.target = target;

    View view;
    target.enclosureListView = Utils.findRequiredViewAsType(source, R.id.enclosure_ListView, "field 'enclosureListView'", SpecialListView.class);
    // The image is clickable here; castView below throws if the view at this id is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.submit_ImageView, "field 'submitImageView' and method 'onViewClicked'");
    target.submitImageView = Utils.castView(view, R.id.submit_ImageView, "field 'submitImageView'", ImageView.class);
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so a single handler can branch on which control was
        // tapped.
        target.onViewClicked(p0);
      }
    });
    target.answerEditText = Utils.findRequiredViewAsType(source, R.id.answer_EditText, "field 'answerEditText'", EditText.class);
    // A second control bound to the same handler as the image above.
    view = Utils.findRequiredView(source, R.id.submit_Button, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submit_Button, "field 'submitButton'", Button.class);
    view2131297175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced separately from the image's listener, each listener ignoring repeated taps
        // before it has handled the first.
        target.onViewClicked(p0);
      }
    });
    target.enclosureGridView = Utils.findRequiredViewAsType(source, R.id.enclosure_GridView, "field 'enclosureGridView'", SpecialGridView.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnclosureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enclosureListView = null;
    target.submitImageView = null;
    target.answerEditText = null;
    target.submitButton = null;
    target.enclosureGridView = null;
    target.numTextView = null;

    // Both listeners are detached, one per clickable view, so neither keeps the fragment
    // reachable.
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
  }
}
