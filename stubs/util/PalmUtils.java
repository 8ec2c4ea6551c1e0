// Stand-in for the account SDK's helpers (palmsdk internals, not served): request ids and its log.
package util;

import android.util.Log;

import java.util.UUID;

public final class PalmUtils {

    public static final Logger logger = new Logger();

    private PalmUtils() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static final class Logger {
        public void info(String msg) {
            Log.i("PalmSdk", msg);
        }

        public void error(String msg) {
            Log.e("PalmSdk", msg);
        }
    }
}
