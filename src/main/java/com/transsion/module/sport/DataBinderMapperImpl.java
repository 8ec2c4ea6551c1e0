/*
 * Maps Android layout resource ids to the data binding classes of the sport module, so a binding
 * can be created for an inflated view. A static table turns each known resource id into a local
 * index from 1 to 35. getDataBinder then switches on that index and checks the root view's tag
 * string before constructing the matching binding class. LayoutTagMap holds the reverse lookup
 * from tag string to resource id, which getLayoutId reads. collectDependencies names the mappers
 * of the other modules whose layouts sit alongside these.
 */
package com.transsion.module.sport;

import app.format.SharedHelpers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sport.databinding.SportFragmentSportRunMapBinding;
import sport.databinding.SportLayoutWatchHomePageOneBinding;
import sport.databinding.SportRunningRecordBindingImpl;
import sport.databinding.RunningRecordBindingImpl;
import sport.databinding.MapTipBinding;
import sport.databinding.SportShareBindingImpl;
import sport.databinding.RunDetailBinding;
import sport.databinding.SportGoalSettingBinding;
import sport.databinding.WatchDetailBinding;
import sport.databinding.ConfirmCardBinding;
import sport.databinding.ListBindingImpl;
import sport.databinding.ActivityShareBindingImpl;
import sport.databinding.VoiceSettingBindingImpl;
import sport.databinding.DirectionIconBindingImpl;
import sport.databinding.SportShareIncludeWatchOneBinding;
import sport.databinding.SportActivityWatchShareBinding;
import sport.databinding.SportGoalTextBinding;
import sport.databinding.SportShareIncludeWatchTwoBinding;
import sport.databinding.GoalTypeBinding;
import sport.databinding.TitleBarBinding;
import sport.databinding.RunDetailChartBinding;
import sport.databinding.SportDateItemBinding;
import sport.databinding.ScrollTextBinding;
import sport.databinding.MapDetailBinding;
import sport.databinding.SportItemMotionListItemBinding;
import sport.databinding.SportWatchHomeFragmentBinding;
import sport.databinding.SportRunHomeBindingImpl;
import sport.databinding.SportLayoutWatchDetailOneBinding;
import sport.databinding.SportRunBinding;
import sport.databinding.SportLayoutWatchDetailTwoBinding;
import sport.databinding.SportFragmentShareBinding;
import sport.databinding.SportWatchDetailBindingImpl;
import sport.databinding.SportFragmentBinding;
import sport.databinding.DialogSportBinding;
import sport.databinding.MotionListBindingImpl;

