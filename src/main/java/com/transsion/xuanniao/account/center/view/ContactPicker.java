/*
 * Runs the phone's contact picker for an activity and hands back a contact's display name and a
 * digits-only number. The host must forward its permission results to handlePermissionsResult and
 * its activity results to handleActivityResult. When READ_CONTACTS is missing, pick asks for it
 * first, and a grant calls pick again. The returned URI is then queried for the name and number,
 * and the callback fires.
 */
package com.transsion.xuanniao.account.center.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** Picks a phone contact (asking for the contacts permission first) and hands back its name and number. */
public final class ContactPicker {
    public static final int REQUEST_PICK = 1002;
    public static final int REQUEST_PERMISSION = 1003;

    public interface Callback {
        void onContactPicked(String name, String number);
    }

    private final Activity activity;
    private final Callback callback;

    public ContactPicker(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pick() {
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void handlePermissionsResult(int requestCode, int[] grantResults) {
        // A denial, or an empty result array from a cancelled dialog, leaves the picker idle.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pick();
        }
    }

    public void handleActivityResult(int requestCode, Intent data) {
        // A result for another request code, a missing intent or an intent with no URI reports
        // nothing.
        if (requestCode != REQUEST_PICK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String number = cursor.getString(1);
                // Column 0 is the name and column 1 the number, matching the projection order.
                // Non-digits are stripped, so "+1 (555) 010-2000" becomes "15550102000", and a
                // null number becomes an empty string.
                callback.onContactPicked(cursor.getString(0), number == null ? "" : number.replaceAll("[^0-9]", ""));
            }
        } catch (Exception ignored) {
        }
    }
}
