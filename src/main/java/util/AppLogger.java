package util;

import android.text.TextUtils;

/** Checks of the phone number typed in the account screens. */
public final class AppLogger {
    /** A local phone number: 5 to 15 digits (the length limit of international numbers). */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("[0-9]{5,15}");
    }
}
