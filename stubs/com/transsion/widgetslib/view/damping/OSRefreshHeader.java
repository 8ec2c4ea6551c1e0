// Stand-in for the OS widget library's refresh header (com.transsion.widgetslib, not served): the
// loading view and tip text shown above the content while it is pulled; offset is how far it is
// open (0 = collapsed).
package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.widgetslib.view.OSLoadingView;

public class OSRefreshHeader extends LinearLayout {
    public float offset;
    public boolean isFinishing;
    public boolean needReset;
    public int resetState;
    public final OSLoadingView loadingView;
    public final TextView tipView;

    public OSRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        loadingView = new OSLoadingView(context);
        tipView = new TextView(context);
        addView(loadingView);
        addView(tipView);
    }

    /** Collapses the header back to its resting state. */
    public void reset(int state) {
        offset = 0f;
        isFinishing = false;
        needReset = false;
        resetState = state;
    }
}
