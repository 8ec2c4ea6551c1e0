// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID, not served):
// auto-init is off, so no token is fetched.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    /** The auto-init setting. */
    public final AutoInit h = new AutoInit();

    public static final class AutoInit {
        public boolean a() {
            return false;
        }
    }

    /** Starts a token fetch; none here. */
    public void k() {
    }
}
