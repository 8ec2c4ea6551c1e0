/*
 * Each network action builds an anonymous Call. Its constructor counts the request, and its result
 * and error callbacks uncount it, dismiss the loading dialog and stop if the view is gone. Both
 * password and SMS sign-in end in onLoggedIn, which saves the tokens and then runs a signed
 * profile request; only when that second request succeeds is the login broadcast and the screen
 * told. A captcha error sets captchaVisible, and later password logins then send the captcha code.
 * Without init, getCountryCode gives "", so a phone id is sent as "-" plus the number.
 */
package presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.comm.mvpbase.BasePresenter;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.model.data.LoginRes;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountManager;
import app.account.RequestHeader;
import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import app.format.BitmapDecoder;
import app.format.LoginNavigator;
import app.format.PasswordHasher;
import app.util.AnalyticsUtil;
import broadcast.AccountBroadcaster;

/**
 * Sign-in of the login screen: asks the server for an SMS code and signs in with it, or with the
 * password (and the image captcha once the server asks for one). The tokens are stored, the
 * profile is fetched and stored, and the new login state is broadcast.
 */
public final class LoginPresenter extends BasePresenter<LoginActivity> {
    /** Server code: the image captcha is needed (or was wrong). */
    public static final int CODE_NEED_CAPTCHA = 400010;

    /**
     * Set by init from the device's country. countryName stays null when no listed country has
     * that code.
     */
    public String countryCode;
    public String countryName;
    /** The sign-in scene the server counts SMS codes under ("7": login). */
    public String sceneCode = "7";
    /**
     * Becomes true at the first captcha error and is never reset in this class. It picks the
     * captcha error text and decides whether loginByPassword sends captchaCode.
     */
    public boolean captchaVisible;
    /**
     * Requests in flight. Each Call's constructor increments it; a result, an error or a retry
     * decrements it.
     */
    private int requests;

