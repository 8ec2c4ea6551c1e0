// Stand-in for the athena analytics agent of the maker's SDK (not served): the consent switch.
package analytics;

public final class AnalyticsAgent {

    private static volatile boolean enabled;

    private AnalyticsAgent() {
    }

    /** Turns event collection on or off after the user's privacy choice. */
    public static void setEnable(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnable() {
        return enabled;
    }
}
