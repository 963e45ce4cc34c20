/*
 * Binds ChatRoomRTSFragment2's whiteboard screen: a DoodleView, page controls, file controls and a
 * colour palette, all looked up by id and stored in the fragment's fields. Clicks on fifteen of
 * these views go to one fragment method, onViewClicked. The constructor must run first and
 * performs every lookup. unbind can be called once: it nulls the thirteen fragment fields and
 * removes every listener, using the private view references kept for that purpose.
 */
package com.dalreno.bfenglish.netease.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.netease.doodle.DoodleView;

public class ChatRoomRTSFragment2_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, so a repeated unbind call throws instead of clearing twice.
   */
  private ChatRoomRTSFragment2 target;

  /**
   * Each clickable view has one reference here. All are set in the constructor and cleared only by
   * unbind.
   */
  private View clearAllBtnView;

  private View playbackBtnView;

  private View chooseColorBtnView;

  private View previousPageBtnView;

  private View nextPageBtnView;

  private View fileBtnView;

  private View palleteLayoutView;

  private View closeFileBtnView;

  private View fileLoadingTextView;

  /**
   * The six colour swatches have no field on the fragment. These references are the only way
   * unbind can reach them to detach their listeners.
   */
  private View blackColorImageView;

  private View redColorImageView;

  private View yellowColorImageView;

  private View greenColorImageView;

  private View blueColorImageView;

  private View purpleColorImageView;

  /**
   * Must run on the UI thread. A missing id, or a view of the wrong type, makes the library throw
   * IllegalStateException with the quoted field or method name, so layout mismatches surface as
   * soon as binding happens.
   */
  @UiThread
  public ChatRoomRTSFragment2_ViewBinding(ChatRoomRTSFragment2 target, View source) {
    this.target = target;

    View view;
    // The typed lookup casts for us. If the view under doodle_view is not a DoodleView, binding
    // fails here with a message naming mDoodleView.
    target.mDoodleView = Utils.findRequiredViewAsType(source, R.id.doodle_view, "field 'mDoodleView'", DoodleView.class);
    view = Utils.findRequiredView(source, R.id.clear_all_btn, "field 'clearAllBtn' and method 'onViewClicked'");
    target.clearAllBtn = Utils.castView(view, R.id.clear_all_btn, "field 'clearAllBtn'", TextView.class);
    clearAllBtnView = view;
    // The anonymous listener captures the target parameter directly. Without the listener removal
    // in unbind, clicks would still reach the fragment after its fields were cleared. Debouncing
    // drops clicks that arrive before the main thread re-enables listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Fifteen views share this one handler, so onViewClicked has to tell them apart from the
        // clicked view it receives.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_back_btn, "field 'playbackBtn' and method 'onViewClicked'");
    target.playbackBtn = Utils.castView(view, R.id.play_back_btn, "field 'playbackBtn'", TextView.class);
    playbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_color_btn, "field 'chooseColorBtn' and method 'onViewClicked'");
    target.chooseColorBtn = Utils.castView(view, R.id.choose_color_btn, "field 'chooseColorBtn'", TextView.class);
    chooseColorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // joinTipText is stored as a plain View with no cast, so any view type under join_tip_text is
    // accepted.
    target.joinTipText = Utils.findRequiredView(source, R.id.join_tip_text, "field 'joinTipText'");
    view = Utils.findRequiredView(source, R.id.previous_page, "field 'previousPageBtn' and method 'onViewClicked'");
    target.previousPageBtn = Utils.castView(view, R.id.previous_page, "field 'previousPageBtn'", ViewGroup.class);
    previousPageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_page, "field 'nextPageBtn' and method 'onViewClicked'");
    target.nextPageBtn = Utils.castView(view, R.id.next_page, "field 'nextPageBtn'", ViewGroup.class);
    nextPageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_btn, "field 'fileBtn' and method 'onViewClicked'");
    target.fileBtn = Utils.castView(view, R.id.file_btn, "field 'fileBtn'", TextView.class);
    fileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pageslayout = Utils.findRequiredViewAsType(source, R.id.pages_layout, "field 'pageslayout'", ViewGroup.class);
    target.pagesText = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pagesText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.palette_layout, "field 'palleteLayout' and method 'onViewClicked'");
    target.palleteLayout = Utils.castView(view, R.id.palette_layout, "field 'palleteLayout'", ViewGroup.class);
    palleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_file_btn, "field 'closeFileBtn' and method 'onViewClicked'");
    // closeFileBtn is also stored uncast as a plain View, while most of its neighbours are cast to
    // TextView or ViewGroup.
    target.closeFileBtn = view;
    closeFileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // file_loading_text is both a fragment field and a click target. It therefore goes through
    // findRequiredView plus castView, rather than the typed lookup, so that the same view object
    // can also take the listener.
    view = Utils.findRequiredView(source, R.id.file_loading_text, "field 'fileLoadingText' and method 'onViewClicked'");
    target.fileLoadingText = Utils.castView(view, R.id.file_loading_text, "field 'fileLoadingText'", TextView.class);
    fileLoadingTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The colour swatches are click-only bindings. Each goes to the same onViewClicked as the
    // toolbar buttons, and none is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.black_color_image, "method 'onViewClicked'");
    blackColorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_color_image, "method 'onViewClicked'");
    redColorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yellow_color_image, "method 'onViewClicked'");
    yellowColorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.green_color_image, "method 'onViewClicked'");
    greenColorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blue_color_image, "method 'onViewClicked'");
    blueColorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.purple_color_image, "method 'onViewClicked'");
    purpleColorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and then cleared first, so calling unbind a second time throws at the
    // null check.
    ChatRoomRTSFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all thirteen fragment fields. The swatches need no entry here because the fragment
    // never held them.
    target.mDoodleView = null;
    target.clearAllBtn = null;
    target.playbackBtn = null;
    target.chooseColorBtn = null;
    target.joinTipText = null;
    target.previousPageBtn = null;
    target.nextPageBtn = null;
    target.fileBtn = null;
    target.pageslayout = null;
    target.pagesText = null;
    target.palleteLayout = null;
    target.closeFileBtn = null;
    target.fileLoadingText = null;

    // Detaching each listener removes the path from these views back to the captured fragment.
    // Every reference is non-null here, because the constructor assigned all fifteen or threw
    // before returning.
    clearAllBtnView.setOnClickListener(null);
    clearAllBtnView = null;
    playbackBtnView.setOnClickListener(null);
    playbackBtnView = null;
    chooseColorBtnView.setOnClickListener(null);
    chooseColorBtnView = null;
    previousPageBtnView.setOnClickListener(null);
    previousPageBtnView = null;
    nextPageBtnView.setOnClickListener(null);
    nextPageBtnView = null;
    fileBtnView.setOnClickListener(null);
    fileBtnView = null;
    palleteLayoutView.setOnClickListener(null);
    palleteLayoutView = null;
    closeFileBtnView.setOnClickListener(null);
    closeFileBtnView = null;
    fileLoadingTextView.setOnClickListener(null);
    fileLoadingTextView = null;
    blackColorImageView.setOnClickListener(null);
    blackColorImageView = null;
    redColorImageView.setOnClickListener(null);
    redColorImageView = null;
    yellowColorImageView.setOnClickListener(null);
    yellowColorImageView = null;
    greenColorImageView.setOnClickListener(null);
    greenColorImageView = null;
    blueColorImageView.setOnClickListener(null);
    blueColorImageView = null;
    purpleColorImageView.setOnClickListener(null);
    purpleColorImageView = null;
  }
}
