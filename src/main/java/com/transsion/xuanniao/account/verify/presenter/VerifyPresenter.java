/*
 * Drives the verify flow for a VerifyView. resend fetches a captcha picture. sendCode posts the
 * account and the captcha text to have a code sent. submit posts the account and the code inside a
 * signed envelope whose reply carries verifyId. All three requests use the Call callback, which
 * hides the loading dialog and drops replies that arrive after the view is detached. init must run
 * before the view builds its account text, since that text reads countryCode.
 */
package com.transsion.xuanniao.account.verify.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.comm.mvpbase.BasePresenter;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.verify.view.VerifyView;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountManager;
import app.account.RequestHeader;
import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import app.format.BitmapDecoder;
import app.format.LoginNavigator;
import app.util.AnalyticsUtil;

/**
 * Proves the user owns an account id (phone, e-mail or either) before its password is reset: the
 * image captcha, a code sent to the id, then the code checked by the server.
 */
public final class VerifyPresenter extends BasePresenter<VerifyView> {
    /**
     * Server error codes handled in Call.showError. A wrong code only shows a message. A captcha
     * error also fetches a new picture.
     */
    public static final int CODE_WRONG_CODE = 400004;
    public static final int CODE_CAPTCHA = 400010;

    /**
     * Dialing code without '+'. It can become null when a screen sets it from a missing intent
     * extra, and getCountryCode turns that null into "".
     */
    public String countryCode;
    public String countryName;
    /** The server's proof of the check, handed to the reset step. */
    public String verifyId;

    public void init(Context context) {
        CountryData data = CountryData.makeCountryData(context);
        countryCode = CountryData.getCountryCode(context, data.countries);
        // The loop does not break, so a later country with the same code would overwrite the name.
        // When countryCode is "", nothing matches and countryName stays null.
        for (CountryData.Country country : data.countries) {
            if (country.cc.equals(countryCode)) {
                countryName = country.nameEn;
            }
        }
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    /**
     * Base callback of the three requests. It is non-static so it reads the presenter's current
     * view. The view must be attached when a Call is built, because the constructor calls
     * view.getActivity().
     */
    private abstract class Call<T> extends ApiCallback<T> {
        Call(Class<T> type) {
            super(view.getActivity(), type);
        }

        @Override
        public void onResult(String path, Object result) {
            // Once the view is gone after detach, a late reply is dropped instead of touching a
            // destroyed screen.
            if (view != null) {
                view.getActivity().dismissDialog();
                done(result);
            }
        }

        abstract void done(Object result);

        @Override
        public void showError(BaseData data, String path) {
            if (view == null) {
                return;
            }
            view.getActivity().dismissDialog();
            // Wrong-code and captcha errors go to the screen's own error line. Every other code
            // falls through to ApiCallback's handling.
            if (data.code == CODE_WRONG_CODE) {
                view.showError(view.getActivity().getString(R.string.xn_code_error));
            } else if (data.code == CODE_CAPTCHA) {
                view.showError(view.getActivity().getString(R.string.xn_captcha_error));
                // Fetches a fresh picture after a captcha error, so the next try uses a new
                // captcha. resend builds its own Call for that request.
                resend();
            } else {
                super.showError(data, path);
            }
        }
    }

    /**
     * On no network, shows the error and returns false so the caller stops before posting
     * anything.
     */
    private boolean checkNetwork() {
        if (LoginNavigator.isNetworkAvailable(view.getActivity())) {
            return true;
        }
        view.getActivity().dismissDialog();
        LoginNavigator.Holder.INSTANCE.showNetworkError(view.getActivity());
        return false;
    }

    /** A new captcha picture. */
    public void resend() {
        // Unlike sendCode and submit, resend does no network check and shows no dialog. Its Call
        // still dismisses any dialog when the reply arrives.
        Map<String, Object> body = new HashMap<>();
        body.put("account", view.getAccount());
        NetworkProxy.postAsync(view.getActivity(), AnalyticsUtil.buildUrl("/sdk/verification/captcha"), body, new Call<CaptchaRes>(CaptchaRes.class) {
            @Override
            void done(Object result) {
                // A null result gives a null bitmap, and the view then shows its fallback image.
                Bitmap bitmap = result == null ? null : BitmapDecoder.decodeBase64Bitmap(((CaptchaRes) result).image);
                view.setCaptchaImage(bitmap);
            }

            @Override
            public void onRetry() {
                // A retry rebuilds the body, so it uses whatever account text the view holds at
                // that moment.
                resend();
            }
        });
    }

    /** The captcha picture, Base64. */
    public static class CaptchaRes extends BaseData {
        public String image;
    }

    /** Sends a code to the id (with the captcha text). */
    public void sendCode() {
        if (!checkNetwork()) {
            return;
        }
        view.getActivity().showDialog(view.getActivity().getString(R.string.xn_loading));
        Map<String, Object> body = new HashMap<>();
        body.put("account", view.getAccount());
        body.put("captchaCode", view.getCaptchaText());
        body.put("sceneCode", "5");
        NetworkProxy.postAsync(view.getActivity(), AnalyticsUtil.buildUrl("/sdk/verification/send-code"), body, new Call<BaseData>(BaseData.class) {
            @Override
            void done(Object result) {
                // The reply body is not read. Any success counts as a sent code.
                view.onCodeSent();
            }

            @Override
            public void onRetry() {
                sendCode();
            }
        });
    }

    /** Has the server check the code entered. */
    public void submit() {
        if (!checkNetwork()) {
            return;
        }
        view.getActivity().showDialog(view.getActivity().getString(R.string.xn_loading));
        Map<String, Object> body = new HashMap<>();
        body.put("account", view.getAccount());
        body.put("code", view.getCode());
        // Only submit goes to a "-crypt" path. Its body is wrapped by CommReq.generateReq instead
        // of being posted as is.
        Call<VerifyRes> callback = new Call<VerifyRes>(VerifyRes.class) {
            @Override
            void done(Object result) {
                // verifyId is kept on the presenter and handed to the view even when the result is
                // null.
                verifyId = result == null ? null : ((VerifyRes) result).verifyId;
                view.onVerified(verifyId);
            }

            @Override
            public void onRetry() {
                submit();
            }
        };
        // A new header for each submit. The same header signs the envelope and is kept on the
        // callback as signer.
        RequestHeader header = AccountManager.Holder.INSTANCE.createHeader();
        callback.signer = header;
        // generateReq turns the body into JSON and signs "data|nonce|timestamp" with the header's
        // private key. If signing fails, the request still goes out with an empty sign.
        Object req = CommReq.generateReq(view.getActivity(), header, body);
        NetworkProxy.postAsync(view.getActivity(), AnalyticsUtil.buildUrl("/sdk/verification/verify-code-crypt"), req, callback);
    }

    /** The reply of a passed check. */
    public static class VerifyRes extends BaseData {
        public String verifyId;
    }
}
