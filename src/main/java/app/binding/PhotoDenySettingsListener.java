/*
 * Sends the user to a settings screen from the photo permission denied dialog and logs that
 * choice.
 */
package app.binding;

import android.content.DialogInterface;
import android.os.Bundle;

import analytics.AnalyticsTracker;
import app.format.UrlBuilder;

import com.transsion.xuanniao.account.center.view.PhotoPermissionHelper;

public final class PhotoDenySettingsListener implements DialogInterface.OnClickListener {
    public final PhotoPermissionHelper holder;

    public PhotoDenySettingsListener(PhotoPermissionHelper helper) {
        this.holder = helper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PhotoPermissionHelper helper = this.holder;
        // The intent is built by UrlBuilder for the helper's activity, and the activity is started
        // before the event is logged.
        helper.activity.startActivity(UrlBuilder.createSettingsIntent(helper.activity));
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(helper.activity);
        tracker.getClass();
        Bundle bundle = new Bundle();
        // Same event name as the Cancel choice; only the button value "Settings" tells the two
        // apart.
        bundle.putString("button", "Settings");
        tracker.logEvent(bundle, "uc_photo_deny_pop_cl");
    }
}
