/*
 * Builds a country list from a fixed table of ISO codes and dialing codes, naming each country
 * through Locale. It then picks the device's dialing code from that list. makeCountryData produces
 * the list that getCountryCode searches. Neither method keeps any state between calls.
 */
package com.transsion.xuanniao.account.model.data;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The countries a phone number can belong to, with their dialing codes. */
public class CountryData implements Serializable {
    public List<Country> countries;

    public static class Country implements Serializable {
        /** ISO 3166 code, e.g. "NG". */
        public String iso;
        /** Dialing code without "+", e.g. "234". */
        public String cc;
        public String nameEn;
        public String name;
        public boolean isSelected;
    }

    /**
     * Each row is {ISO code, dialing code without '+'}. The list keeps the row order of this
     * table.
     */
    private static final String[][] CODES = {
            {"NG", "234"}, {"KE", "254"}, {"GH", "233"}, {"EG", "20"}, {"ET", "251"}, {"TZ", "255"},
            {"UG", "256"}, {"ZA", "27"}, {"MA", "212"}, {"IN", "91"}, {"PK", "92"}, {"BD", "880"},
            {"ID", "62"}, {"PH", "63"}, {"VN", "84"}, {"CN", "86"}, {"SA", "966"}, {"AE", "971"},
            {"TR", "90"}, {"RU", "7"}, {"GB", "44"}, {"FR", "33"}, {"DE", "49"}, {"ES", "34"},
            {"IT", "39"}, {"BR", "55"}, {"MX", "52"}, {"US", "1"},
    };

    /** The list built on the device, names in its language. */
    public static CountryData makeCountryData(Context context) {
        CountryData data = new CountryData();
        data.countries = new ArrayList<>();
        for (String[] code : CODES) {
            // A Locale with an empty language and only a region yields display names for that
            // country alone.
            Locale locale = new Locale("", code[0]);
            Country country = new Country();
            country.iso = code[0];
            country.cc = code[1];
            country.nameEn = locale.getDisplayCountry(Locale.ENGLISH);
            // The no-argument getDisplayCountry uses the device's default locale, so name follows
            // the device language while nameEn stays English. isSelected is left false here.
            country.name = locale.getDisplayCountry();
            data.countries.add(country);
        }
        return data;
    }

    /** The dialing code of the device's country (SIM, then network, then locale); "" if not listed. */
    public static String getCountryCode(Context context, List<Country> countries) {
        String iso = null;
        // The SIM country comes first, and the network country is used only when the SIM gives an
        // empty value.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            iso = tm.getSimCountryIso();
            if (TextUtils.isEmpty(iso)) {
                iso = tm.getNetworkCountryIso();
            }
        }
        // The locale fallback covers a missing telephony service and empty SIM and network values.
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        for (Country country : countries) {
            // Telephony country codes can come in lower case, so the match ignores case against
            // the upper-case table codes.
            if (country.iso != null && country.iso.equalsIgnoreCase(iso)) {
                return country.cc;
            }
        }
        // Returns an empty string rather than null, so callers can prefix "+" without a null
        // check. A country absent from the table also ends here.
        return "";
    }
}