    public void init(Context context) {
        CountryData data = CountryData.makeCountryData(context);
        countryCode = CountryData.getCountryCode(context, data.countries);
        // There is no break, so when several countries share the code, the last match's English
        // name wins.
        for (CountryData.Country country : data.countries) {
            if (country.cc.equals(countryCode)) {
                countryName = country.nameEn;
            }
        }
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public boolean isRequesting() {
        return requests > 0;
    }

    /** The login id as the server knows it: "cc-number" for a phone, else the text. */
    public String getAccount() {
        // This type selects the phone form. With no country code set, the id becomes "-" followed
        // by the text.
        if (view.accountInput.getType() == 3) {
            return getCountryCode() + "-" + view.accountInput.getText();
        }
        return view.accountInput.getText();
    }

    private boolean checkNetwork() {
        if (LoginNavigator.isNetworkAvailable(view)) {
            return true;
        }
        // Any loading dialog is dropped before the network error shows. Callers then return
        // without sending anything.
        view.dismissDialog();
        LoginNavigator.Holder.INSTANCE.showNetworkError(view);
        return false;
    }

    private abstract class Call<T> extends ApiCallback<T> {
        Call(Class<T> type) {
            super(view, type);
            // The count rises when the callback is built, before postAsync is even called, so
            // isRequesting is already true at that point.
            requests++;
        }

        @Override
        public void onResult(String path, Object result) {
            // The count drops even when the view is gone, so it stays balanced after the screen
            // detaches.
            requests--;
            if (view != null) {
                view.dismissDialog();
                done(result);
            }
        }

        abstract void done(Object result);

        @Override
        public void showError(BaseData data, String path) {
            requests--;
            if (view == null) {
                return;
            }
            view.dismissDialog();
            if (data.code == CODE_NEED_CAPTCHA) {
                // The text depends on the old flag value: the first time asks for a captcha, later
                // times say it was wrong. Then the flag is set and a new picture is requested.
                view.showError(view.getString(captchaVisible ? R.string.xn_captcha_error : R.string.xn_need_captcha));
                captchaVisible = true;
                view.showCaptcha(true);
                // This builds another counted Call, so after this error one request stays in
                // flight until the picture arrives.
                refreshCaptcha(null);
            } else if (data.code == 400003) {
                view.showError(view.getString(R.string.xn_pwd_error));
            } else if (data.code == 400004) {
                view.showError(view.getString(R.string.xn_code_error));
            } else {
                // Any other code falls back to the base class's error handling.
                super.showError(data, path);
            }
        }
    }

    /** Asks the server to send a login code by SMS to the entered number. */
    public void requestSmsCode() {
        if (!checkNetwork()) {
            return;
        }
        view.showLoading(view.getString(R.string.xn_loading));
        Map<String, Object> body = new HashMap<>();
        body.put("account", getAccount());
        body.put("sceneCode", sceneCode);
        NetworkProxy.postAsync(view, AnalyticsUtil.buildUrl("/sdk/verification/send-code"), body, new Call<BaseData>(BaseData.class) {
            @Override
            void done(Object result) {
                // Bumps a counter in the same "AccountPrefs" file that PreferencesHelper opens. A
                // missing value is read as 1, so the first successful send stores 2.
                SharedPreferences sp = view.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
                sp.edit().putInt("sms_req_count", sp.getInt("sms_req_count", 1) + 1).apply();
                view.onSmsSent();
            }

            @Override
            public void onRetry() {
                // A retry builds a fresh Call that counts itself, so the failed one's count is
                // removed first. The other retries do the same.
                requests--;
                requestSmsCode();
            }
        });
    }

    /** Asks for a new captcha picture; [tag] is not used. */
    public void refreshCaptcha(Object tag) {
        // Sent without a network check or a loading dialog, yet its result still dismisses any
        // dialog that is showing.
        Map<String, Object> body = new HashMap<>();
        body.put("account", getAccount());
        NetworkProxy.postAsync(view, AnalyticsUtil.buildUrl("/sdk/verification/captcha"), body, new Call<CaptchaRes>(CaptchaRes.class) {
            @Override
            void done(Object result) {
                // If the result is null or the image can't be decoded, a bundled drawable replaces
                // the old picture.
                Bitmap bitmap = result == null ? null : BitmapDecoder.decodeBase64Bitmap(((CaptchaRes) result).image);
                if (bitmap != null) {
                    view.captchaInput.setImageBitmap(bitmap);
                } else {
                    view.captchaInput.setImageResource(R.drawable.xn_reduction);
                }
            }

            @Override
            public void onRetry() {
                requests--;
                // Retries with the same unused tag.
                refreshCaptcha(tag);
            }
        });
    }

    /** The captcha picture, Base64. */
    public static class CaptchaRes extends BaseData {
        public String image;
    }

    /** Signs in with the number and the SMS code. */
    public void loginBySms(String code) {
        if (!checkNetwork()) {
            return;
        }
        view.showLoading(view.getString(R.string.xn_loading));
        Map<String, Object> body = new HashMap<>();
        body.put("account", getAccount());
        body.put("code", code);
        body.put("sceneCode", sceneCode);
        NetworkProxy.postAsync(view, AnalyticsUtil.buildUrl("/sdk/login/login-by-code"), body, new Call<LoginRes>(LoginRes.class) {
            @Override
            void done(Object result) {
                onLoggedIn((LoginRes) result);
            }

            @Override
            public void onRetry() {
                requests--;
                loginBySms(code);
            }
        });
    }

    /** Signs in with the id and the password (hashed; with the captcha once asked for). */
    public void loginByPassword(String password, String captcha) {
        if (!checkNetwork()) {
            return;
        }
        view.showLoading(view.getString(R.string.xn_loading));
        Map<String, Object> body = new HashMap<>();
        body.put("account", getAccount());
        try {
            // If hashing throws, the dialog is dismissed and nothing is sent; no error reaches the
            // screen.
            body.put("password", PasswordHasher.hash(password));
        } catch (Exception e) {
            view.dismissDialog();
            return;
        }
        // captchaCode is sent only after the server has asked for a captcha at least once.
        if (captchaVisible) {
            body.put("captchaCode", captcha);
        }
        Call<LoginRes> callback = new Call<LoginRes>(LoginRes.class) {
            @Override
            void done(Object result) {
                onLoggedIn((LoginRes) result);
            }

            @Override
            public void onRetry() {
                requests--;
                loginByPassword(password, captcha);
            }
        };
        // The same header becomes the callback's signer and builds the request object.
        // fetchProfile follows the same pattern.
        RequestHeader header = AccountManager.Holder.INSTANCE.createHeader();
        callback.signer = header;
        Object req = CommReq.generateReq(view, header, body);
        NetworkProxy.postAsync(view, AnalyticsUtil.buildUrl("/sdk/login/login-by-password-with-captcha-crypt"), req, callback);
    }

    /** Stores the tokens, then fetches and stores the profile and tells the app. */
    private void onLoggedIn(LoginRes res) {
        // A response without sdkToken ends the flow silently. The dialog is already gone, but
        // neither success nor an error reaches the screen.
        if (res == null || res.sdkToken == null) {
            return;
        }
        // The tokens are saved before fetchProfile creates its header.
        AccountManager.Holder.INSTANCE.saveTokens(view, res.sdkToken.accessToken, res.sdkToken.refreshToken);
        fetchProfile();
    }

    private void fetchProfile() {
        Call<AccountRes> callback = new Call<AccountRes>(AccountRes.class) {
            @Override
            void done(Object result) {
                // Only this path, after both requests succeed, stores the profile, broadcasts
                // is_login true and tells the screen.
                AccountManager.Holder.INSTANCE.saveAccount(view, (AccountRes) result);
                Bundle extras = new Bundle();
                extras.putBoolean("is_login", true);
                AccountBroadcaster.sendLoginState(view, extras);
                view.onLoginSuccess();
            }

            @Override
            public void onRetry() {
                requests--;
                fetchProfile();
            }
        };
        RequestHeader header = AccountManager.Holder.INSTANCE.createHeader();
        callback.signer = header;
        // The body is empty; the request object is built only from the header and the view.
        Object req = CommReq.generateReq(view, header, new HashMap<String, Object>());
        NetworkProxy.postAsync(view, AnalyticsUtil.buildUrl("/sdk/account/get-profile-crypt"), req, callback);
    }

    /** Before the privacy center opens: the login page reports it is left. */
    public void preparePrivacyCenter() {
        // Only dismisses the dialog, and does nothing while the view is detached.
        if (view != null) {
            view.dismissDialog();
        }
    }

    /** A document bundled with the app ("Policy", "usage"), shown when no page address is set. */
    public void showLocalDocument(String name) {
        if (view != null) {
            // Any name other than "Policy" gets the user agreement title. The page is the asset
            // file with that name plus ".html", so "usage" loads usage.html.
            WebViewActivity.start(view, "Policy".equals(name) ? R.string.xn_privacy_policy : R.string.xn_user_agreement,
                    "file:///android_asset/" + name + ".html");
        }
    }
}
