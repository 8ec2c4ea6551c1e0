/*
 * Logs a cancel-button analytics event for the birthday dialog, holding the context only weakly.
 */
package app.binding;

import android.content.Context;
import android.content.DialogInterface;

import analytics.AnalyticsTracker;

import java.lang.ref.WeakReference;

public final class BirthdayCancelListener implements DialogInterface.OnClickListener {

    /**
     * A weak reference, so the listener does not keep the context alive.
     */
    public final WeakReference reference;

    public BirthdayCancelListener(WeakReference weakReference) {
        this.reference = weakReference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WeakReference weakReference = this.reference;
        // If the context has already been collected, the click is ignored and nothing is logged.
        if (weakReference.get() != null) {
            AnalyticsTracker.getInstance((Context) weakReference.get()).trackWithParam("button", "cancel", "modify_birthday_cl");
        }
    }

}
