// Stand-in for com.transsion.widgetslib.dialog.CustomDialog (maker's OS widget library, not served):
// a plain AppCompat alert dialog with title, message, content view and two buttons.
package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;

public class CustomDialog extends androidx.appcompat.app.AlertDialog {

    protected CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Collects the dialog's parameters; create() makes the dialog, show() also shows it. */
    public static class Builder {
        public final DialogParams params;
        private final int themeResId;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.params = new DialogParams(context);
            this.themeResId = themeResId;
        }

        public Builder setContentLayout(int layoutResId) {
            params.contentLayout = layoutResId;
            return this;
        }

        public Builder setView(android.view.View view) {
            params.contentView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder positiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.onDismissListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(params.context, themeResId);
            if (params.showTitle && !TextUtils.isEmpty(params.title)) {
                dialog.setTitle(params.title);
            }
            if (params.showMessage && !TextUtils.isEmpty(params.message)) {
                dialog.setMessage(params.message);
            }
            if (params.contentView != null) {
                dialog.setView(params.contentView);
            } else if (params.contentLayout != 0) {
                dialog.setView(LayoutInflater.from(params.context).inflate(params.contentLayout, null, false));
            }
            if (params.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.positiveText, params.positiveListener);
            }
            if (params.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
            }
            dialog.setCancelable(params.cancelable);
            dialog.setOnDismissListener(params.onDismissListener);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
