package binding;

import android.content.Context;
import android.graphics.Bitmap;

/** What the phone binding presenter tells its screen. */
public interface BindingPhoneView {
    Context getContext();

    void onSmsSent();

    /** "cc-number". */
    String getFullPhoneNumber();

    void updateCountryCode();

    void showSmsCodeError();

    void showCaptchaError();

    /** Too many codes asked for: [d] ms until the next may be; [visible] false hides the error. */
    void showFrequentCountError(long d, boolean visible);

    void showCannotBindDialog();

    void showDayLimitDialog();

    void showMonthLimitDialog();

    void setCaptchaImage(Bitmap bitmap);

    void resetCaptchaImage();

    void onSuccess();

    String getCaptchaText();

    String getSmsCode();
}
