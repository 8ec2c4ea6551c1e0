/*
 * Data binding mapper whose layout and tag tables are empty, so it binds no layouts itself and
 * hands other lookups to the base adapters mapper listed as its dependency. Both getDataBinder
 * overloads either throw for an untagged view of a registered layout or return null. getLayoutId
 * resolves tags through ViewIdMap.
 */
package com.sybenex.widgetlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for unknown ids, so only layouts registered with a positive
        // value require the root view to carry a tag.
        if (LAYOUT_IDS.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // An empty views array skips the tag check; otherwise only the first view's tag is
        // inspected.
        if (views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = ViewIdMap.idMap.get(tag);
        // An unknown tag, like a null tag, maps to layout id 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    public static final class ViewIdMap {
        public static final HashMap<String, Integer> idMap = new HashMap<String, Integer>(0);
    }
}
