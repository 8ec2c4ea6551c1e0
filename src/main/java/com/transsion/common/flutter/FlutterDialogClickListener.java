/*
 * Dialog click callback that, on click, reads the shared static CustomFlutterActivity instance.
 */
package com.transsion.common.flutter;

import android.content.DialogInterface;

public final class FlutterDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CustomFlutterActivity customFlutterActivity = CustomFlutterActivity.instance;
    }
}
