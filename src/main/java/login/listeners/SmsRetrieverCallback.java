/*
 * Multipurpose callback. As an OnSuccessListener it writes a debug log, as a Glide Lifecycle it
 * starts each listener at once and keeps no record of it, and it also offers a byte array slice
 * helper and a logging stub.
 */
package login.listeners;

import android.os.Bundle;
import android.util.Log;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Arrays;

/**
 * Shared callback implementation; {@code kind} selects the behaviour where it differs.
 */
public final class SmsRetrieverCallback implements OnSuccessListener, Lifecycle {
    public int kind;

    /**
     * Every kind logs the same message on success; the no-argument constructor uses kind 5, and
     * the two-argument constructor ignores its second value.
     */
    public SmsRetrieverCallback(int i) {
        this.kind = i;
    }

    public SmsRetrieverCallback(int i, int ignored) {
        this.kind = i;
    }

    public SmsRetrieverCallback() {
        this(5);
    }

    @Override
    public final void onSuccess(Object r) {
        switch (kind) {

            case 0:
                Log.d("com.palm.id.log", "startSmsRetriever onSuccess");
                return;

            default:
                Log.d("com.palm.id.log", "startSmsRetriever onSuccess");
        }
    }

    @Override
    public final void addListener(LifecycleListener listener) {
        // Listeners are started as soon as they are added and never stopped, since removeListener
        // keeps no record of them.
        listener.onStart();
    }

    @Override
    public final void removeListener(LifecycleListener listener) {
    }

    public final byte[] c(int newLength, int original, byte[] result) {
        // Copies original bytes starting at index newLength, so c(2, 3, data) yields data[2],
        // data[3] and data[4]; positions past the end of the array come back as zeros.
        return Arrays.copyOfRange(result, newLength, original + newLength);
    }

    public final void logEvent(Bundle bundle) {
        // Level 3 is Log.DEBUG. The bundle is never read, and only a skip message is written.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }
}
