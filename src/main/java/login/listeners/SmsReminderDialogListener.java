/*
 * Positive-button handler of the SMS reminder dialog. It repeats the resend path of
 * SmsCodeListener without the reminder check, starting the SMS retriever for type 3 input and then
 * requesting the code.
 */
package login.listeners;

import android.content.DialogInterface;

import com.transsion.xuanniao.account.login.view.LoginActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import tasklog.LogFailureListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

public final class SmsReminderDialogListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public SmsReminderDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The type is read at click time, so it reflects the input as it stands when the user
        // confirms.
        if (activity.accountInput.getType() == 3) {
            Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverCallback(0, 0));
            task.addOnFailureListener(new LogFailureListener(1, 0));
        }
        activity.presenter.requestSmsCode();
    }
}
