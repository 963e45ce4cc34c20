/*
 * Connects the views of a WordTypeOneFragment's layout to the fragment's fields: three groups
 * named type one, type two and type three, plus a counter text and an over button. Three views,
 * the two voice images and the over button, send clicks to the fragment's onViewClicked. They are
 * also held here so unbind can remove their listeners. Every lookup is required, so the layout
 * passed as source must contain all twenty ids with the expected types. unbind reverses everything
 * and throws if it is called twice.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class WordTypeOneFragment_ViewBinding implements Unbinder {
  private WordTypeOneFragment target;

  /**
   * Type one voice image, held only so its listener can be removed in unbind.
   */
  private View view2131297349;

  /**
   * Type three voice image, held for the same purpose.
   */
  private View view2131297397;

  /**
   * Over button, held for the same purpose.
   */
  private View view2131296887;

  /**
   * Because every lookup is required, the first missing or mistyped view stops construction with
   * an exception naming its field. Any fields after it stay unassigned.
   */
  @UiThread
  public WordTypeOneFragment_ViewBinding(final WordTypeOneFragment target, View source) {
    this.target = target;

    View view;
    // Looked up untyped so one reference can fill the field, be stored for unbind and receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.typeOne_VoiceImageView, "field 'typeOneVoiceImageView' and method 'onViewClicked'");
    target.typeOneVoiceImageView = Utils.castView(view, R.id.typeOne_VoiceImageView, "field 'typeOneVoiceImageView'", ImageView.class);
    view2131297349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeOneTextView = Utils.findRequiredViewAsType(source, R.id.typeOne_TextView, "field 'typeOneTextView'", TextView.class);
    target.typeOneListView = Utils.findRequiredViewAsType(source, R.id.typeOne_ListView, "field 'typeOneListView'", ListView.class);
    target.typeOneLinearLayout = Utils.findRequiredViewAsType(source, R.id.typeOne_LinearLayout, "field 'typeOneLinearLayout'", LinearLayout.class);
    // Six separate edit text fields, each needing its own id in the layout and its own line in
    // unbind.
    target.typeTwoEditText1 = Utils.findRequiredViewAsType(source, R.id.typeTwo_EditText1, "field 'typeTwoEditText1'", EditText.class);
    target.typeTwoEditText2 = Utils.findRequiredViewAsType(source, R.id.typeTwo_EditText2, "field 'typeTwoEditText2'", EditText.class);
    target.typeTwoEditText3 = Utils.findRequiredViewAsType(source, R.id.typeTwo_EditText3, "field 'typeTwoEditText3'", EditText.class);
    target.typeTwoEditText4 = Utils.findRequiredViewAsType(source, R.id.typeTwo_EditText4, "field 'typeTwoEditText4'", EditText.class);
    target.typeTwoEditText5 = Utils.findRequiredViewAsType(source, R.id.typeTwo_EditText5, "field 'typeTwoEditText5'", EditText.class);
    target.typeTwoEditText6 = Utils.findRequiredViewAsType(source, R.id.typeTwo_EditText6, "field 'typeTwoEditText6'", EditText.class);
    target.typeTwoLinearLayout = Utils.findRequiredViewAsType(source, R.id.typeTwo_LinearLayout, "field 'typeTwoLinearLayout'", LinearLayout.class);
    target.typeTwoTextView = Utils.findRequiredViewAsType(source, R.id.typeTwo_TextView, "field 'typeTwoTextView'", TextView.class);
    target.typeTwoGridView = Utils.findRequiredViewAsType(source, R.id.typeTwo_GridView, "field 'typeTwoGridView'", GridView.class);
    // Second clickable view; its listener calls the same onViewClicked as the others, so the
    // fragment tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.voice_TypeThree, "field 'voiceTypeThree' and method 'onViewClicked'");
    target.voiceTypeThree = Utils.castView(view, R.id.voice_TypeThree, "field 'voiceTypeThree'", ImageView.class);
    view2131297397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeThreeTipTextView = Utils.findRequiredViewAsType(source, R.id.typeThree_TipTextView, "field 'typeThreeTipTextView'", TextView.class);
    target.typeThreeTextView = Utils.findRequiredViewAsType(source, R.id.typeThree_TextView, "field 'typeThreeTextView'", TextView.class);
    target.typeThreeListView = Utils.findRequiredViewAsType(source, R.id.typeThree_ListView, "field 'typeThreeListView'", ListView.class);
    target.typeThreeLinearLayout = Utils.findRequiredViewAsType(source, R.id.typeThree_LinearLayout, "field 'typeThreeLinearLayout'", LinearLayout.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
    // Third clickable view, wired the same way.
    view = Utils.findRequiredView(source, R.id.over_Button, "field 'overButton' and method 'onViewClicked'");
    target.overButton = Utils.castView(view, R.id.over_Button, "field 'overButton'", Button.class);
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first so a repeated call throws, then nulls all twenty fields. It then removes
   * the three listeners, each of which captures target, before dropping the stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    WordTypeOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeOneVoiceImageView = null;
    target.typeOneTextView = null;
    target.typeOneListView = null;
    target.typeOneLinearLayout = null;
    target.typeTwoEditText1 = null;
    target.typeTwoEditText2 = null;
    target.typeTwoEditText3 = null;
    target.typeTwoEditText4 = null;
    target.typeTwoEditText5 = null;
    target.typeTwoEditText6 = null;
    target.typeTwoLinearLayout = null;
    target.typeTwoTextView = null;
    target.typeTwoGridView = null;
    target.voiceTypeThree = null;
    target.typeThreeTipTextView = null;
    target.typeThreeTextView = null;
    target.typeThreeListView = null;
    target.typeThreeLinearLayout = null;
    target.numTextView = null;
    target.overButton = null;

    view2131297349.setOnClickListener(null);
    view2131297349 = null;
    view2131297397.setOnClickListener(null);
    view2131297397 = null;
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
  }
}
