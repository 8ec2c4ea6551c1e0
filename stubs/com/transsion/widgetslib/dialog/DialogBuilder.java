// Stand-in for com.transsion.widgetslib.dialog.DialogBuilder (maker's OS widget library, not served):
// builds the progress ("loading") dialog with a message.
package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogBuilder {
    private final Context context;
    public CharSequence message;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /** A dialog showing a spinner and the message. */
    public CustomDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        // A dialog theme of its own: the account screens' theme turns the platform action bar on.
        AlertDialog dialog = new AlertDialog(context, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setView(layout);
        dialog.setCancelable(false);
        return dialog;
    }
}
