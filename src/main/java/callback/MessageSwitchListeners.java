/*
 * Adapts CompoundButton's checked-change callback to one listener shared by several switches: each
 * instance carries its own source id so the listener can tell which switch changed.
 */
package callback;

import android.widget.CompoundButton;

/** The data-binding checked-change callback: forwards a change to its binding with the callback's source id. */
public final class MessageSwitchListeners implements CompoundButton.OnCheckedChangeListener {
    public interface CheckedListener {
        void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }

    private final CheckedListener mListener;
    private final int mSourceId;

    public MessageSwitchListeners(CheckedListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        // The button and its new checked state are passed through unchanged, after the source id.
        mListener._internalCallbackOnCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }
}
