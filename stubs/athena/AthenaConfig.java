// Stand-in for the maker's Athena analytics SDK configuration (not served): the app id events are
// sent under; null until the app sets one.
package athena;

public final class AthenaConfig {

    public static String appId;

    private AthenaConfig() {
    }
}
