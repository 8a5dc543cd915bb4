/*
 * Maps layout resource ids to generated data-binding classes for eight layouts. A static
 * SparseIntArray turns each resource id into a small local constant, getDataBinder switches on
 * that constant, checks the root view's tag against the expected string and constructs the
 * matching binding. getLayoutId runs the reverse path, from tag string to resource id, through a
 * nested holder map that the JVM initializes on first use. convertBrIdToString turns property ids
 * into names. collectDependencies returns one further mapper for layouts this class does not list.
 */
package com.syroto.shengyihui;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.syroto.shengyihui.databinding.ActivityMarginDepositBindingImpl;
import com.syroto.shengyihui.databinding.RockActivityRedpackeBindingImpl;
import com.syroto.shengyihui.databinding.RockActivityRedpackeDetailedBindingImpl;
import com.syroto.shengyihui.databinding.RockActivityRedpackeRecordBindingImpl;
import com.syroto.shengyihui.databinding.RockActivityRedpackeRecordItemBindingImpl;
import com.syroto.shengyihui.databinding.RockActivityUnaccalimedRedpackeBindingImpl;
import com.syroto.shengyihui.databinding.RockActivityVerifiedBindingImpl;
import com.syroto.shengyihui.databinding.RockUnaccalimedItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * can mean "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYMARGINDEPOSIT = 1;

  private static final int LAYOUT_ROCKACTIVITYREDPACKE = 2;

  private static final int LAYOUT_ROCKACTIVITYREDPACKEDETAILED = 3;

  private static final int LAYOUT_ROCKACTIVITYREDPACKERECORD = 4;

  private static final int LAYOUT_ROCKACTIVITYREDPACKERECORDITEM = 5;

  private static final int LAYOUT_ROCKACTIVITYUNACCALIMEDREDPACKE = 6;

  private static final int LAYOUT_ROCKACTIVITYVERIFIED = 7;

  private static final int LAYOUT_ROCKUNACCALIMEDITEM = 8;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // Adding a layout takes four matching edits: a constant, an entry here, a case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_margin_deposit, LAYOUT_ACTIVITYMARGINDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rock_activity_redpacke, LAYOUT_ROCKACTIVITYREDPACKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rock_activity_redpacke_detailed, LAYOUT_ROCKACTIVITYREDPACKEDETAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rock_activity_redpacke_record, LAYOUT_ROCKACTIVITYREDPACKERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rock_activity_redpacke_record_item, LAYOUT_ROCKACTIVITYREDPACKERECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rock_activity_unaccalimed_redpacke, LAYOUT_ROCKACTIVITYUNACCALIMEDREDPACKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rock_activity_verified, LAYOUT_ROCKACTIVITYVERIFIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rock_unaccalimed_item, LAYOUT_ROCKUNACCALIMEDITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layoutId looks up as 0, skips the block and returns null, so the caller can try
    // another mapper.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked before the switch, so any listed layout whose root view carries no tag
      // throws RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMARGINDEPOSIT: {
          // The constant string is the receiver of equals, so a tag of another type or text simply
          // fails the match and falls to the IllegalArgumentException, which reports the received
          // tag.
          if("layout/activity_margin_deposit_0".equals(tag)) {
            return new ActivityMarginDepositBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_margin_deposit is invalid. Received: " + tag);
        }
        case  LAYOUT_ROCKACTIVITYREDPACKE: {
          if("layout/rock_activity_redpacke_0".equals(tag)) {
            return new RockActivityRedpackeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rock_activity_redpacke is invalid. Received: " + tag);
        }
        case  LAYOUT_ROCKACTIVITYREDPACKEDETAILED: {
          if("layout/rock_activity_redpacke_detailed_0".equals(tag)) {
            return new RockActivityRedpackeDetailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rock_activity_redpacke_detailed is invalid. Received: " + tag);
        }
        case  LAYOUT_ROCKACTIVITYREDPACKERECORD: {
          if("layout/rock_activity_redpacke_record_0".equals(tag)) {
            return new RockActivityRedpackeRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rock_activity_redpacke_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ROCKACTIVITYREDPACKERECORDITEM: {
          if("layout/rock_activity_redpacke_record_item_0".equals(tag)) {
            return new RockActivityRedpackeRecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rock_activity_redpacke_record_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROCKACTIVITYUNACCALIMEDREDPACKE: {
          if("layout/rock_activity_unaccalimed_redpacke_0".equals(tag)) {
            return new RockActivityUnaccalimedRedpackeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rock_activity_unaccalimed_redpacke is invalid. Received: " + tag);
        }
        case  LAYOUT_ROCKACTIVITYVERIFIED: {
          if("layout/rock_activity_verified_0".equals(tag)) {
            return new RockActivityVerifiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rock_activity_verified is invalid. Received: " + tag);
        }
        case  LAYOUT_ROCKUNACCALIMEDITEM: {
          if("layout/rock_unaccalimed_item_0".equals(tag)) {
            return new RockUnaccalimedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rock_unaccalimed_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the eight layouts.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, so this check must stay ahead of
    // the tag lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the rest of the array is not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a listed layout whose first view has a tag still ends at return null, while
      // one with a null tag throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 rather than being used as a map key.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/rock_activity_verified_0" yields R.layout.rock_activity_verified; any
    // tag not in the map yields 0 through the null check on the next line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so only id 0 resolves, to "_all"; every
    // other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * These keys must match the strings compared in getDataBinder exactly, including the "_0"
     * suffix, or getLayoutId and getDataBinder will disagree about a layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_margin_deposit_0", R.layout.activity_margin_deposit);
      sKeys.put("layout/rock_activity_redpacke_0", R.layout.rock_activity_redpacke);
      sKeys.put("layout/rock_activity_redpacke_detailed_0", R.layout.rock_activity_redpacke_detailed);
      sKeys.put("layout/rock_activity_redpacke_record_0", R.layout.rock_activity_redpacke_record);
      sKeys.put("layout/rock_activity_redpacke_record_item_0", R.layout.rock_activity_redpacke_record_item);
      sKeys.put("layout/rock_activity_unaccalimed_redpacke_0", R.layout.rock_activity_unaccalimed_redpacke);
      sKeys.put("layout/rock_activity_verified_0", R.layout.rock_activity_verified);
      sKeys.put("layout/rock_unaccalimed_item_0", R.layout.rock_unaccalimed_item);
    }
  }
}