/**
 * Three structures must agree: the index in layoutIds, the switch case with that index in
 * getDataBinder, and the tag entry in LayoutTagMap. A new layout needs all three, or lookups by id
 * and by tag will disagree about which layouts exist.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are local indexes 1 to 35. The 35 passed to the
   * constructor is only an initial capacity, not a limit. Index 0 is never stored, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as an unknown layout.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(35);

  static {
    // Indexes are assigned in the same order as the switch cases. Index n here must match case n
    // in getDataBinder, or a layout would be checked against another layout's tag and always
    // throw.
    layoutIds.put(R.layout.recording_map_layout, 1);
    layoutIds.put(R.layout.sport_access_fine_dialog, 2);
    layoutIds.put(R.layout.sport_activity_goal_setting, 3);
    layoutIds.put(R.layout.sport_activity_record_list, 4);
    layoutIds.put(R.layout.sport_activity_voice_setting, 5);
    layoutIds.put(R.layout.sport_activity_watch_share, 6);
    layoutIds.put(R.layout.sport_fragment_detail_chart, 7);
    layoutIds.put(R.layout.sport_fragment_detail_tracker, 8);
    layoutIds.put(R.layout.sport_fragment_run, 9);
    layoutIds.put(R.layout.sport_fragment_run_detail, 10);
    layoutIds.put(R.layout.sport_fragment_share, 11);
    layoutIds.put(R.layout.sport_fragment_sport, 12);
    layoutIds.put(R.layout.sport_fragment_sport_run_map, 13);
    layoutIds.put(R.layout.sport_fragment_sport_run_record, 14);
    layoutIds.put(R.layout.sport_fragment_tracker_share, 15);
    layoutIds.put(R.layout.sport_fragment_watch_detail, 16);
    layoutIds.put(R.layout.sport_goal_type_popwindow, 17);
    layoutIds.put(R.layout.sport_item_empty, 18);
    layoutIds.put(R.layout.sport_item_goal_set, 19);
    layoutIds.put(R.layout.sport_item_goal_type, 20);
    layoutIds.put(R.layout.sport_item_motion_list_header, 21);
    layoutIds.put(R.layout.sport_item_motion_list_item, 22);
    layoutIds.put(R.layout.sport_layout_watch_detail_one, 23);
    layoutIds.put(R.layout.sport_layout_watch_detail_two, 24);
    layoutIds.put(R.layout.sport_layout_watch_home_pace_two, 25);
    layoutIds.put(R.layout.sport_layout_watch_home_page_one, 26);
    layoutIds.put(R.layout.sport_map_tip_layout, 27);
    layoutIds.put(R.layout.sport_mapdata_detail, 28);
    layoutIds.put(R.layout.sport_permission_dialog, 29);
    layoutIds.put(R.layout.sport_share_include_sport, 30);
    layoutIds.put(R.layout.sport_share_include_watch_one, 31);
    layoutIds.put(R.layout.sport_share_include_watch_two, 32);
    layoutIds.put(R.layout.sport_title_bar, 33);
    layoutIds.put(R.layout.sport_watch_empty, 34);
    // Index 35 is the highest, matching the last switch case and the 35 entries in LayoutTagMap.
    layoutIds.put(R.layout.sport_watch_home_fragment, 35);
  }

  /**
   * Returns a new list on each call, holding one mapper per dependent module: the base adapters,
   * com.chad.library, baselib, common and widgetlib. The data binding library consults these for
   * layouts that this mapper's tables do not contain.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.transsion.baselib.DataBinderMapperImpl());
    result.add(new com.transsion.common.DataBinderMapperImpl());
    result.add(new com.sybenex.widgetlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Creates the binding for a single root view. For an unknown layout it returns null without
   * reading the tag. For a known layout it requires a tag, and the tag must be exactly
   * "layout/<name>_0". For example, R.layout.sport_title_bar gives index 33. A view tagged
   * "layout/sport_title_bar_0" then yields a TitleBarBinding, while any other tag throws
   * IllegalArgumentException.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from another module, or any id not in the table, gives 0 here.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive indexes come from the table, so this test separates this module's layouts from
    // the rest. The rest fall through to the null return.
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout file produced it. The tag is read only after
      // the id is known to belong to this mapper.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any case, so this stops with a
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one literal string and then builds one binding class. The
      // constructors receive the view and the component in that order.
      switch(localizedLayoutId) {
        // Case 1 is recording_map_layout. Its binding class is SportRunningRecordBindingImpl, as
        // listed in the table above.
        case  1: {
          // The literal comes first in equals, so a tag that is not a String simply fails the
          // match instead of causing a cast error.
          if("layout/recording_map_layout_0".equals(tag)) {
            return new SportRunningRecordBindingImpl(view, component);
          }
          // A tag that names a different layout file, or a different suffix, ends here. The
          // message names the expected layout, which tells which case rejected the view.
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for recording_map_layout is invalid. Received: ", tag));
        }
        case  2: {
          if("layout/sport_access_fine_dialog_0".equals(tag)) {
            return new DialogSportBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_access_fine_dialog is invalid. Received: ", tag));
        }
        case  3: {
          if("layout/sport_activity_goal_setting_0".equals(tag)) {
            return new SportGoalSettingBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_activity_goal_setting is invalid. Received: ", tag));
        }
        case  4: {
          if("layout/sport_activity_record_list_0".equals(tag)) {
            return new MotionListBindingImpl(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_activity_record_list is invalid. Received: ", tag));
        }
        case  5: {
          if("layout/sport_activity_voice_setting_0".equals(tag)) {
            return new VoiceSettingBindingImpl(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_activity_voice_setting is invalid. Received: ", tag));
        }
        case  6: {
          if("layout/sport_activity_watch_share_0".equals(tag)) {
            return new SportActivityWatchShareBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_activity_watch_share is invalid. Received: ", tag));
        }
        case  7: {
          if("layout/sport_fragment_detail_chart_0".equals(tag)) {
            return new RunDetailChartBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_detail_chart is invalid. Received: ", tag));
        }
        case  8: {
          if("layout/sport_fragment_detail_tracker_0".equals(tag)) {
            return new MapDetailBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_detail_tracker is invalid. Received: ", tag));
        }
        case  9: {
          if("layout/sport_fragment_run_0".equals(tag)) {
            return new SportRunHomeBindingImpl(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_run is invalid. Received: ", tag));
        }
        case  10: {
          if("layout/sport_fragment_run_detail_0".equals(tag)) {
            return new SportRunBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_run_detail is invalid. Received: ", tag));
        }
        // From here the cases follow the same pattern. Only the layout name, its tag string and
        // the binding class change from case to case.
        case  11: {
          if("layout/sport_fragment_share_0".equals(tag)) {
            return new SportFragmentShareBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_share is invalid. Received: ", tag));
        }
        case  12: {
          if("layout/sport_fragment_sport_0".equals(tag)) {
            return new SportFragmentBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_sport is invalid. Received: ", tag));
        }
        case  13: {
          if("layout/sport_fragment_sport_run_map_0".equals(tag)) {
            return new SportFragmentSportRunMapBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_sport_run_map is invalid. Received: ", tag));
        }
        case  14: {
          if("layout/sport_fragment_sport_run_record_0".equals(tag)) {
            return new RunningRecordBindingImpl(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_sport_run_record is invalid. Received: ", tag));
        }
        case  15: {
          if("layout/sport_fragment_tracker_share_0".equals(tag)) {
            return new SportShareBindingImpl(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_tracker_share is invalid. Received: ", tag));
        }
        case  16: {
          if("layout/sport_fragment_watch_detail_0".equals(tag)) {
            return new WatchDetailBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_fragment_watch_detail is invalid. Received: ", tag));
        }
        case  17: {
          if("layout/sport_goal_type_popwindow_0".equals(tag)) {
            return new ListBindingImpl(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_goal_type_popwindow is invalid. Received: ", tag));
        }
        case  18: {
          if("layout/sport_item_empty_0".equals(tag)) {
            return new DirectionIconBindingImpl(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_item_empty is invalid. Received: ", tag));
        }
        case  19: {
          if("layout/sport_item_goal_set_0".equals(tag)) {
            return new SportGoalTextBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_item_goal_set is invalid. Received: ", tag));
        }
        case  20: {
          if("layout/sport_item_goal_type_0".equals(tag)) {
            return new GoalTypeBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_item_goal_type is invalid. Received: ", tag));
        }
        case  21: {
          if("layout/sport_item_motion_list_header_0".equals(tag)) {
            return new SportDateItemBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_item_motion_list_header is invalid. Received: ", tag));
        }
        case  22: {
          if("layout/sport_item_motion_list_item_0".equals(tag)) {
            return new SportItemMotionListItemBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_item_motion_list_item is invalid. Received: ", tag));
        }
        case  23: {
          if("layout/sport_layout_watch_detail_one_0".equals(tag)) {
            return new SportLayoutWatchDetailOneBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_layout_watch_detail_one is invalid. Received: ", tag));
        }
        case  24: {
          if("layout/sport_layout_watch_detail_two_0".equals(tag)) {
            return new SportLayoutWatchDetailTwoBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_layout_watch_detail_two is invalid. Received: ", tag));
        }
        // The tag literal and the exception text must spell the layout name exactly as the
        // resource is named, including its spelling here. The comparison is exact, with no
        // normalising.
        case  25: {
          if("layout/sport_layout_watch_home_pace_two_0".equals(tag)) {
            return new SportWatchDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_layout_watch_home_pace_two is invalid. Received: ", tag));
        }
        case  26: {
          if("layout/sport_layout_watch_home_page_one_0".equals(tag)) {
            return new SportLayoutWatchHomePageOneBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_layout_watch_home_page_one is invalid. Received: ", tag));
        }
        case  27: {
          if("layout/sport_map_tip_layout_0".equals(tag)) {
            return new MapTipBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_map_tip_layout is invalid. Received: ", tag));
        }
        case  28: {
          if("layout/sport_mapdata_detail_0".equals(tag)) {
            return new RunDetailBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_mapdata_detail is invalid. Received: ", tag));
        }
        case  29: {
          if("layout/sport_permission_dialog_0".equals(tag)) {
            return new ConfirmCardBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_permission_dialog is invalid. Received: ", tag));
        }
        case  30: {
          if("layout/sport_share_include_sport_0".equals(tag)) {
            return new ActivityShareBindingImpl(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_share_include_sport is invalid. Received: ", tag));
        }
        case  31: {
          if("layout/sport_share_include_watch_one_0".equals(tag)) {
            return new SportShareIncludeWatchOneBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_share_include_watch_one is invalid. Received: ", tag));
        }
        case  32: {
          if("layout/sport_share_include_watch_two_0".equals(tag)) {
            return new SportShareIncludeWatchTwoBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_share_include_watch_two is invalid. Received: ", tag));
        }
        case  33: {
          if("layout/sport_title_bar_0".equals(tag)) {
            return new TitleBarBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_title_bar is invalid. Received: ", tag));
        }
        case  34: {
          if("layout/sport_watch_empty_0".equals(tag)) {
            return new ScrollTextBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_watch_empty is invalid. Received: ", tag));
        }
        // Case 35 is the last index in layoutIds. An index beyond it would match no case and
        // return null.
        case  35: {
          if("layout/sport_watch_home_fragment_0".equals(tag)) {
            return new SportWatchHomeFragmentBinding(view, component);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for sport_watch_home_fragment is invalid. Received: ", tag));
        }
      }
    }
    // Reached for ids this module does not know, which lets the caller try the dependency mappers.
    // It is also reached by a positive index that no case covers.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. For a known layout this mapper still
   * requires the first view to carry a tag, throwing if it is missing. In every case it ends by
   * returning null, so no binding is built from a view array here.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read, which avoids an
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method. An unknown id gives 0 and skips the tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both known and unknown layouts end here, after the tag check has passed.
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its R.layout id. It returns 0 when the tag is null or
   * not one of this module's 35 tags, for example "layout/sport_title_bar_1". Callers can treat 0
   * as no matching layout.
   */
  @Override
  public final int getLayoutId(String tag) {
    // The null check answers 0 directly, without touching the map.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, so a missing tag comes back as null. The next line turns that
    // null into 0 instead of unboxing it, which would throw NullPointerException.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-id table in a nested class, filled once in a static block. The table is read
   * only through getLayoutId here.
   */
  public static final class LayoutTagMap {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, and values are R.layout
     * ids. Each key must match its switch case's literal character for character, or getLayoutId
     * and getDataBinder would disagree. The initial capacity of 35 is a sizing hint, not a bound.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(35);

    static {
      // Entries appear in the same order as layoutIds and the switch cases. This makes it easy to
      // check that every layout has its id entry, its case and its tag entry.
      tagToLayoutId.put("layout/recording_map_layout_0", R.layout.recording_map_layout);
      tagToLayoutId.put("layout/sport_access_fine_dialog_0", R.layout.sport_access_fine_dialog);
      tagToLayoutId.put("layout/sport_activity_goal_setting_0", R.layout.sport_activity_goal_setting);
      tagToLayoutId.put("layout/sport_activity_record_list_0", R.layout.sport_activity_record_list);
      tagToLayoutId.put("layout/sport_activity_voice_setting_0", R.layout.sport_activity_voice_setting);
      tagToLayoutId.put("layout/sport_activity_watch_share_0", R.layout.sport_activity_watch_share);
      tagToLayoutId.put("layout/sport_fragment_detail_chart_0", R.layout.sport_fragment_detail_chart);
      tagToLayoutId.put("layout/sport_fragment_detail_tracker_0", R.layout.sport_fragment_detail_tracker);
      tagToLayoutId.put("layout/sport_fragment_run_0", R.layout.sport_fragment_run);
      tagToLayoutId.put("layout/sport_fragment_run_detail_0", R.layout.sport_fragment_run_detail);
      tagToLayoutId.put("layout/sport_fragment_share_0", R.layout.sport_fragment_share);
      tagToLayoutId.put("layout/sport_fragment_sport_0", R.layout.sport_fragment_sport);
      tagToLayoutId.put("layout/sport_fragment_sport_run_map_0", R.layout.sport_fragment_sport_run_map);
      tagToLayoutId.put("layout/sport_fragment_sport_run_record_0", R.layout.sport_fragment_sport_run_record);
      tagToLayoutId.put("layout/sport_fragment_tracker_share_0", R.layout.sport_fragment_tracker_share);
      tagToLayoutId.put("layout/sport_fragment_watch_detail_0", R.layout.sport_fragment_watch_detail);
      tagToLayoutId.put("layout/sport_goal_type_popwindow_0", R.layout.sport_goal_type_popwindow);
      tagToLayoutId.put("layout/sport_item_empty_0", R.layout.sport_item_empty);
      tagToLayoutId.put("layout/sport_item_goal_set_0", R.layout.sport_item_goal_set);
      tagToLayoutId.put("layout/sport_item_goal_type_0", R.layout.sport_item_goal_type);
      tagToLayoutId.put("layout/sport_item_motion_list_header_0", R.layout.sport_item_motion_list_header);
      tagToLayoutId.put("layout/sport_item_motion_list_item_0", R.layout.sport_item_motion_list_item);
      tagToLayoutId.put("layout/sport_layout_watch_detail_one_0", R.layout.sport_layout_watch_detail_one);
      tagToLayoutId.put("layout/sport_layout_watch_detail_two_0", R.layout.sport_layout_watch_detail_two);
      tagToLayoutId.put("layout/sport_layout_watch_home_pace_two_0", R.layout.sport_layout_watch_home_pace_two);
      tagToLayoutId.put("layout/sport_layout_watch_home_page_one_0", R.layout.sport_layout_watch_home_page_one);
      tagToLayoutId.put("layout/sport_map_tip_layout_0", R.layout.sport_map_tip_layout);
      tagToLayoutId.put("layout/sport_mapdata_detail_0", R.layout.sport_mapdata_detail);
      tagToLayoutId.put("layout/sport_permission_dialog_0", R.layout.sport_permission_dialog);
      tagToLayoutId.put("layout/sport_share_include_sport_0", R.layout.sport_share_include_sport);
      tagToLayoutId.put("layout/sport_share_include_watch_one_0", R.layout.sport_share_include_watch_one);
      tagToLayoutId.put("layout/sport_share_include_watch_two_0", R.layout.sport_share_include_watch_two);
      tagToLayoutId.put("layout/sport_title_bar_0", R.layout.sport_title_bar);
      tagToLayoutId.put("layout/sport_watch_empty_0", R.layout.sport_watch_empty);
      // This is the final tag entry, for sport_watch_home_fragment. Together with the 34 lines
      // above it, it completes the 35 tags that mirror the 35 indexes in layoutIds.
      tagToLayoutId.put("layout/sport_watch_home_fragment_0", R.layout.sport_watch_home_fragment);
    }
  }
}
