package callback;

import android.view.View;

/** The data-binding click callback: forwards a click to its binding with the callback's source id. */
public final class ClickListeners implements View.OnClickListener {
    public interface ClickListener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }

    private final ClickListener mListener;
    private final int mSourceId;

    public ClickListeners(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
