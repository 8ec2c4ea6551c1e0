/*
 * Maps this module's twelve data-binding layouts to their binding classes, and back from view tags
 * to layout resource ids. A layout resource id is first turned into a local index 1 to 12 through
 * layoutIdMap. That index selects the binding class, and the root view's tag must match the
 * expected string for that layout. Tags are turned back into resource ids through
 * InnerLayoutTagUtil. Layouts not listed here fall to the mappers returned by collectDependencies.
 */
package com.transsion.module.health;

import app.format.SharedHelpers;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityAnimationBindingImpl;
import databinding.HealthActivityBloodOxygenBindingImpl;
import databinding.HealthCardBloodoxyBindingImpl;
import databinding.HealthCardHeartRateBindingImpl;
import databinding.HealthCardMenstrualBindingImpl;
import databinding.HealthCardRecentSportBindingImpl;
import databinding.HealthCardSleepBindingImpl;
import databinding.HealthCardWeightBindingImpl;
import databinding.HealthCreateExercisePlanBindingImpl;
import databinding.HealthExercisePlanReportBindingImpl;
import databinding.HealthExercisePlanSportingBindingImpl;
import databinding.HealthFragmentHealthBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local index per layout resource id; index 0 never appears, so a lookup returning 0 means the
   * layout is not handled here.
   */
  public static final android.util.SparseIntArray layoutIdMap = new android.util.SparseIntArray(12);

  static {
    // The indexes 1 to 12 must match the case labels in getDataBinder, and each layout's tag
    // string must match the one in InnerLayoutTagUtil.
    layoutIdMap.put(R.layout.activity_animation, 1);
    layoutIdMap.put(R.layout.health_activity_blood_oxygen, 2);
    layoutIdMap.put(R.layout.health_card_bloodoxy, 3);
    layoutIdMap.put(R.layout.health_card_heart_rate, 4);
    layoutIdMap.put(R.layout.health_card_menstrual, 5);
    layoutIdMap.put(R.layout.health_card_recent_sport, 6);
    layoutIdMap.put(R.layout.health_card_sleep, 7);
    layoutIdMap.put(R.layout.health_card_weight, 8);
    layoutIdMap.put(R.layout.health_create_exercise_plan, 9);
    layoutIdMap.put(R.layout.health_exercise_plan_report, 10);
    layoutIdMap.put(R.layout.health_exercise_plan_sporting, 11);
    layoutIdMap.put(R.layout.health_fragment_health, 12);
  }

  @Override
  public final java.util.List<DataBinderMapper> collectDependencies() {
    // Five mappers of the libraries this module uses, so bindings for their layouts can be found
    // as well.
    java.util.List<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.transsion.baselib.DataBinderMapperImpl());
    result.add(new com.transsion.common.DataBinderMapperImpl());
    result.add(new com.sybenex.widgetlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unknown key, for example a layout from another library,
    // which ends in the null return below.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The generated layout writes its name into the root view's tag, and that tag identifies
      // which layout variant was inflated.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: health_card_sleep maps to 7, and case 7 builds a HealthCardSleepBindingImpl only
      // if the tag is "layout/health_card_sleep_0".
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_animation_0".equals(tag)) {
            return new ActivityAnimationBindingImpl(view, bindingComponent);
          }
          // A known layout with any other tag is a mismatch and is rejected instead of being bound
          // to the wrong class.
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for activity_animation is invalid. Received: ", tag));
        }
        case  2: {
          if("layout/health_activity_blood_oxygen_0".equals(tag)) {
            return new HealthActivityBloodOxygenBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_activity_blood_oxygen is invalid. Received: ", tag));
        }
        case  3: {
          if("layout/health_card_bloodoxy_0".equals(tag)) {
            return new HealthCardBloodoxyBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_card_bloodoxy is invalid. Received: ", tag));
        }
        case  4: {
          if("layout/health_card_heart_rate_0".equals(tag)) {
            return new HealthCardHeartRateBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_card_heart_rate is invalid. Received: ", tag));
        }
        case  5: {
          if("layout/health_card_menstrual_0".equals(tag)) {
            return new HealthCardMenstrualBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_card_menstrual is invalid. Received: ", tag));
        }
        case  6: {
          if("layout/health_card_recent_sport_0".equals(tag)) {
            return new HealthCardRecentSportBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_card_recent_sport is invalid. Received: ", tag));
        }
        case  7: {
          if("layout/health_card_sleep_0".equals(tag)) {
            return new HealthCardSleepBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_card_sleep is invalid. Received: ", tag));
        }
        case  8: {
          if("layout/health_card_weight_0".equals(tag)) {
            return new HealthCardWeightBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_card_weight is invalid. Received: ", tag));
        }
        case  9: {
          if("layout/health_create_exercise_plan_0".equals(tag)) {
            return new HealthCreateExercisePlanBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_create_exercise_plan is invalid. Received: ", tag));
        }
        case  10: {
          if("layout/health_exercise_plan_report_0".equals(tag)) {
            return new HealthExercisePlanReportBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_exercise_plan_report is invalid. Received: ", tag));
        }
        case  11: {
          if("layout/health_exercise_plan_sporting_0".equals(tag)) {
            return new HealthExercisePlanSportingBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_exercise_plan_sporting is invalid. Received: ", tag));
        }
        case  12: {
          if("layout/health_fragment_health_0".equals(tag)) {
            return new HealthFragmentHealthBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(SharedHelpers.concat("The tag for health_fragment_health is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for layouts not in layoutIdMap.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array has no root view to read a tag from, so it yields null.
    if(views.length == 0) {
      return null;
    }
    // As in the single-view overload, 0 means the layout is not handled here.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws for a layout this mapper
      // knows.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(java.lang.String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reverse lookup, e.g. "layout/health_card_weight_0" gives R.layout.health_card_weight; any
    // other string is absent and gives 0.
    Integer tmpVal = InnerLayoutTagUtil.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static final class InnerLayoutTagUtil {
    /**
     * Sized for the twelve tags; each entry is the inverse of the tag check in the matching switch
     * case.
     */
    public static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(12);

    static {
      tagToLayoutId.put("layout/activity_animation_0", R.layout.activity_animation);
      tagToLayoutId.put("layout/health_activity_blood_oxygen_0", R.layout.health_activity_blood_oxygen);
      tagToLayoutId.put("layout/health_card_bloodoxy_0", R.layout.health_card_bloodoxy);
      tagToLayoutId.put("layout/health_card_heart_rate_0", R.layout.health_card_heart_rate);
      tagToLayoutId.put("layout/health_card_menstrual_0", R.layout.health_card_menstrual);
      tagToLayoutId.put("layout/health_card_recent_sport_0", R.layout.health_card_recent_sport);
      tagToLayoutId.put("layout/health_card_sleep_0", R.layout.health_card_sleep);
      tagToLayoutId.put("layout/health_card_weight_0", R.layout.health_card_weight);
      tagToLayoutId.put("layout/health_create_exercise_plan_0", R.layout.health_create_exercise_plan);
      tagToLayoutId.put("layout/health_exercise_plan_report_0", R.layout.health_exercise_plan_report);
      tagToLayoutId.put("layout/health_exercise_plan_sporting_0", R.layout.health_exercise_plan_sporting);
      tagToLayoutId.put("layout/health_fragment_health_0", R.layout.health_fragment_health);
    }
  }
}
