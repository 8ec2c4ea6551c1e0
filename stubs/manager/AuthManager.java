// Stand-in for the account SDK's auth request manager (palmsdk internals, not served): the
// requests in progress, by id.
package manager;

import com.transsion.palmsdk.data.PalmAuthRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthManager {

    public final Map<String, PalmAuthRequest> requests = new ConcurrentHashMap<>();

    private static volatile AuthManager instance;

    public static AuthManager getInstance(android.content.Context context) {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    public PalmAuthRequest getRequest(String requestId) {
        return requestId == null ? null : requests.get(requestId);
    }
}
