/*
 * Holds one of two root layouts behind general ViewGroup and View fields. layoutType records which
 * constructor built it, so callers know the real types.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RootViewHolder implements ViewBinding {
    /**
     * 0 means the LinearLayout and Toolbar form; 1 means the CardView, ConstraintLayout and
     * TextView form.
     */
    public final int layoutType;
    public final ViewGroup root;

    public final ViewGroup container;
    /**
     * Callers must cast by layoutType, for example actionView to Toolbar when it is 0.
     */
    public final View titleView;
    public final View actionView;

    public RootViewHolder(
            LinearLayout root,
            LinearLayout container,
            LinearLayout titleView,
            Toolbar actionView
    ) {
        this.layoutType = 0;
        this.root = root;
        this.container = container;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    public RootViewHolder(
            CardView root,
            ConstraintLayout container,
            TextView titleView,
            TextView actionView
    ) {
        this.layoutType = 1;
        this.root = root;
        this.container = container;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    @Override
    public final View getRoot() {
        // Both branches return the same root object; the cast only asserts the type that
        // layoutType implies.
        switch (layoutType) {
            case 1:
                return (CardView) this.root;
            default:
                return (LinearLayout) this.root;
        }
    }
}
