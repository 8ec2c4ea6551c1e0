// Stand-in for the maker's Athena analytics event tracker (not served): events are kept in memory
// (nothing leaves the machine).
package tracking;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AthenaEventTracker {

    /** Events tracked so far: name and tracking id. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private final String name;
    private final int tid;

    public AthenaEventTracker(String name, int tid) {
        this.name = name;
        this.tid = tid;
    }

    private Bundle params;

    public void putParams(Bundle bundle) {
        params = bundle;
    }

    public void send() {
        e(name, tid, params);
    }

    public void track() {
        EVENTS.add(name + "#" + tid);
    }

    public static void e(String name, int tid, Bundle bundle) {
        EVENTS.add(name + "#" + tid + (bundle == null ? "" : bundle.toString()));
    }
}
