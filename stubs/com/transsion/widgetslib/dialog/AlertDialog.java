// Stand-in for com.transsion.widgetslib.dialog.AlertDialog (maker's OS widget library, not served).
package com.transsion.widgetslib.dialog;

import android.content.Context;

/** The dialog the widget library's builders create. */
public class AlertDialog extends CustomDialog {
    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
