// Stand-in for the account SDK's auth callback binder (com.transsion.palmsdk.auth, an AIDL
// interface; not served): in-process only, no remote proxy.
package com.transsion.palmsdk.auth;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AuthResponse extends IInterface {

    void onResult(Bundle bundle) throws RemoteException;

    void cancel() throws RemoteException;

    abstract class Stub extends Binder implements AuthResponse {
        private static final String DESCRIPTOR = "com.transsion.palmsdk.auth.AuthResponse";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AuthResponse asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, where a generated AIDL stub would
            // wrap it in a proxy.
            return local instanceof AuthResponse ? (AuthResponse) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
