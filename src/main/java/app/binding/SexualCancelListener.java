/*
 * Logs a cancel-button analytics event when the gender picker is cancelled.
 */
package app.binding;

import android.content.DialogInterface;

import analytics.AnalyticsTracker;
import app.person.GenderPickDialog;

public final class SexualCancelListener implements DialogInterface.OnClickListener {

    public final GenderPickDialog holder;

    public SexualCancelListener(GenderPickDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The context comes from the picker dialog, and the event name is modify_sexual_cl.
        AnalyticsTracker.getInstance(this.holder.context).trackWithParam("button", "cancel", "modify_sexual_cl");
    }

}
