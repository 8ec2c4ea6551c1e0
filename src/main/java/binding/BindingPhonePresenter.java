/*
 * Drives the phone-binding screen through three server calls: refreshCaptcha loads an image
 * captcha, requestSmsCode sends the typed captcha text with the full number to get an SMS code,
 * and sendSmsCode binds the number with that code in a signed request. Each call goes through the
 * inner Call callback, which dismisses the loading dialog, does nothing once view is null, and
 * maps the server's error codes to screen messages. A too-frequent answer stores its end time in
 * private preferences and starts a countdown that keeps the screen's wait message current. The
 * view field must be set before init, since init and every Call read its context.
 */
package binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountManager;
import app.account.RequestHeader;
import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import app.format.BitmapDecoder;
import app.format.LoginNavigator;
import app.theme.ThemedBaseActivity;
import app.timer.CountdownTimer;
import app.util.AnalyticsUtil;

/**
 * Binds a phone number to the signed-in account: the image captcha, then an SMS code to the
 * number, then the bind with that code. The server's limits (too many codes: a wait; per day, per
 * month; a number bound elsewhere) go to the screen.
 */
public final class BindingPhonePresenter {
    /**
     * Server error codes (BaseData.code) that Call.showError handles itself; any other code goes
     * to ApiCallback's default handling.
     */
    public static final int CODE_WRONG_CODE = 400004;
    public static final int CODE_CANNOT_BIND = 400005;
    public static final int CODE_TOO_FREQUENT = 400007;
    public static final int CODE_DAY_LIMIT = 400008;
    public static final int CODE_MONTH_LIMIT = 400009;
    public static final int CODE_CAPTCHA = 400010;

    /**
     * Set by the screen. init, activity and the request methods dereference it directly, while the
     * callbacks check it for null first, so a response arriving after it is cleared leaves the
     * screen alone.
     */
    public BindingPhoneView view;
    /**
     * The running countdown of the too-many-codes wait; setCaptchaLimit cancels it and makes a new
     * one on each call.
     */
    public CountdownTimer timer;
    /**
     * Dialing code without the plus sign; LoadCallback fills it from the device's country only
     * while it is still empty.
     */
    public String countryCode;
    public String nameEn;
    public String accountId;
    public CountryData country;
    /**
     * Context captured by init; getContext falls back to it only once view is null.
     */
    private Context context;

    /**
     * Must run after view is set: it caches the view's context and fetches the first captcha
     * picture.
     */
    public void init() {
        context = view.getContext();
        refreshCaptcha();
    }

    public Context getContext() {
        return view != null ? view.getContext() : context;
    }

    public String getCountryCode() {
        // Never returns null: a null code becomes "", so callers can concatenate it directly.
        return countryCode == null ? "" : countryCode;
    }

    /** The dialing code as shown: "+234". */
    public String getCc() {
        // A null or empty code gives "" rather than a bare "+"; "234" gives "+234".
        return TextUtils.isEmpty(countryCode) ? "" : "+" + countryCode;
    }

    /**
     * The view's context must be a ThemedBaseActivity; the cast throws ClassCastException
     * otherwise.
     */
    private ThemedBaseActivity activity() {
        return (ThemedBaseActivity) view.getContext();
    }

    /**
     * When offline, it dismisses any loading dialog and shows the network error, returning false
     * so the caller stops before posting anything.
     */
    private boolean checkNetwork() {
        if (LoginNavigator.isNetworkAvailable(getContext())) {
            return true;
        }
        activity().dismissDialog();
        LoginNavigator.Holder.INSTANCE.showNetworkError(getContext());
        return false;
    }

