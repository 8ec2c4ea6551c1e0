package app.maps.listener

import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.internal.maps.n_2
import com.transsion.common.view.MultiplexCallback
import mapbridge.CameraMoveCallback
import mapclient.ListenerWrapper

/**
 * Binder stub for the IOnCameraMoveListener descriptor that handles transaction code 1 by calling
 * onCameraMove on the CameraMoveCallback reached through this object's ListenerWrapper and
 * MultiplexCallback. Any other code returns false, which leaves the transaction unhandled.
 */
abstract class CameraMoveListenerStub : n_2("com.google.android.gms.maps.internal.IOnCameraMoveListener") {

    @Throws(RemoteException::class)
    final override fun p(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (code) {
            1 -> {
                val listener = ((this as ListenerWrapper).wrapper as MultiplexCallback).listener as CameraMoveCallback
                listener.onCameraMove()
                // Writes an empty success reply before returning true to mark the call as handled.
                reply.writeNoException()
                return true
            }

            else -> return false
        }
    }
}
