/*
 * Logs a cancel-button analytics event when the signature edit dialog is dismissed through cancel.
 */
package app.binding;

import android.content.DialogInterface;

import analytics.AnalyticsTracker;
import app.theme.ThemedBaseActivity;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

public final class AutographCancelListener implements DialogInterface.OnClickListener {
    public final ThemedBaseActivity activity;

    public AutographCancelListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The event name is modify_autograph_cl, with button set to cancel.
        AnalyticsTracker.getInstance(this.activity).trackWithParam("button", "cancel", "modify_autograph_cl");
    }
}
