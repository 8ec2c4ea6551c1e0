/*
 * Wraps activity_main's root LinearLayout together with its footer bar and tab pager, which bind
 * finds by id. Both inflate overloads inflate without attaching and then hand the inflated view to
 * bind. getRoot therefore returns the inflated layout itself, never the parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.healthlife.lite.R;
import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * Hand-made binding of MainActivity's layout {@code activity_main}: the tab pager over the footer
 * bar.
 */
public final class ActivityWeekBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FootOperationBar mainFooterNavigation;

    public final ViewPager2 mainViewPager;

    private ActivityWeekBinding(LinearLayout rootView, FootOperationBar mainFooterNavigation, ViewPager2 mainViewPager) {
        this.rootView = rootView;
        this.mainFooterNavigation = mainFooterNavigation;
        this.mainViewPager = mainViewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWeekBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToParent false still lets the parent supply layout params, and the view
     * is then added by hand, so parent must be non-null whenever attachToParent is true.
     */
    public static ActivityWeekBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWeekBinding bind(View root) {
        // The cast throws ClassCastException unless the layout's root view is a LinearLayout.
        return new ActivityWeekBinding((LinearLayout) root,
                root.findViewById(R.id.main_footer_navigation),
                root.findViewById(R.id.main_view_pager));
    }
}
