/*
 * Logs the cancel choice on the photo permission denied dialog as an analytics event.
 */
package app.binding;

import android.content.DialogInterface;

import analytics.AnalyticsTracker;

import com.transsion.xuanniao.account.center.view.PhotoPermissionHelper;

public final class PhotoDenyCancelListener implements DialogInterface.OnClickListener {
    public final PhotoPermissionHelper holder;

    public PhotoDenyCancelListener(PhotoPermissionHelper helper) {
        this.holder = helper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Uses the capitalised button value "Cancel", which sets it apart from the Settings choice
        // logged under the same event name.
        AnalyticsTracker.getInstance(this.holder.activity).trackWithParam("button", "Cancel", "uc_photo_deny_pop_cl");
    }
}
