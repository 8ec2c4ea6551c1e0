// Stand-in for the Google advertising-id lookup (Play services ads-identifier, not in the build):
// this machine has no advertising-id service, so the lookup fails as it does without Play services.
package gaid;

public final class GaidProvider {

    private GaidProvider() {
    }

    public static String getGaid() throws Exception {
        throw new IllegalStateException("advertising id service not available");
    }
}
