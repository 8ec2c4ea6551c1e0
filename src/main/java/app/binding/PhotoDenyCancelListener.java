package app.binding;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;
import app.format.SharedHelpers;

import com.transsion.xuanniao.account.center.view.PhotoPermissionHelper;

public final class PhotoDenyCancelListener implements DialogInterface.OnClickListener {
    public final PhotoPermissionHelper holder;

    public PhotoDenyCancelListener(PhotoPermissionHelper helper) {
        this.holder = helper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Logs "Cancel", capitalised unlike the profile dialogs, under uc_photo_deny_pop_cl.
        SharedHelpers.sendBundle(AnalyticsTracker.getInstance(this.holder.activity), "button", "Cancel", "uc_photo_deny_pop_cl");
    }
}
