/*
 * View binding of the week picker screen: inflate builds the layout and the constructor finds the
 * toolbar and the week list under its LinearLayout root.
 */
package com.sybenex.widgetlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sybenex.widgetlib.R;

/** Binding of layout/widgetlib_activity_week: the toolbar and the week list. */
public final class WidgetlibActivityWeekBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView rvWeek;

    /**
     * Private, so inflate is the only way to get one; the cast in inflate requires the layout's
     * root to be a LinearLayout.
     */
    private WidgetlibActivityWeekBinding(LinearLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.rvWeek = root.findViewById(R.id.rv_week);
    }

    public static WidgetlibActivityWeekBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller attaches getRoot itself.
        return new WidgetlibActivityWeekBinding(
                (LinearLayout) inflater.inflate(R.layout.widgetlib_activity_week, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
