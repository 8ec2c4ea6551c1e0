package login.listeners;

import android.content.DialogInterface;

import com.transsion.xuanniao.account.login.view.LoginActivity;

import sms.SmsRetrieverStarter;
import tasklog.LogFailureListener;
import tasks.TaskRunners;
import tasks.TaskState;

/**
 * Continue button of the SMS reminder. It performs the send that the reminder held back.
 */
public final class SmsReminderDialogListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public SmsReminderDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same as the direct path: account type 3 also starts the retriever, whose outcome is only
        // logged.
        if (activity.accountInput.getType() == 3) {
            TaskState task = new SmsRetrieverStarter(activity).start();
            task.addSuccessListener(TaskRunners.DEFAULT_EXECUTOR, new SmsRetrieverCallback(0, 0));
            task.addFailureCallback(new LogFailureListener(1, 0));
        }
        activity.presenter.requestSmsCode();
    }
}
