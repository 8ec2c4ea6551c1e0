/*
 * Reacts to the SMS code input. A completed code submits the login. A resend request first checks
 * the agreement, then either asks the user to confirm through a reminder dialog or at once starts
 * the SMS retriever and requests a code. The dialog's positive button performs the same retriever
 * and request steps through SmsReminderDialogListener.
 */
package login.listeners;

import android.content.Context;
import android.text.TextUtils;

import com.transsion.widgetslib.dialog.CustomDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import com.transsion.widgetslib.dialog.DialogParams;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import tasklog.LogFailureListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

/**
 * Verification code input box listener
 */
public final class SmsCodeListener implements SmsCodeInput.SmsListener {
    public final LoginActivity activity;

    public SmsCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSmsComplete() {
        activity.submitSmsLogin();
    }

    @Override
    public final void onSmsResend() {
        // No code is requested until the agreement check passes.
        if (!LoginActivity.checkAgreement(activity)) {
            return;
        }

        // Type 3 is the only input type for which the SMS retriever is started and the reminder
        // can be shown.
        boolean retrieveSms = activity.accountInput.getType() == 3;
        // A missing counter defaults to 1, the value that triggers the first-request reminder in
        // scene 7.
        int reqCount = activity.getApplicationContext().getSharedPreferences("AccountPrefs",
                Context.MODE_PRIVATE).getInt("sms_req_count", 1);
        // && binds tighter than ||, so with type 3 and no skip the reminder shows for reqCount 4
        // or 8 in any scene, never for 2 or 3, and for 1 only when sceneCode is 7.
        if (retrieveSms && !activity.skipSmsReminder()
                && (TextUtils.equals("7", activity.presenter.sceneCode) && reqCount == 1
                || reqCount % 4 == 0)) {
            // Ask the user to confirm before the SMS code is requested
            final CustomDialog.Builder builder = new CustomDialog.Builder(activity, R.style.dialog_soft_input);
            String message = activity.getString(R.string.xn_sms_req_reminder_msg, activity.accountInput.getCc() + " " + activity.accountInput.getText());
            DialogParams params = builder.params;
            params.message = message;
            params.positiveText = params.context.getText(R.string.xn_sms_req_reminder_continue);
            params.positiveListener = new SmsReminderDialogListener(activity);
            params.negativeText = params.context.getText(R.string.xn_sms_req_reminder_cancel);
            params.negativeListener = new DialogIgnoreListener(activity);
            builder.show();
        } else {
            // The retriever is started before the request; on success the SmsRetrieverCallback of
            // kind 0 only writes a debug log.
            if (retrieveSms) {
                Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverCallback(0, 0));
                task.addOnFailureListener(new LogFailureListener(1, 0));
            }
            // The code is requested whether or not the retriever was started.
            activity.presenter.requestSmsCode();
        }
    }
}
