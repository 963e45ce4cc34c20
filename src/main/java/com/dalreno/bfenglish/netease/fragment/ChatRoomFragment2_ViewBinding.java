/*
 * Binds ChatRoomFragment2's view fields to views found by id under a layout root, using the Butter
 * Knife runtime, and sends clicks on four of those views to the fragment's onClicked. The
 * constructor does every lookup and sets every listener. unbind undoes this exactly once: it
 * clears the fragment's fields and detaches the listeners. The private View fields exist only so
 * unbind can reach the views it has to detach.
 */
package com.dalreno.bfenglish.netease.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class ChatRoomFragment2_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. It becomes null in unbind, which is how a second
   * unbind call is detected.
   */
  private ChatRoomFragment2 target;

  /**
   * Each view that gets a click listener is kept here as well, because unbind needs it to remove
   * that listener. The fragment's own fields are cleared separately.
   */
  private View videoLayoutView;

  private View videoPermissionBtnView;

  private View audioPermissionBtnView;

  private View backArrowView;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException if source has no
   * view with that id, or if the view has the wrong type. The message is built from the
   * description string, so a layout that lacks any of these ids fails here and not at first use.
   */
  @UiThread
  public ChatRoomFragment2_ViewBinding(ChatRoomFragment2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_layout, "field 'videoLayout' and method 'onClicked'");
    target.videoLayout = Utils.castView(view, R.id.view_layout, "field 'videoLayout'", RelativeLayout.class);
    videoLayoutView = view;
    // The listener captures the constructor's target parameter, not the field, so it keeps calling
    // the fragment even after unbind sets the field to null. DebouncingOnClickListener drops
    // further clicks, on this or any other debouncing listener, until the main thread runs the
    // re-enable task it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four clickable views share onClicked. The clicked view passed in is the only way the
        // handler can tell which one fired.
        target.onClicked(clicked);
      }
    });
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", ViewGroup.class);
    target.fullScreenView = Utils.findRequiredViewAsType(source, R.id.full_screen_view, "field 'fullScreenView'", ViewGroup.class);
    target.fullScreenLayout = Utils.findRequiredViewAsType(source, R.id.full_screen_layout, "field 'fullScreenLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.video_permission_btn, "field 'videoPermissionBtn' and method 'onClicked'");
    target.videoPermissionBtn = Utils.castView(view, R.id.video_permission_btn, "field 'videoPermissionBtn'", ImageView.class);
    videoPermissionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_permission_btn, "field 'audioPermissionBtn' and method 'onClicked'");
    target.audioPermissionBtn = Utils.castView(view, R.id.audio_permission_btn, "field 'audioPermissionBtn'", ImageView.class);
    audioPermissionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.interactionStartCloseBtn = Utils.findRequiredViewAsType(source, R.id.close_apply_btn, "field 'interactionStartCloseBtn'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.online_status, "field 'statusText'", TextView.class);
    target.roomIdText = Utils.findRequiredViewAsType(source, R.id.room_id, "field 'roomIdText'", TextView.class);
    target.masterVideoLayout = Utils.findRequiredViewAsType(source, R.id.master_video_layout, "field 'masterVideoLayout'", ViewGroup.class);
    target.firstRightVideoLayout = Utils.findRequiredViewAsType(source, R.id.first_video_layout, "field 'firstRightVideoLayout'", ViewGroup.class);
    target.secondLeftVideoLayout = Utils.findRequiredViewAsType(source, R.id.second_video_layout, "field 'secondLeftVideoLayout'", ViewGroup.class);
    target.thirdRightVideoLayout = Utils.findRequiredViewAsType(source, R.id.third_video_layout, "field 'thirdRightVideoLayout'", ViewGroup.class);
    target.fullScreenImage = Utils.findRequiredViewAsType(source, R.id.full_screen_image, "field 'fullScreenImage'", ImageView.class);
    target.cancelFullScreenImage = Utils.findRequiredViewAsType(source, R.id.cancel_full_screen_image, "field 'cancelFullScreenImage'", ImageView.class);
    // back_arrow is bound for clicks only. The fragment has no field for it, so backArrowView is
    // its only reference and unbind has nothing to null on the fragment for it.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onClicked'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and then cleared before any other work, so a second call hits the null
    // check and throws instead of touching state that is already cleared.
    ChatRoomFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds views from the layout it was bound
    // to.
    target.videoLayout = null;
    target.backLayout = null;
    target.fullScreenView = null;
    target.fullScreenLayout = null;
    target.videoPermissionBtn = null;
    target.audioPermissionBtn = null;
    target.interactionStartCloseBtn = null;
    target.statusText = null;
    target.roomIdText = null;
    target.masterVideoLayout = null;
    target.firstRightVideoLayout = null;
    target.secondLeftVideoLayout = null;
    target.thirdRightVideoLayout = null;
    target.fullScreenImage = null;
    target.cancelFullScreenImage = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // captured target. These fields cannot be null here, because the constructor either set every
    // one of them or threw.
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    videoPermissionBtnView.setOnClickListener(null);
    videoPermissionBtnView = null;
    audioPermissionBtnView.setOnClickListener(null);
    audioPermissionBtnView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
