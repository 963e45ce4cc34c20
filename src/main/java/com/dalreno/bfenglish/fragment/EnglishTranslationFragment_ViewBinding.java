/*
 * Connects EnglishTranslationFragment to its inflated layout. The constructor looks up five views
 * by id in source, casts each one to its field type and stores it on the fragment. It also gives
 * the commit button a debouncing click listener that calls onViewClicked. unbind undoes all of
 * this and may run only once.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class EnglishTranslationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released.
   */
  private EnglishTranslationFragment target;

  /**
   * Keeps the commit button view so unbind can remove its listener after the fragment's field has
   * been nulled.
   */
  private View view2131296484;

  @UiThread
  public EnglishTranslationFragment_ViewBinding(final EnglishTranslationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted description in the message, when the id is
    // missing or the view has another type.
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_TextView, "field 'questionTextView'", TextView.class);
    target.answerEditText = Utils.findRequiredViewAsType(source, R.id.answer_EditText, "field 'answerEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_Button, "field 'commitButton' and method 'onViewClicked'");
    target.commitButton = Utils.castView(view, R.id.commit_Button, "field 'commitButton'", Button.class);
    view2131296484 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
    target.englishCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.english_CoordinatorLayout, "field 'englishCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishTranslationFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTextView = null;
    target.answerEditText = null;
    target.commitButton = null;
    target.numTextView = null;
    target.englishCoordinatorLayout = null;

    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
