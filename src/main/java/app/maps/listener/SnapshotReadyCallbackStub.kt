/*
 * Handles two snapshot transaction codes. Code 1 reads a Bitmap parcelable from the data, and code
 * 2 unwraps one from a binder object wrapper. Both hand the bitmap, which may be null, to the
 * BitmapCallback reached through this object's CallbackHolder wrapper. Both then share one empty
 * success reply, while unknown codes return false without writing any reply. A subclass must also
 * be a CallbackHolder whose wrapper is a CallbackWrapper, otherwise the casts throw
 * ClassCastException.
 */
package app.maps.listener

import android.graphics.Bitmap
import android.os.Parcel
import android.os.RemoteException
import app.dispatch2.CallbackWrapper
import com.google.android.gms.internal.maps.n_2
import com.google.android.gms.internal.maps.r_2
import mapbridge.BitmapCallback
import mapclient.CallbackHolder
import objectwrap.ObjectWrapper
import objectwrap.WrappedObject

/**
 * Binder stub that receives snapshot results for the ISnapshotReadyCallback interface.
 */
abstract class SnapshotReadyCallbackStub : n_2("com.google.android.gms.maps.internal.ISnapshotReadyCallback") {

    @Throws(RemoteException::class)
    final override fun p(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (code) {
            1 -> {
                // The bitmap is sent as a parcelable
                val bitmap = r_2.a(data, Bitmap.CREATOR) as Bitmap?
                r_2.b(data)
                // A null bitmap is passed on unchanged, so the callback has to handle null.
                val callback = ((this as CallbackHolder).wrapper as CallbackWrapper).callback as BitmapCallback
                callback.onBitmap(bitmap)
            }

            2 -> {
                // The bitmap is sent wrapped in a binder
                val objectWrapper = WrappedObject.ObjectWrapperBinder.asInterface(data.readStrongBinder())
                r_2.b(data)
                val holder = this as CallbackHolder
                // The unwrapped object is cast with as Bitmap?, so a null wrapped value also
                // reaches the callback as null.
                val bitmap = ObjectWrapper.unwrap(objectWrapper) as Bitmap?
                val callback = (holder.wrapper as CallbackWrapper).callback as BitmapCallback
                callback.onBitmap(bitmap)
            }

            else -> return false
        }
        // Reached only from codes 1 and 2, after the callback has returned.
        reply.writeNoException()
        return true
    }
}
