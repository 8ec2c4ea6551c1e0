// Stand-in for the OS widget library's pull-to-refresh ("damping") layout (com.transsion.widgetslib,
// not served): a plain FrameLayout around the scrolling content with its refresh header. There is
// no drag physics; a pull (pullToRefresh) opens the header and tells the refresh listener.
package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OSDampingLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public final OSRefreshHeader refreshHeader;
    private OnRefreshListener refreshListener;

    public OSDampingLayout(Context context) {
        this(context, null);
    }

    public OSDampingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new OSRefreshHeader(context);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** What the user's pull past the threshold does: the header shows loading, the listener runs. */
    public void pullToRefresh() {
        refreshHeader.offset = refreshHeader.getHeight() > 0 ? refreshHeader.getHeight() : 1f;
        refreshHeader.isFinishing = false;
        refreshHeader.needReset = true;
        refreshHeader.tipView.setText(com.transsion.widgetslib.R.string.os_dampingl_refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
