package app.util;

/** Builds the URLs of the account server. */
public final class AnalyticsUtil {
    /** The account server; a run or a test points it elsewhere through the system property. */
    public static String host = System.getProperty("account.api.host", "https://account.health.example");

    /**
     * The pages of the privacy policy and the user agreement; none is set by default (a run or a
     * test sets one through the system property), and the login page then shows the bundled documents.
     */
    public static String privacyPolicyUrl = System.getProperty("account.privacy.url", "");
    public static String userAgreementUrl = System.getProperty("account.agreement.url", "");

    public static String getPrivacyPolicyUrl(android.content.Context context) {
        return privacyPolicyUrl;
    }

    public static String getUserAgreementUrl(android.content.Context context) {
        return userAgreementUrl;
    }

    public static String buildUrl(String path) {
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    /** An account SDK event (Athena id 7710) with its parameters. */
    public static void trackEvent(String event, android.os.Bundle params) {
        tracking.AthenaEventTracker.e(event, 7710, params);
    }

    /** A remaining time as "mm:ss" (rounded up to the second). */
    public static String formatTime(long millis) {
        long seconds = (millis + 999) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A stored phone "dialingCode-number" as shown: "+dialingCode number". */
    public static String formatPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return "";
        }
        int dash = phone.indexOf('-');
        return dash < 0 ? phone : "+" + phone.substring(0, dash) + " " + phone.substring(dash + 1);
    }
}
