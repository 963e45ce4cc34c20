/*
 * Binds DryRunActivity's back image, title, list and commit button from a source view. The back
 * image and the commit button each get a debounced listener that calls the same
 * onViewClicked(View), so that method has to tell them apart by view id. unbind nulls the four
 * fields, removes both listeners and throws if it has already run.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class DryRunActivity_ViewBinding implements Unbinder {
  private DryRunActivity target;

  /**
   * The two view fields keep the clickable views so that unbind can remove their listeners after
   * target's fields are nulled.
   */
  private View view2131296380;

  private View view2131296484;

  @UiThread
  public DryRunActivity_ViewBinding(DryRunActivity target) {
    // The decor view serves as the source, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DryRunActivity_ViewBinding(final DryRunActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.dryListView = Utils.findRequiredViewAsType(source, R.id.dry_ListView, "field 'dryListView'", ListView.class);
    // The local view is reused here; the back image was already saved in view2131296380, so only
    // the commit button is held from this point on.
    view = Utils.findRequiredView(source, R.id.commit_Button, "field 'commitButton' and method 'onViewClicked'");
    target.commitButton = Utils.castView(view, R.id.commit_Button, "field 'commitButton'", Button.class);
    view2131296484 = view;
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
    DryRunActivity target = this.target;
    // target doubles as a flag: null means the bindings were cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.dryListView = null;
    target.commitButton = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
