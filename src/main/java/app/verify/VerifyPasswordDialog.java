/*
 * Shows a password-confirmation dialog and checks the typed password with the server before
 * letting the page's caller proceed. Typing drives updateConfirmState, which keeps the confirm
 * button and error view in step with the text, the last rejected password and any running lock
 * countdown. A wrong password is remembered as a tag on the error view. A lock response stores an
 * end time that startCountdown turns into a ticking message. The activity, dialog and views are
 * set in show, so show must run before the other methods.
 */
package app.verify;

import app.account.AccountManager;
import app.account.RequestHeader;
import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import analytics.AnalyticsTracker;
import app.binding.VerifyPageBinding;
import app.format.LoginNavigator;
import app.format.PasswordHasher;
import prefs.PreferencesEditor;
import prefs.PreferencesHelper;
import app.theme.ThemedBaseActivity;
import app.timer.CountdownTimer;
import app.util.AnalyticsUtil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.transsion.widgetslib.dialog.CustomDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;
import com.transsion.xuanniao.account.model.data.BaseEncryptRes;
import com.transsion.xuanniao.account.model.data.CommReq;

import java.util.HashMap;
import java.util.Map;

public final class VerifyPasswordDialog {
    public ErrorView errorView;
    /**
     * Null until the first lock; after that it holds the latest timer, and its finished flag tells
     * whether input is still locked.
     */
    public CountdownTimer countdown;
    public Button confirmButton;
    public PasswordInput passwordInput;
    public Activity activity;
    public CustomDialog dialog;
    /**
     * Optional; when set, a successful check calls its caller's presenter and a failed check
     * refreshes its page.
     */
    public VerifyPageBinding pageBinding;

