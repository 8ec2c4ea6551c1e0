// Stand-in for the widgetslib dialog builder's parameters (maker's OS widget library, not served).
package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.content.DialogInterface;

/** What a {@link CustomDialog.Builder} puts into the dialog it creates. */
public class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public boolean showTitle = true;
    public boolean showMessage = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean cancelable = true;
    public int contentLayout;
    public android.view.View contentView;
    public DialogInterface.OnDismissListener onDismissListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
