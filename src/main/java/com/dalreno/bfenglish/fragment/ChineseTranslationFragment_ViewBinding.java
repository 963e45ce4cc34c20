/*
 * Binds the views of a ChineseTranslationFragment layout to the fragment's fields and sends clicks
 * on five of them to the fragment's onViewClicked. The constructor looks up each view by id under
 * the source view and casts it to the field's type; these required lookups fail with an error
 * naming the field if the id is missing or has the wrong type. The five clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners. Call unbind once,
 * when the fragment's view is torn down. After that every bound field is null, and a second call
 * throws.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class ChineseTranslationFragment_ViewBinding implements Unbinder {
  private ChineseTranslationFragment target;

  /**
   * These five fields hold the exact views that received click listeners. unbind uses them to
   * clear those listeners after the target's fields have already been set to null.
   */
  private View suspendImageClickView;

  private View cancelImageClickView;

  private View saveImageClickView;

  private View commitButtonClickView;

  private View startImageClickView;

  @UiThread
  public ChineseTranslationFragment_ViewBinding(final ChineseTranslationFragment target,
      View source) {
    this.target = target;

    View view;
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.state_TextView, "field 'stateTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
    // The view is looked up once as a plain View so the same instance serves both the cast field
    // and the listener. The description names both the field and the method so a lookup error
    // points to both uses.
    view = Utils.findRequiredView(source, R.id.suspend_ImageView, "field 'suspendImageView' and method 'onViewClicked'");
    target.suspendImageView = Utils.castView(view, R.id.suspend_ImageView, "field 'suspendImageView'", ImageView.class);
    suspendImageClickView = view;
    // ButterKnife's debouncing listener drops a rapid repeat click before it reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onViewClicked and pass the clicked view, so the
        // fragment tells them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.playLinearLayout = Utils.findRequiredViewAsType(source, R.id.play_LinearLayout, "field 'playLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_ImageView, "field 'cancelImageView' and method 'onViewClicked'");
    target.cancelImageView = Utils.castView(view, R.id.cancel_ImageView, "field 'cancelImageView'", ImageView.class);
    cancelImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_ImageView, "field 'saveImageView' and method 'onViewClicked'");
    target.saveImageView = Utils.castView(view, R.id.save_ImageView, "field 'saveImageView'", ImageView.class);
    saveImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.beginTextView = Utils.findRequiredViewAsType(source, R.id.begin_TextView, "field 'beginTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_Button, "field 'commitButton' and method 'onViewClicked'");
    target.commitButton = Utils.castView(view, R.id.commit_Button, "field 'commitButton'", Button.class);
    commitButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_ImageView, "field 'startImageView' and method 'onViewClicked'");
    target.startImageView = Utils.castView(view, R.id.start_ImageView, "field 'startImageView'", ImageView.class);
    startImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain fields with no listeners, so they need no click-view reference
    // for unbind.
    target.startTextView = Utils.findRequiredViewAsType(source, R.id.start_TextView, "field 'startTextView'", TextView.class);
    target.recordingLinearLayout = Utils.findRequiredViewAsType(source, R.id.recording_LinearLayout, "field 'recordingLinearLayout'", LinearLayout.class);
    target.cancelLinearLayout = Utils.findRequiredViewAsType(source, R.id.cancel_LinearLayout, "field 'cancelLinearLayout'", LinearLayout.class);
    target.saveLinearLayout = Utils.findRequiredViewAsType(source, R.id.save_LinearLayout, "field 'saveLinearLayout'", LinearLayout.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_TextView, "field 'questionTextView'", TextView.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseTranslationFragment target = this.target;
    // This guard makes unbind one-shot, because this.target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call hits the guard even if
    // a step below throws.
    this.target = null;

    // Nulling the fields lets the fragment drop its old view tree. After this, fragment code must
    // not touch these fields until a new binding is made.
    target.stateTextView = null;
    target.timeTextView = null;
    target.suspendImageView = null;
    target.playLinearLayout = null;
    target.cancelImageView = null;
    target.saveImageView = null;
    target.beginTextView = null;
    target.commitButton = null;
    target.startImageView = null;
    target.startTextView = null;
    target.recordingLinearLayout = null;
    target.cancelLinearLayout = null;
    target.saveLinearLayout = null;
    target.questionTextView = null;
    target.numTextView = null;

    // Removing each listener releases the anonymous listener, which holds the fragment as target.
    // Without this the detached views would keep the fragment reachable.
    suspendImageClickView.setOnClickListener(null);
    suspendImageClickView = null;
    cancelImageClickView.setOnClickListener(null);
    cancelImageClickView = null;
    saveImageClickView.setOnClickListener(null);
    saveImageClickView = null;
    commitButtonClickView.setOnClickListener(null);
    commitButtonClickView = null;
    startImageClickView.setOnClickListener(null);
    startImageClickView = null;
  }
}
