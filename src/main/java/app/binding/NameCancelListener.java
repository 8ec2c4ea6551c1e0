/*
 * Logs a cancel-button analytics event when the name edit dialog is cancelled.
 */
package app.binding;

import android.content.Context;
import android.content.DialogInterface;

import analytics.AnalyticsTracker;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

public final class NameCancelListener implements DialogInterface.OnClickListener {
    public final Context context;

    public NameCancelListener(PersonInfoActivity context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The event name is modify_name_cl, with button set to lowercase cancel.
        AnalyticsTracker.getInstance(this.context).trackWithParam("button", "cancel", "modify_name_cl");
    }
}
