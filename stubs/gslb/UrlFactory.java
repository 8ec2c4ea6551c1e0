// Stand-in for the maker's GSLB SDK (global server load balancing: picks the API domain; not
// served). Plain: the default domain is the one used, and init answers at once.
package gslb;

import android.content.Context;

import java.util.HashMap;

public final class UrlFactory {

    private UrlFactory() {
    }

    public interface InitCallback {
        void onInitSuccess(HashMap<?, ?> map);

        void onInitFail();
    }

    public static void init(Context context, String[] domains, InitCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        for (String domain : domains) {
            map.put(domain, domain);
        }
        callback.onInitSuccess(map);
    }

    public static String getDomain(String defaultDomain, boolean useDefault) {
        return defaultDomain;
    }
}
