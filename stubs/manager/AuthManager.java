// Stand-in for the account SDK's auth request manager (palmsdk internals, not served): the
// requests in progress, by id.
package manager;

import com.transsion.palmsdk.data.PalmAuthRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthManager {

    public final Map<String, PalmAuthRequest> requests = new ConcurrentHashMap<>();
}
