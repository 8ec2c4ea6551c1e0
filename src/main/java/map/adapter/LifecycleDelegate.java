/*
 * Forwards lifecycle calls to a remote lifecycle object stored as a RemoteHandle's target, calling
 * onCreate on it once during construction. Each method casts target to mapsremote.RemoteLifecycle
 * and rethrows any RemoteException as the unchecked RuntimeRemoteException, so callers handle no
 * checked exceptions. The remaining methods each make one matching remote call.
 */
package map.adapter;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class LifecycleDelegate {
    /**
     * Its target must be a mapsremote.RemoteLifecycle, or every call fails with
     * ClassCastException.
     */
    public final handle.RemoteHandle delegate;

    public LifecycleDelegate(handle.RemoteHandle delegate) {
        this.delegate = delegate;
        // onCreate runs inside the constructor, so a failing remote call means no instance is
        // returned.
        try {
            ((mapsremote.RemoteLifecycle) delegate.target).onCreate();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void onResume() {
        handle.RemoteHandle lifecycle = this.delegate;
        // getClass() throws NullPointerException if the handle is null, before any remote call;
        // the later methods check the same way.
        lifecycle.getClass();
        try {
            ((mapsremote.RemoteLifecycle) lifecycle.target).onResume();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void onPause() {
        handle.RemoteHandle lifecycle = this.delegate;
        lifecycle.getClass();
        try {
            ((mapsremote.RemoteLifecycle) lifecycle.target).onPause();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void onStop() {
        handle.RemoteHandle lifecycle = this.delegate;
        lifecycle.getClass();
        try {
            ((mapsremote.RemoteLifecycle) lifecycle.target).onStop();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void onDestroy() {
        handle.RemoteHandle lifecycle = this.delegate;
        lifecycle.getClass();
        try {
            ((mapsremote.RemoteLifecycle) lifecycle.target).onDestroy();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void onStart() {
        handle.RemoteHandle lifecycle = this.delegate;
        lifecycle.getClass();
        try {
            ((mapsremote.RemoteLifecycle) lifecycle.target).onStart();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void onRestart() {
        handle.RemoteHandle lifecycle = this.delegate;
        lifecycle.getClass();
        try {
            ((mapsremote.RemoteLifecycle) lifecycle.target).onRestart();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void onSaveInstanceState() {
        handle.RemoteHandle lifecycle = this.delegate;
        lifecycle.getClass();
        try {
            ((mapsremote.RemoteLifecycle) lifecycle.target).onSaveInstanceState();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
