/*
 * Connects MineFragment to its layout. Twenty fragment fields are filled from source by id. Eleven
 * views get a debouncing click listener that passes the clicked view to the single handler
 * onViewClicked(View). rl_update is bound for clicks only and has no fragment field. Each
 * clickable view is also kept in a private field because unbind needs it to detach the listener
 * after the fragment's fields are nulled. unbind may run only once; a second call throws.
 */
package com.dalreno.bfenglish.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; the null check there catches a repeated unbind.
   */
  private MineFragment target;

  /**
   * Each of the eleven private View fields holds one clickable view and exists only so unbind can
   * clear its listener.
   */
  private View view2131296943;

  private View view2131296849;

  private View view2131296735;

  /**
   * Holds surplus_RelativeLayout; like the numbered fields, it is used only by unbind.
   */
  private View viewSurplus;

  private View view2131296627;

  private View view2131297088;

  private View view2131296767;

  private View view2131296483;

  private View view2131296471;

  private View view2131297323;

  private View view2131297032;

  /**
   * A missing or wrongly typed view makes the constructor throw an exception that names the field,
   * and any fields already assigned stay set.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // For a clickable view, findRequiredView fetches a plain View, then castView checks its type,
    // so the same object becomes the fragment field and the listener owner.
    view = Utils.findRequiredView(source, R.id.portrait_ImageView, "field 'portraitImageView' and method 'onViewClicked'");
    target.portraitImageView = Utils.castView(view, R.id.portrait_ImageView, "field 'portraitImageView'", CircleImageView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the clicked view on, so the one handler receives all eleven views
        // and gets the source view as its argument.
        target.onViewClicked(clicked);
      }
    });
    // name_TextView follows the same pattern as the portrait: field, stored view, listener.
    view = Utils.findRequiredView(source, R.id.name_TextView, "field 'nameTextView' and method 'onViewClicked'");
    target.nameTextView = Utils.castView(view, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are only displayed are cast directly and get no listener or private field.
    target.classTextView = Utils.findRequiredViewAsType(source, R.id.class_TextView, "field 'classTextView'", TextView.class);
    target.classNum = Utils.findRequiredViewAsType(source, R.id.class_Num, "field 'classNum'", TextView.class);
    target.studyTextView = Utils.findRequiredViewAsType(source, R.id.study_TextView, "field 'studyTextView'", TextView.class);
    target.studyNum = Utils.findRequiredViewAsType(source, R.id.study_Num, "field 'studyNum'", TextView.class);
    // surplus_RelativeLayout is both a field and clickable; viewSurplus keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.surplus_RelativeLayout, "field 'surplusRelativeLayout' and method 'onViewClicked'");
    target.surplusRelativeLayout = Utils.castView(view, R.id.surplus_RelativeLayout, "field 'surplusRelativeLayout'", RelativeLayout.class);
    viewSurplus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The level, feedback, share, logout and collection rows repeat the pattern, one stored view
    // each.
    view = Utils.findRequiredView(source, R.id.level_RelativeLayout, "field 'levelRelativeLayout' and method 'onViewClicked'");
    target.levelRelativeLayout = Utils.castView(view, R.id.level_RelativeLayout, "field 'levelRelativeLayout'", RelativeLayout.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_RelativeLayout, "field 'feedbackRelativeLayout' and method 'onViewClicked'");
    target.feedbackRelativeLayout = Utils.castView(view, R.id.feedback_RelativeLayout, "field 'feedbackRelativeLayout'", RelativeLayout.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_RelativeLayout, "field 'shareRelativeLayout' and method 'onViewClicked'");
    target.shareRelativeLayout = Utils.castView(view, R.id.share_RelativeLayout, "field 'shareRelativeLayout'", RelativeLayout.class);
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_RelativeLayout, "field 'logoutRelativeLayout' and method 'onViewClicked'");
    target.logoutRelativeLayout = Utils.castView(view, R.id.logout_RelativeLayout, "field 'logoutRelativeLayout'", RelativeLayout.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_RelativeLayout, "field 'collectionRelativeLayout' and method 'onViewClicked'");
    target.collectionRelativeLayout = Utils.castView(view, R.id.collection_RelativeLayout, "field 'collectionRelativeLayout'", RelativeLayout.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four plain fields, including the SmartRefreshLayout, get no listener.
    target.levelTextView = Utils.findRequiredViewAsType(source, R.id.level_TextView, "field 'levelTextView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.surplusTextView = Utils.findRequiredViewAsType(source, R.id.surplus_TextView, "field 'surplusTextView'", TextView.class);
    target.cacheTextView = Utils.findRequiredViewAsType(source, R.id.cache_TextView, "field 'cacheTextView'", TextView.class);
    // The clear row is clickable like the others; the cache text beside it is display only.
    view = Utils.findRequiredView(source, R.id.clear_RelativeLayout, "field 'clearRelativeLayout' and method 'onViewClicked'");
    target.clearRelativeLayout = Utils.castView(view, R.id.clear_RelativeLayout, "field 'clearRelativeLayout'", RelativeLayout.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_prompt_point and tv_version_code are bound as mPointImageView and mVerCodeTextView
    // without listeners.
    target.mPointImageView = Utils.findRequiredViewAsType(source, R.id.iv_prompt_point, "field 'mPointImageView'", ImageView.class);
    target.mVerCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mVerCodeTextView'", TextView.class);
    // tv_notice is the only TextView besides name_TextView that is clickable.
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'mNoticeTextView' and method 'onViewClicked'");
    target.mNoticeTextView = Utils.castView(view, R.id.tv_notice, "field 'mNoticeTextView'", TextView.class);
    view2131297323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rl_update is bound by method only: its description names no field and the fragment gets no
    // reference, so view2131297032 is the only place it is held.
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls all twenty fragment fields first, then detaches and drops the eleven listeners, so after
   * it returns neither the fragment nor this object holds any of these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A repeated call throws instead of running on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitImageView = null;
    target.nameTextView = null;
    target.classTextView = null;
    target.classNum = null;
    target.studyTextView = null;
    target.studyNum = null;
    target.surplusRelativeLayout = null;
    target.levelRelativeLayout = null;
    target.feedbackRelativeLayout = null;
    target.shareRelativeLayout = null;
    target.logoutRelativeLayout = null;
    target.collectionRelativeLayout = null;
    target.levelTextView = null;
    target.mRefreshLayout = null;
    target.surplusTextView = null;
    target.cacheTextView = null;
    target.clearRelativeLayout = null;
    target.mPointImageView = null;
    target.mVerCodeTextView = null;
    target.mNoticeTextView = null;

    // Listeners are removed through the stored views, not through the fragment, because its fields
    // are already null here.
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    viewSurplus.setOnClickListener(null);
    viewSurplus = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131297323.setOnClickListener(null);
    view2131297323 = null;
    // rl_update is released only here, since it never had a field on the fragment.
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
  }
}
