/*
 * Binds the sport page: mapBindings walks the inflated layout and places the tab strip, the pager
 * and the two edge shadows at the slots set in sViewsWithIds, and the private constructor casts
 * each into its field and tags the root with this binding.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import databinding.NoVariablesBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.transsion.module.sport.R;

/** Binding of sport_fragment_sport: the sport tabs, their pager and the two edge shadows. */
public class SportFragmentBinding extends NoVariablesBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.start_shadow, 3);
        sViewsWithIds.put(R.id.end_shadow, 4);
    }

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final View startShadow;
    public final View endShadow;

    public SportFragmentBinding(View root, DataBindingComponent bindingComponent) {
        // Five slots: slot 0 is the root, slots 1 to 4 are the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SportFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Each cast must match the view's type in the layout, else construction throws
        // ClassCastException.
        tabLayout = (TabLayout) bindings[1];
        viewPager = (ViewPager2) bindings[2];
        startShadow = (View) bindings[3];
        endShadow = (View) bindings[4];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static SportFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true the view is added to parent at once; false leaves adding it to the
        // caller.
        return new SportFragmentBinding(inflater.inflate(R.layout.sport_fragment_sport, parent, attach), null);
    }
}
