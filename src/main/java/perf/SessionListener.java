/*
 * Single-method callback that receives a zzq value, passed as session.
 */
package perf;

import com.google.firebase.perf.internal.zzq;

public interface SessionListener {
    void notifySession(zzq session);
}
