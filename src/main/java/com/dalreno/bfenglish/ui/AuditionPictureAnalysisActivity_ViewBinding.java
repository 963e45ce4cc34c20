/*
 * Connects the eight view fields of AuditionPictureAnalysisActivity to views found by id in a
 * source tree. Clicks on the back and voice views both go to onViewClicked(View), with the clicked
 * view passed through. The two clickable views are also saved in fields of this class so unbind()
 * can remove their listeners; for the other six views it is enough to null the target fields. The
 * one-argument constructor searches the window's decor view. Because unbind() clears target first,
 * it can run only once.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialListView;

public class AuditionPictureAnalysisActivity_ViewBinding implements Unbinder {
  private AuditionPictureAnalysisActivity target;

  private View view2131296380;

  /**
   * Like the back view, the voice view is kept here so unbind() can detach its click listener.
   */
  private View view2131297396;

  @UiThread
  public AuditionPictureAnalysisActivity_ViewBinding(AuditionPictureAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditionPictureAnalysisActivity_ViewBinding(final AuditionPictureAnalysisActivity target,
      View source) {
    this.target = target;

    // This variable is reused for both clickable lookups. Each view is fetched untyped, cast to
    // ImageView, saved, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    // castView fails with the field description if the found view is not an ImageView. A layout
    // mismatch therefore shows up at bind time.
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is passed through unchanged, so onViewClicked can branch on p0.getId().
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // The field is typed RelativeLayout, so the view with this id must be a RelativeLayout or the
    // cast fails here.
    target.headLinearLayout = Utils.findRequiredViewAsType(source, R.id.head_LinearLayout, "field 'headLinearLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.voice_ImageView, "field 'voiceImageView' and method 'onViewClicked'");
    target.voiceImageView = Utils.castView(view, R.id.voice_ImageView, "field 'voiceImageView'", ImageView.class);
    view2131297396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.auditionImageView = Utils.findRequiredViewAsType(source, R.id.audition_ImageView, "field 'auditionImageView'", ImageView.class);
    target.auditionTextView = Utils.findRequiredViewAsType(source, R.id.audition_TextView, "field 'auditionTextView'", TextView.class);
    target.answerListView = Utils.findRequiredViewAsType(source, R.id.answer_ListView, "field 'answerListView'", SpecialListView.class);
    target.analysisListView = Utils.findRequiredViewAsType(source, R.id.analysis_ListView, "field 'analysisListView'", SpecialListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditionPictureAnalysisActivity target = this.target;
    // A second call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.headLinearLayout = null;
    target.voiceImageView = null;
    target.auditionImageView = null;
    target.auditionTextView = null;
    target.answerListView = null;
    target.analysisListView = null;

    // Listeners are removed through the views saved here, because the target's fields were already
    // set to null above.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
  }
}
