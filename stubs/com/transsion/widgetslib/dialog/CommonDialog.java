// Stand-in for com.transsion.widgetslib.dialog.CommonDialog (maker's OS widget library, not served):
// base of the picker dialogs; keeps the builder and the dialog it created.
package com.transsion.widgetslib.dialog;

import android.app.Dialog;
import android.content.Context;

public class CommonDialog {
    public final CustomDialog.Builder builder;
    public Dialog dialog;

    public CommonDialog(Context context) {
        builder = new CustomDialog.Builder(context);
    }

    public AlertDialog create() {
        AlertDialog created = builder.create();
        dialog = created;
        return created;
    }
}
