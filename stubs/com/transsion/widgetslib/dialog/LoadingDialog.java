// Stand-in for com.transsion.widgetslib.dialog.LoadingDialog (maker's OS widget library, not
// served): a small dialog with a spinner and a message.
package com.transsion.widgetslib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        setCancelable(false);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /** Makes the dialog; the message is set before it is shown. */
    public static class LoadingDialogBuilder {
        private final Context context;
        private CharSequence message;
        private LoadingDialog dialog;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(int resId) {
            return setMessage(context.getText(resId));
        }

        public LoadingDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            if (dialog != null) {
                dialog.setMessage(message);
            }
            return this;
        }

        public LoadingDialog getDialog() {
            if (dialog == null) {
                dialog = new LoadingDialog(context);
                dialog.setMessage(message);
            }
            return dialog;
        }
    }
}
