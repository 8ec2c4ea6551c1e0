// Stand-in for the OS widget library's pull-to-refresh ("damping") layout (com.transsion.widgetslib,
// not served): a plain FrameLayout around the scrolling content with its refresh header. There is
// no drag physics; a drag (slide) tells the slide listener how far the header is open, a pull
// (pullToRefresh) opens it fully and tells the refresh listener.
package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OSDampingLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told how far the header is pulled open, 0 (closed) to 1 (the refresh point). */
    public interface OnSlideListener {
        void onSlide(float progress);
    }

    public final OSRefreshHeader refreshHeader;
    private OnRefreshListener refreshListener;
    private OnSlideListener slideListener;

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

    public void setOnSlideListener(OnSlideListener listener) {
        slideListener = listener;
    }

    /** What the user's drag does: the header opens by this fraction of the refresh point. */
    public void slide(float progress) {
        if (slideListener != null) {
            slideListener.onSlide(progress);
        }
    }

    /** What the user's pull past the threshold does: the header shows loading, the listener runs. */
    public void pullToRefresh() {
        slide(1f);
        refreshHeader.offset = refreshHeader.getHeight() > 0 ? refreshHeader.getHeight() : 1f;
        refreshHeader.isFinishing = false;
        refreshHeader.needReset = true;
        refreshHeader.tipView.setText(com.transsion.widgetslib.R.string.os_dampingl_refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
