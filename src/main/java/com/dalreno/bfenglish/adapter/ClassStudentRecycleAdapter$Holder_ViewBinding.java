/*
 * Connects a ClassStudentRecycleAdapter.Holder to its row layout. The constructor looks up the
 * avatar, voice-indicator and name views by id and assigns them to the holder's fields, and unbind
 * sets those fields back to null. The binding keeps its holder reference until unbind, which may
 * run only once.
 */
package com.dalreno.bfenglish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class ClassStudentRecycleAdapter$Holder_ViewBinding implements Unbinder {
  private ClassStudentRecycleAdapter.Holder target;

  @UiThread
  public ClassStudentRecycleAdapter$Holder_ViewBinding(ClassStudentRecycleAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from source
    // or the view is not of the requested class.
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.student_ImageView, "field 'mHeadImageView'", ImageView.class);
    target.mVoiceImageView = Utils.findRequiredViewAsType(source, R.id.voice_ImageView, "field 'mVoiceImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.student_TextView, "field 'mNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassStudentRecycleAdapter.Holder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImageView = null;
    target.mVoiceImageView = null;
    target.mNameTextView = null;
  }
}
