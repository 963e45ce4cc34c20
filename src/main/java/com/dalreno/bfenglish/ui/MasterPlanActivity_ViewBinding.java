/*
 * Connects MasterPlanActivity's fields and its onViewClicked handler to the views of the inflated
 * layout, and later undoes that link. The constructor looks up each required view by id, casts it
 * to the field's type and assigns it. The five clickable views also get a listener that forwards
 * to onViewClicked, and they are kept in fields so unbind can detach those listeners. unbind
 * clears every field and listener and may be called only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class MasterPlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MasterPlanActivity target;

  /**
   * This field and the four below hold the back, openPlan, openClass, planMore and classMore
   * views, in that order, so unbind can remove their listeners without looking them up again.
   */
  private View view2131296380;

  private View view2131296881;

  private View view2131296880;

  private View view2131296932;

  private View view2131296458;

  @UiThread
  public MasterPlanActivity_ViewBinding(MasterPlanActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterPlanActivity_ViewBinding(final MasterPlanActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler method; findRequiredView uses it in
    // the error it raises when the id is missing.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap cannot advance a page counter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step by findRequiredViewAsType.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portrait_ImageView, "field 'portraitImageView'", CircleImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    target.classNum = Utils.findRequiredViewAsType(source, R.id.class_Num, "field 'classNum'", TextView.class);
    target.studyNum = Utils.findRequiredViewAsType(source, R.id.study_Num, "field 'studyNum'", TextView.class);
    target.totalRelativeLayout = Utils.findRequiredViewAsType(source, R.id.total_RelativeLayout, "field 'totalRelativeLayout'", RelativeLayout.class);
    target.levelRelativeLayout = Utils.findRequiredViewAsType(source, R.id.level_RelativeLayout, "field 'levelRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.openPlan_ImageView, "field 'openPlanImageView' and method 'onViewClicked'");
    target.openPlanImageView = Utils.castView(view, R.id.openPlan_ImageView, "field 'openPlanImageView'", ImageView.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.problemRelativeLayout = Utils.findRequiredViewAsType(source, R.id.problem_RelativeLayout, "field 'problemRelativeLayout'", RelativeLayout.class);
    target.planListView = Utils.findRequiredViewAsType(source, R.id.plan_ListView, "field 'planListView'", SpecialListView.class);
    target.taskTextView = Utils.findRequiredViewAsType(source, R.id.task_TextView, "field 'taskTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.openClass_ImageView, "field 'openClassImageView' and method 'onViewClicked'");
    target.openClassImageView = Utils.castView(view, R.id.openClass_ImageView, "field 'openClassImageView'", ImageView.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classListView = Utils.findRequiredViewAsType(source, R.id.class_ListView, "field 'classListView'", SpecialListView.class);
    target.lessonNameTextView = Utils.findRequiredViewAsType(source, R.id.lessonName_TextView, "field 'lessonNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.planMore_TextView, "field 'planMoreTextView' and method 'onViewClicked'");
    target.planMoreTextView = Utils.castView(view, R.id.planMore_TextView, "field 'planMoreTextView'", TextView.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classMore_TextView, "field 'classMoreTextView' and method 'onViewClicked'");
    target.classMoreTextView = Utils.castView(view, R.id.classMore_TextView, "field 'classMoreTextView'", TextView.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_TextView, "field 'totalTextView'", TextView.class);
    target.emptyPlanTextView = Utils.findRequiredViewAsType(source, R.id.emptyPlan_TextView, "field 'emptyPlanTextView'", TextView.class);
    target.emptyBuyTextView = Utils.findRequiredViewAsType(source, R.id.emptyBuy_TextView, "field 'emptyBuyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and cleared before the fields are nulled, so a second call fails
    // with IllegalStateException instead of running twice.
    MasterPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views.
    target.backImageView = null;
    target.titleTextView = null;
    target.portraitImageView = null;
    target.nameTextView = null;
    target.classNum = null;
    target.studyNum = null;
    target.totalRelativeLayout = null;
    target.levelRelativeLayout = null;
    target.openPlanImageView = null;
    target.problemRelativeLayout = null;
    target.planListView = null;
    target.taskTextView = null;
    target.openClassImageView = null;
    target.classListView = null;
    target.lessonNameTextView = null;
    target.planMoreTextView = null;
    target.classMoreTextView = null;
    target.totalTextView = null;
    target.emptyPlanTextView = null;
    target.emptyBuyTextView = null;

    // Each listener is removed because the anonymous listeners hold the activity; the views then
    // no longer keep it reachable.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
