/*
 * Inflates the month layout and looks up its toolbar and month list once, keeping them in public
 * final fields. inflate is the only way in, because the constructor is private, and getRoot
 * returns the LinearLayout root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sybenex.widgetlib.R;

/** Binding of layout/widgetlib_activity_month: the toolbar and the month list. */
public final class MonthActivityBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView rvMonth;

    private MonthActivityBinding(LinearLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.rvMonth = root.findViewById(R.id.rv_month);
    }

    /**
     * Inflates without a parent, so the caller attaches the root itself. The cast throws if the
     * layout's root element is not a LinearLayout.
     */
    public static MonthActivityBinding inflate(LayoutInflater inflater) {
        return new MonthActivityBinding(
                (LinearLayout) inflater.inflate(R.layout.widgetlib_activity_month, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