    public final class PasswordTextWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            updateConfirmState();
        }
    }

    /**
     * Runs after each text change and each countdown tick or finish. With no countdown, typing
     * exactly the password that was just rejected shows the error again, and any other text hides
     * it. While a countdown runs, the error stays visible and confirm stays disabled whatever is
     * typed.
     */
    public final void updateConfirmState() {
        // The error shows for the password already rejected, or while a countdown has not finished
        boolean isTagEquals = passwordInput.getText().equals(errorView.getTag(R.id.passwordInput));
        if (!isTagEquals) {
            if (countdown == null || countdown.finished) {
                isTagEquals = false;
            } else {
                isTagEquals = true;
            }
        }

        errorView.setVisibility(isTagEquals ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(!TextUtils.isEmpty(passwordInput.getText()) && (countdown == null || countdown.finished));
    }

    /**
     * time is an absolute end time in epoch milliseconds, so an end time 90,000 ms after now gives
     * a 90-second countdown. A past or zero end time returns at once and leaves any existing
     * countdown untouched.
     */
    public final void startCountdown(long time) {
        long delay = time - System.currentTimeMillis();
        if (delay <= 0) {
            return;
        }
        // Cancelling first keeps a single timer driving the dialog when a new lock arrives.
        if (countdown != null) {
            countdown.cancel();
        }
        CountdownTimer timer = new CountdownTimer(new CountdownTimer.TickListener() {
            @Override
            public final void onTick(long delay) {
                updateLockState(delay, true);
            }

            @Override
            public final void onFinish() {
                updateLockState(0, false);
            }
        });
        countdown = timer;
        timer.duration = delay;
        countdown.start();
    }

    /**
     * While locked, the forget-password link is disabled and the error shows the limit message
     * with the tick value formatted by AnalyticsUtil.formatTime. On finish, the tag becomes "-1"
     * so the earlier rejected password no longer matches in updateConfirmState, and the error text
     * is cleared.
     */
    public final void updateLockState(long delay, boolean isLocked) {
        if (isLocked) {
            if (dialog != null) {
                dialog.findViewById(R.id.forgetPwd).setEnabled(false);
            }
            if (errorView != null) {
                errorView.setErrorText(((ThemedBaseActivity)activity).getStringSafe(R.string.xn_pwd_limit, AnalyticsUtil.formatTime(delay)));
            }

        } else {
            if (dialog != null) {
                dialog.findViewById(R.id.forgetPwd).setEnabled(true);
            }
            if (errorView != null) {
                errorView.setTag(R.id.passwordInput, "-1");
                errorView.setErrorText("");
            }
        }
        updateConfirmState();
    }

    /**
     * The dialog and its views are built only on the first call; later calls just re-show it if it
     * is hidden. The confirm button starts disabled, and its click handling is attached to the
     * button fetched after show.
     */
    public final void show(PersonInfoActivity context) {
        activity = context;
        if (dialog == null) {
            CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context, R.style.dialog_soft_input);
            dialogBuilder.setContentLayout(R.layout.xn_verify_pwd_popup);
            dialogBuilder.params.message = context.getString(R.string.xn_modify_id_note);
            dialogBuilder.setPositiveButton(context.getString(R.string.xn_confirm), null);
            dialogBuilder.setNegativeButton(context.getString(R.string.xn_cancel), new CancelClickListener(this));
            dialogBuilder.params.cancelable = false;
            dialog = dialogBuilder.create();
            dialog.setOnShowListener(new DialogShowListener(this));
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();

            confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            confirmButton.setEnabled(false);

            passwordInput = dialog.findViewById(R.id.passwordInput);
            errorView = dialog.findViewById(R.id.pwdErrorView);
            passwordInput.setPwdLogoVisible(View.GONE);
            dialog.findViewById(R.id.forgetPwd).setOnClickListener(new ForgetPasswordClickListener(this));
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
            passwordInput.editText.addTextChangedListener(new PasswordTextWatcher());
        } else if (!dialog.isShowing()) {
            dialog.show();
        }

        // The lock end time is read on every show, so a lock saved earlier resumes its countdown;
        // with nothing stored, the default 0 makes startCountdown return at once.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        long endTime = sharedPreferences.getLong("key_verify_pwd_limit", 0L);
        startCountdown(endTime);

    }

    /**
     * Sends the hashed password with a verifyId taken from the current time, and sets the same id
     * on the signed request header. Each callback returns early if activity is null.
     */
    public final void verifyPassword() {
        try {
            ((ThemedBaseActivity) activity).showDialog(activity.getString(R.string.xn_loading));
            String password = PasswordHasher.hash(passwordInput.getText());
            ApiCallback apiCallback = new ApiCallback<BaseEncryptRes>(activity, BaseEncryptRes.class) {
                @Override
                public final void onResult(String who, Object data) {
                    BaseEncryptRes resultRes = (BaseEncryptRes) data;
                    if (activity == null) {
                        return;
                    }
                    AnalyticsTracker.get(activity).trackVerifyResult(1, "");
                    ((ThemedBaseActivity)activity).dismissDialog();
                    if (pageBinding != null) {
                        pageBinding.caller.presenter.proceed();
                    }
                }

                @Override
                public final void onRetry() {
                    if (activity == null) {
                        return;
                    }
                    // A retry calls verifyPassword again, which shows the loading dialog again and
                    // rebuilds the request with a new verifyId.
                    verifyPassword();
                }

                @Override
                public final void showError(BaseData baseData, String msg) {
                    if (activity == null) {
                        return;
                    }
                    AnalyticsTracker.get(activity).trackVerifyResult(0, String.valueOf(baseData.code));
                    ((ThemedBaseActivity)activity).dismissDialog();
                    // 400003 is treated as a wrong password: the rejected text is tagged on the
                    // error view so the error stays up until the text changes. 400411 carries a
                    // lock end time that is persisted and counted down. Any other code falls back
                    // to the default error handling.
                    if (baseData.code == 400003) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setErrorText(activity.getString(R.string.xn_pwd_error));
                        errorView.setTag(R.id.passwordInput, passwordInput.getText());
                    } else if (baseData.code == 400411) {
                        if (baseData.errorExtend != null) {
                            updateState(baseData.errorExtend.getEndTime());
                        }
                    } else {
                        super.showError(baseData, msg);
                    }
                    // After any error the page is refreshed and its input regains focus.
                    if (pageBinding != null) {
                        pageBinding.page.refresh(pageBinding.caller);
                        pageBinding.page.input.getEdit().requestFocus();
                    }
                }

                // Stores the end time under the key that show reads, so reopening the dialog
                // resumes the lock, then starts the countdown.
                private void updateState(long endTime) {
                    PreferencesEditor edit = PreferencesHelper.get(activity);
                    edit.edit();
                    edit.editor.putLong("key_verify_pwd_limit", endTime);
                    edit.save();
                    startCountdown(endTime);
                }
            };
            Map<String, Object> argsMap = new HashMap<>();
            argsMap.put("password", password);
            String verifyId = String.valueOf(System.currentTimeMillis());
            argsMap.put("verifyId", verifyId);
            RequestHeader header = AccountManager.Holder.INSTANCE.createHeader();
            header.verifyId = verifyId;
            apiCallback.signer = header;
            Object cryptReq = CommReq.generateReq(activity, header, argsMap);
            Context mContext = activity;
            LoginNavigator loginNavigator = LoginNavigator.Holder.INSTANCE;
            // When offline, the loading dialog is dismissed and a network error shown; no request
            // is sent and no callback runs.
            if (LoginNavigator.isNetworkAvailable(mContext)) {
                NetworkProxy.postAsync(activity, AnalyticsUtil.buildUrl("/sdk/password/verify-crypt"), cryptReq, apiCallback);
            } else {
                if (mContext instanceof ThemedBaseActivity) {
                    ((ThemedBaseActivity)mContext).dismissDialog();
                }
                if (mContext instanceof Activity) {
                    loginNavigator.showNetworkError(mContext);

                }
            }
        } catch (Exception e) {
            // Any failure while hashing, building or sending the request closes the loading dialog
            // and shows a network-unavailable toast.
            e.printStackTrace();
            if (activity != null) {
                ((ThemedBaseActivity)activity).dismissDialog();
                ((ThemedBaseActivity)activity).showToast(activity.getString(R.string.xn_net_unavailable));
            }
        }
    }
}
