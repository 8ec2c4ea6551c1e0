/*
 * Binds the share screen: mapBindings places the title bar, the tabs container, the tab strip and
 * the pager at slots 1 to 4, the title bar view is wrapped in a new TitleBarBinding for the base,
 * and the root is tagged with this binding. inflate builds the layout without a parent.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.transsion.module.sport.R;

/** Binding of sport_fragment_share: the title bar, the tracker/custom tabs and their pager. */
public class SportFragmentShareBinding extends TitleBarHostBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tabs_container, 2);
        sViewsWithIds.put(R.id.sport_tabs, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    public final View tabsContainer;
    public final TabLayout sportTabs;
    public final ViewPager2 viewPager;

    public SportFragmentShareBinding(View root, DataBindingComponent bindingComponent) {
        // Five slots: the root at slot 0 plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SportFragmentShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, new TitleBarBinding((View) bindings[1], bindingComponent));
        tabsContainer = (View) bindings[2];
        sportTabs = (TabLayout) bindings[3];
        viewPager = (ViewPager2) bindings[4];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static SportFragmentShareBinding inflate(LayoutInflater inflater) {
        return new SportFragmentShareBinding(inflater.inflate(R.layout.sport_fragment_share, null, false), null);
    }

    @Override
    public void invalidateAll() {
    }
}
