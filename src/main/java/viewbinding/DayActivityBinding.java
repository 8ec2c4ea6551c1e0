/*
 * Inflates the day layout and looks up its toolbar and its two recycler views once, keeping them
 * in public final fields. The constructor is private, so inflate is the only way to get an
 * instance, and getRoot hands back the LinearLayout root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sybenex.widgetlib.R;

/** Binding of layout/widgetlib_activity_day: the toolbar, the weekday header and the date list. */
public final class DayActivityBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView rvWeek;
    public final RecyclerView rvDate;

    private DayActivityBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, so a missing view shows up as a
        // null field, not as a failure here.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.rvWeek = root.findViewById(R.id.rv_week);
        this.rvDate = root.findViewById(R.id.rv_date);
    }

    /**
     * The layout is inflated with no parent and is not attached, so the caller must add getRoot()
     * to a container itself. The cast throws if the layout's root is not a LinearLayout.
     */
    public static DayActivityBinding inflate(LayoutInflater inflater) {
        return new DayActivityBinding(
                (LinearLayout) inflater.inflate(R.layout.widgetlib_activity_day, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
