/*
 * Binds the record detail screen: mapBindings inflates the included sport_title_bar layout as a
 * nested TitleBarBinding at slot 1 and places the tabs and pager at slots 2 and 3, the base takes
 * the title bar, and the root is tagged with this binding.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.transsion.module.sport.R;

/**
 * Binding of sport_fragment_run_detail, the record detail screen: the title bar (an include), the
 * Tracker/Chart tabs and their pager.
 */
public class SportRunBinding extends TitleBarHostBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Declares the include inside the root at slot 0: tag sport_title_bar, binding slot 1,
        // layout sport_title_bar, so mapBindings puts that layout's binding, not a view, at slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"sport_title_bar"}, new int[]{1}, new int[]{R.layout.sport_title_bar});
        sViewsWithIds.put(R.id.sport_tabs, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public final TabLayout sportTabs;
    public final ViewPager2 viewPager;

    public SportRunBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SportRunBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TitleBarBinding) bindings[1]);
        // Links the nested binding to this one as its container, so its pending bindings are run
        // through this binding.
        setContainedBinding(titleBar);
        sportTabs = (TabLayout) bindings[2];
        viewPager = (ViewPager2) bindings[3];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static SportRunBinding inflate(LayoutInflater inflater) {
        return new SportRunBinding(inflater.inflate(R.layout.sport_fragment_run_detail, null, false), null);
    }
}
