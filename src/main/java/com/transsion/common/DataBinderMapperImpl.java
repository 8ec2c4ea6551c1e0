/*
 * Turns the two binding layouts of this module into their binding classes. getDataBinder maps a
 * layout id through LAYOUT_IDS to a small index, then checks the root view's tag before it builds
 * the binding. getLayoutId goes the other way, from a tag to a layout id. collectDependencies
 * names the mappers of the libraries this module uses, which the data binding runtime asks as
 * well.
 */
package com.transsion.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding2.BgProcessBinding;
import app.binding2.ShareBinding;

/**
 * Data binding mapper of the common module: its binding layouts and the classes that bind them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to index 1 or 2. An id that is not in the map reads as 0 from
     * SparseIntArray.get.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

    static {
        LAYOUT_IDS.put(R.layout.common_activity_run_app_bg, 1);
        LAYOUT_IDS.put(R.layout.common_fragment_share, 2);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.common_fragment_share gives 2, and a root tagged
        // "layout/common_fragment_share_0" yields a ShareBinding. A layout not mapped here gives 0
        // and falls through to the null return, which leaves it to another mapper.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A binding can only be chosen from the root's tag, so a view without one is rejected
            // outright rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == 1) {
                if ("layout/common_activity_run_app_bg_0".equals(tag)) {
                    return new BgProcessBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for common_activity_run_app_bg is invalid. Received: " + tag);
            }
            if (localizedLayoutId == 2) {
                if ("layout/common_fragment_share_0".equals(tag)) {
                    return new ShareBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for common_fragment_share is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // This is the reverse of getDataBinder's tag check, and it has to use the same two tag
        // strings.
        if ("layout/common_activity_run_app_bg_0".equals(tag)) {
            return R.layout.common_activity_run_app_bg;
        }
        if ("layout/common_fragment_share_0".equals(tag)) {
            return R.layout.common_fragment_share;
        }
        // Returns 0 for a tag that belongs to neither of the two layouts.
        return 0;
    }
}
