/*
 * Resolves data-binding classes for the app's five layouts. A static table maps each R.layout id
 * to a small local index, and getDataBinder switches on that index, checks the root view's tag and
 * constructs the matching binding. Tag strings map back to layout ids through InnerLayoutIdLookup,
 * and binding variable ids map to names through InnerBrLookup. Layouts missing from the table
 * return null, and collectDependencies names the library and sdk mappers that sit alongside this
 * one.
 */
package com.dalreno.bfenglish;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dalreno.bfenglish.databinding.ActivityRecordCourseBindingImpl;
import com.dalreno.bfenglish.databinding.ActivitySplashBindingImpl;
import com.dalreno.bfenglish.databinding.ActivityWordIndexBindingImpl;
import com.dalreno.bfenglish.databinding.FragmentWordReportBindingImpl;
import com.dalreno.bfenglish.databinding.ItemWordReportBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Connects the app's layout ids to their binding classes, and hands other layouts to the sdk and
 * the binding adapters.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, which the > 0
   * test below reads as unknown.
   */
  private static final int LAYOUT_ACTIVITYRECORDCOURSE = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_ACTIVITYWORDINDEX = 3;

  private static final int LAYOUT_FRAGMENTWORDREPORT = 4;

  private static final int LAYOUT_ITEMWORDREPORT = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalreno.bfenglish.R.layout.activity_record_course, LAYOUT_ACTIVITYRECORDCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalreno.bfenglish.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalreno.bfenglish.R.layout.activity_word_index, LAYOUT_ACTIVITYWORDINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalreno.bfenglish.R.layout.fragment_word_report, LAYOUT_FRAGMENTWORDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalreno.bfenglish.R.layout.item_word_report, LAYOUT_ITEMWORDREPORT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not put in the table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the layout the view was inflated from. Since the layout id is already
      // known to be one of these five, a missing tag throws instead of falling through.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRECORDCOURSE: {
          // Only the tag ending in "_0" is accepted for this layout. Any other tag value throws
          // rather than building a binding for a mismatched view.
          if ("layout/activity_record_course_0".equals(tag)) {
            return new ActivityRecordCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORDINDEX: {
          if ("layout/activity_word_index_0".equals(tag)) {
            return new ActivityWordIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_word_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORDREPORT: {
          if ("layout/fragment_word_report_0".equals(tag)) {
            return new FragmentWordReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_word_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORDREPORT: {
          if ("layout/item_word_report_0".equals(tag)) {
            return new ItemWordReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_word_report is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives no binding before any lookup is done. Otherwise only the tag of
    // views[0] is inspected.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value as no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry, for example 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added: the library's base adapters and the sdk module's
    // own mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyderio.sdk.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Each key equals the BR constant of the same name, for example 3 maps to "item".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "listener");
      sKeys.put(2, "schedule");
      sKeys.put(3, "item");
      sKeys.put(4, "lesson");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The inverse of the tag check in getDataBinder: the same tag strings, each mapped to its
     * R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_record_course_0", com.dalreno.bfenglish.R.layout.activity_record_course);
      sKeys.put("layout/activity_splash_0", com.dalreno.bfenglish.R.layout.activity_splash);
      sKeys.put("layout/activity_word_index_0", com.dalreno.bfenglish.R.layout.activity_word_index);
      sKeys.put("layout/fragment_word_report_0", com.dalreno.bfenglish.R.layout.fragment_word_report);
      sKeys.put("layout/item_word_report_0", com.dalreno.bfenglish.R.layout.item_word_report);
    }
  }
}
