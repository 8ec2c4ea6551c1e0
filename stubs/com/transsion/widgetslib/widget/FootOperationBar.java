// Stand-in for the maker's widget library bottom tab bar com.transsion.widgetslib.widget.FootOperationBar
// (not served): one tab per visible item of the inflated menu, in menu order; tapping a tab selects
// it and tells the listener the tab's menu index.
package com.transsion.widgetslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class FootOperationBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void showFragment(int tabIndex);
    }

    private OnTabSelectedListener listener;
    private boolean landscape;
    private int selectedIndex = -1;

    public FootOperationBar(Context context) {
        this(context, null);
    }

    public FootOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        setOrientation(landscape ? VERTICAL : HORIZONTAL);
    }

    public void inflateMenu(int menuRes) {
        removeAllViews();
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTag(index);
            tab.setOnClickListener(v -> {
                setItemSelectState(index);
                if (listener != null) {
                    listener.showFragment(index);
                }
            });
            addView(tab, landscape ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                    : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (selectedIndex >= 0) {
            setItemSelectState(selectedIndex);
        }
    }

    public void setOnFootOptBarClickListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the tab of this menu index as the selected one. */
    public void setItemSelectState(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(Integer.valueOf(index).equals(getChildAt(i).getTag()));
        }
    }
}
