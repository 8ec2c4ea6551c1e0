package account.emergency;

import android.content.Context;

/** The emergency contact form, as its presenter sees it. */
public interface EmergencyContactView {
    Context getContext();

    String getContactName();

    String getPhoneNumber();

    /** "dialingCode-number". */
    String getFullPhoneNumber();

    String getEmail();

    void syncPhoneCountryCode();

    void onSuccess();
}
