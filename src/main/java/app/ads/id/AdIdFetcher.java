/*
 * Fetches the device advertising ID by binding to the ads identifier service and making one raw
 * Binder call. getAdvertisingId must run off the main thread; it binds, then readAdvertisingId
 * waits up to one minute for onServiceConnected to hand over the binder through a one-slot queue.
 * transactAdvertisingId then sends the call and reads back a string. An empty string comes back
 * when binding fails or no binder arrives in time, and a successful bind is always undone in a
 * finally block.
 */
package app.ads.id;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class AdIdFetcher {
    public static String getAdvertisingId(Context context) throws Exception {
        // The binder wait below blocks for up to a minute, so a main-thread call is rejected
        // before anything is bound.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new UnsupportedOperationException("Cannot call in the main thread, You must call in the other thread");
        }
        // getPackageInfo throws NameNotFoundException when that package is absent, ending the call
        // before any bind.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        final AdIdServiceConnection connection = new AdIdServiceConnection();
        final Intent serviceIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
        serviceIntent.setPackage("com.google.android.gms");
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not already
        // running.
        if (!context.bindService(serviceIntent, connection, 1)) {
            return "";
        }
        try {
            return AdIdFetcher.readAdvertisingId(connection);
        } finally {
            context.unbindService(connection);
        }
    }

    private static String readAdvertisingId(AdIdServiceConnection adIdServiceConnection) throws InterruptedException, RemoteException {
        // Each connection can be read once; a second read on the same connection throws
        // IllegalStateException.
        if (adIdServiceConnection.bound) {
            throw new IllegalStateException();
        }
        adIdServiceConnection.bound = true;
        // poll returns null when onServiceConnected has not fired within one minute.
        IBinder binder = adIdServiceConnection.binderQueue.poll(1L, TimeUnit.MINUTES);
        if (binder == null) {
            return "";
        }
        Parcel parcel = Parcel.obtain();
        Parcel  parcel2 = Parcel.obtain();
        return AdIdFetcher.transactAdvertisingId(binder, parcel, parcel2);
    }

    private static String transactAdvertisingId(IBinder iBinder, Parcel parcel, Parcel parcel2) throws RemoteException {
        try {
            parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            iBinder.transact(1, parcel, parcel2, 0);
            // readException rethrows any exception the service wrote into the reply before the
            // string is read.
            parcel2.readException();
            return parcel2.readString();
        } finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }

    public static final class AdIdServiceConnection implements ServiceConnection {
        public boolean bound = false;
        /**
         * Capacity 1: a second put before the first binder is taken would block the thread
         * delivering the connection.
         */
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                this.binderQueue.put(iBinder);
                return;
            } catch (InterruptedException e) {
                Log.e("palm_id", "InterruptedException", e);
                return;
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    }

}
