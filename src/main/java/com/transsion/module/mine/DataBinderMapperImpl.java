/*
 * Resolves this module's data-binding layouts to their generated binding classes. A layout
 * resource id is first turned into a local index from 1 to 5 through LAYOUT_IDS. getDataBinder
 * then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the binding. getLayoutId goes the other way, from a tag to a resource id through LayoutTagMap.
 * collectDependencies returns the mappers of the libraries this module depends on, so layouts
 * outside this module can be resolved there.
 */
package com.transsion.module.mine;


import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mine.databinding.GuideMesBindingImpl;
import app.mine.databinding.MesBindingImpl;
import app.mine.databinding.MessageSettingsBindingImpl;
import app.mine.databinding.MineActivityAboutBinding;
import app.mine.databinding.MineFragmentMineBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps each layout resource to the local index used in getDataBinder
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(5);

    static {
        // SparseIntArray.get returns 0 for a missing key, so the indexes start at 1 and 0 is left
        // to mean "not a layout of this module".
        LAYOUT_IDS.put(R.layout.mine_activity_about, 1);
        LAYOUT_IDS.put(R.layout.mine_activity_guide_mes, 2);
        LAYOUT_IDS.put(R.layout.mine_activity_message_settings, 3);
        LAYOUT_IDS.put(R.layout.mine_fragment_mes, 4);
        LAYOUT_IDS.put(R.layout.mine_fragment_mine, 5);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 5 matches the five dependency mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.transsion.baselib.DataBinderMapperImpl());
        result.add(new com.transsion.common.DataBinderMapperImpl());
        result.add(new com.sybenex.widgetlib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // A layout id from another module maps to 0, skips the whole block and ends in the null
        // return below.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The binding class is picked by the tag, so a view without one can't be matched and
            // fails at once instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the "_0" tag is accepted, and any other tag throws rather than falling
                    // through. For example, a view tagged "layout/mine_activity_about_1" would
                    // fail here.
                    if("layout/mine_activity_about_0".equals(tag)) {
                        return new MineActivityAboutBinding(view, mapper);
                    }
                    throw new IllegalArgumentException("The tag for mine_activity_about is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/mine_activity_guide_mes_0".equals(tag)) {
                        return new GuideMesBindingImpl(view, mapper);
                    }
                    throw new IllegalArgumentException("The tag for mine_activity_guide_mes is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/mine_activity_message_settings_0".equals(tag)) {
                        return new MessageSettingsBindingImpl(view, mapper);
                    }
                    throw new IllegalArgumentException("The tag for mine_activity_message_settings is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/mine_fragment_mes_0".equals(tag)) {
                        return new MesBindingImpl(view, mapper);
                    }
                    throw new IllegalArgumentException("The tag for mine_fragment_mes is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/mine_fragment_mine_0".equals(tag)) {
                        return new MineFragmentMineBinding(view, mapper);
                    }
                    throw new IllegalArgumentException("The tag for mine_fragment_mine is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids not in LAYOUT_IDS; every known index either returns or
        // throws above.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // An empty array has no root to read a tag from, so it returns null before any lookup.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // None of this module's layouts has a multi-root binding, so a known layout only gets its
        // tag checked and then still returns null.
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag that is not in the map.
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.TAG_TO_LAYOUT_ID.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    // Maps each layout tag to its layout resource id
    public static final class LayoutTagMap {
        /**
         * Each key here is the same tag string that getDataBinder compares against, so the two
         * lookups stay consistent.
         */
        public static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(5);

        static {
            TAG_TO_LAYOUT_ID.put("layout/mine_activity_about_0", Integer.valueOf(R.layout.mine_activity_about));
            TAG_TO_LAYOUT_ID.put("layout/mine_activity_guide_mes_0", Integer.valueOf(R.layout.mine_activity_guide_mes));
            TAG_TO_LAYOUT_ID.put("layout/mine_activity_message_settings_0", Integer.valueOf(R.layout.mine_activity_message_settings));
            TAG_TO_LAYOUT_ID.put("layout/mine_fragment_mes_0", Integer.valueOf(R.layout.mine_fragment_mes));
            TAG_TO_LAYOUT_ID.put("layout/mine_fragment_mine_0", Integer.valueOf(R.layout.mine_fragment_mine));
        }
    }
}
