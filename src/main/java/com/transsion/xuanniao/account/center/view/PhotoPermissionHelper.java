package com.transsion.xuanniao.account.center.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.transsion.widgetslib.dialog.CustomDialog;
import com.transsion.xuanniao.account.R;

import analytics.AnalyticsTracker;
import app.binding.PhotoDenyCancelListener;
import app.binding.PhotoDenySettingsListener;
import app.theme.ThemedBaseActivity;

/**
 * The photo permission the avatar picker needs: asked for when missing; once refused for good, a
 * dialog leads to the app's settings.
 */
public final class PhotoPermissionHelper {
    public static final int REQUEST_CODE = 3001;
    public final ThemedBaseActivity activity;

    public PhotoPermissionHelper(ThemedBaseActivity activity) {
        this.activity = activity;
    }

    public static String permission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /** True when the photos may be read; otherwise asks (the answer comes to onRequestPermissionsResult). */
    public boolean check() {
        if (activity.checkSelfPermission(permission()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission()}, REQUEST_CODE);
        return false;
    }

    /** The answer to the request: refused without "ask again" shows the way to the settings. */
    public void onResult(int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted && !activity.shouldShowRequestPermissionRationale(permission())) {
            showDeniedDialog();
        }
    }

    public void showDeniedDialog() {
        AnalyticsTracker.getInstance(activity).track(null, "uc_photo_deny_pop_show");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, R.style.dialog_soft_input);
        builder.params.message = activity.getString(R.string.xn_photo_permission_note);
        builder.setPositiveButton(activity.getString(R.string.xn_settings), new PhotoDenySettingsListener(this));
        builder.setNegativeButton(activity.getString(R.string.xn_cancel), new PhotoDenyCancelListener(this));
        builder.show();
    }
}
