// Stand-in for the maker's widgetslib (com.transsion.widgetslib.dialog.CommonDialog, not served): a dialog
// holder whose shown dialog, if any, can be dismissed.
package com.transsion.widgetslib.dialog;

import android.app.Dialog;

public class CommonDialog {
    protected Dialog dialog;

    public Dialog getDialog() {
        return dialog;
    }
}
