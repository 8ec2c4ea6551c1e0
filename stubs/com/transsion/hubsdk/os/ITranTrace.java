// Stand-in for the hub SDK's AIDL interface com.transsion.hubsdk.os.ITranTrace (not served): the
// system trace service's calls; Stub.asInterface gives the local service behind a binder, or null.
package com.transsion.hubsdk.os;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITranTrace extends IInterface {
    void traceBegin(long traceTag, String sectionName) throws RemoteException;

    void traceEnd(long traceTag) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ITranTrace {
        public static final String DESCRIPTOR = "com.transsion.hubsdk.os.ITranTrace";

        public static ITranTrace asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITranTrace ? (ITranTrace) local : null;
        }
    }
}
