// Stand-in for the maker's Athena analytics SDK helpers (not served): the page (tracking) id that
// page events are sent under, the configured app id.
package athena;

public final class AthenaUtils {

    private AthenaUtils() {
    }

    public static String getAthenaPageId() {
        return AthenaConfig.appId;
    }
}
