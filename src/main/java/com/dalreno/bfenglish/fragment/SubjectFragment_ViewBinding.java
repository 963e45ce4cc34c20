/*
 * Connects the single list view of a SubjectFragment's layout to its subjectListView field,
 * failing if the id is missing or is not a ListView, and clears the field in unbind. No click
 * handlers are set, and a second unbind call throws because target is already null.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class SubjectFragment_ViewBinding implements Unbinder {
  private SubjectFragment target;

  @UiThread
  public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
    this.target = target;

    target.subjectListView = Utils.findRequiredViewAsType(source, R.id.subject_ListView, "field 'subjectListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectListView = null;
  }
}