    /** No new code may be asked for until [endTime]; the screen shows the wait. */
    public void setCaptchaLimit(long endTime) {
        // The end time is saved under key_captcha_limit_bind even when it has already passed and
        // no countdown is started.
        SharedPreferences sp = getContext().getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        sp.edit().putLong("key_captcha_limit_bind", endTime).apply();
        // Cancelling first keeps more than one countdown from updating the screen.
        if (timer != null) {
            timer.cancel();
        }
        // Example: an endTime 60000 ms after now gives remaining 60000, a one-minute countdown; an
        // endTime already passed returns here and leaves the screen as it is.
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return;
        }
        timer = new CountdownTimer(new CountdownTimer.TickListener() {
            @Override
            public void onTick(long left) {
                // Ticks can still arrive after the screen is gone; the null check keeps them away
                // from it.
                if (view != null) {
                    view.showFrequentCountError(left, true);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    // Zero with false hides the wait message when the countdown ends.
                    view.showFrequentCountError(0, false);
                }
            }
        });
        timer.duration = remaining;
        timer.start();
    }

    /**
     * Shared callback of all three requests: a result or an error first dismisses the loading
     * dialog, and both are ignored when view is null. The constructor reads view's context, so a
     * Call can only be built while view is set.
     */
    private abstract class Call<T> extends ApiCallback<T> {
        Call(Class<T> type) {
            super(view.getContext(), type);
        }

        @Override
        public void onResult(String path, Object result) {
            if (view != null) {
                activity().dismissDialog();
                // done gets the parsed result, which may be null; each request decides what to do
                // with it.
                done(result);
            }
        }

        abstract void done(Object result);

        @Override
        public void showError(BaseData data, String path) {
            if (view == null) {
                return;
            }
            activity().dismissDialog();
            switch (data.code) {
                case CODE_WRONG_CODE:
                    view.showSmsCodeError();
                    break;
                case CODE_CAPTCHA:
                    view.showCaptchaError();
                    // A captcha error also fetches a new picture, so the user retries against a
                    // fresh one.
                    refreshCaptcha();
                    break;
                case CODE_CANNOT_BIND:
                    view.showCannotBindDialog();
                    break;
                case CODE_DAY_LIMIT:
                    view.showDayLimitDialog();
                    break;
                case CODE_MONTH_LIMIT:
                    view.showMonthLimitDialog();
                    break;
                case CODE_TOO_FREQUENT:
                    // Without errorExtend no wait is set and nothing is shown for this code.
                    if (data.errorExtend != null) {
                        setCaptchaLimit(data.errorExtend.getEndTime());
                    }
                    break;
                default:
                    super.showError(data, path);
            }
        }
    }

    /** Asks for a new captcha picture. */
    public void refreshCaptcha() {
        // The captcha request is keyed by accountId, not by the phone number.
        Map<String, Object> body = new HashMap<>();
        body.put("account", accountId);
        NetworkProxy.postAsync(getContext(), AnalyticsUtil.buildUrl("/sdk/verification/captcha"), body, new Call<CaptchaRes>(CaptchaRes.class) {
            @Override
            void done(Object result) {
                // A null result, or an image that does not decode to a bitmap, resets the captcha
                // image instead of showing one.
                Bitmap bitmap = result == null ? null : BitmapDecoder.decodeBase64Bitmap(((CaptchaRes) result).image);
                if (bitmap != null) {
                    view.setCaptchaImage(bitmap);
                } else {
                    view.resetCaptchaImage();
                }
            }

            @Override
            public void onRetry() {
                // A retry repeats the whole request, building a new body.
                refreshCaptcha();
            }
        });
    }

    /** The captcha picture, Base64. */
    public static class CaptchaRes extends BaseData {
        public String image;
    }

    /** Sends an SMS code to the number (with the captcha text). */
    public void requestSmsCode() {
        // Unlike refreshCaptcha, this request checks the network and shows the loading dialog
        // before posting.
        if (!checkNetwork()) {
            return;
        }
        activity().showDialog(getContext().getString(R.string.xn_loading));
        Map<String, Object> body = new HashMap<>();
        // The account field carries the full number from the view, sent with the captcha text the
        // user typed.
        body.put("account", view.getFullPhoneNumber());
        body.put("captchaCode", view.getCaptchaText());
        body.put("sceneCode", "3");
        NetworkProxy.postAsync(getContext(), AnalyticsUtil.buildUrl("/sdk/verification/send-code"), body, new Call<BaseData>(BaseData.class) {
            @Override
            void done(Object result) {
                view.onSmsSent();
            }

            @Override
            public void onRetry() {
                requestSmsCode();
            }
        });
    }

    /** Binds the number with the SMS code entered. */
    public void sendSmsCode() {
        if (!checkNetwork()) {
            return;
        }
        activity().showDialog(getContext().getString(R.string.xn_loading));
        Map<String, Object> body = new HashMap<>();
        body.put("phone", view.getFullPhoneNumber());
        // trim drops spaces around the typed code; getSmsCode must not return null or this throws.
        body.put("code", view.getSmsCode().trim());
        Call<BaseData> callback = new Call<BaseData>(BaseData.class) {
            @Override
            void done(Object result) {
                view.onSuccess();
            }

            @Override
            public void onRetry() {
                sendSmsCode();
            }
        };
        // A fresh header is made per bind: the callback keeps it as signer and CommReq.generateReq
        // builds the request body from it, so both use the same header instance.
        RequestHeader header = AccountManager.Holder.INSTANCE.createHeader();
        callback.signer = header;
        Object req = CommReq.generateReq(getContext(), header, body);
        // The bind endpoint gets the wrapped request built above, not the plain map.
        NetworkProxy.postAsync(getContext(), AnalyticsUtil.buildUrl("/sdk/account/bind-phone-email-crypt"), req, callback);
    }
}
