package map.adapter;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class LocationListenerAdapter implements mapapi.LocationProvider.Listener {
    public final mapsinternal.LocationSource.OnLocationChangedListener listener;

    /**
     * Only a LocationChangedForwarder is accepted, which keeps the cast in onLocationChanged
     * valid.
     */
    public LocationListenerAdapter(mapsinternal.LocationChangedForwarder listener) {
        this.listener = listener;
    }

    @Override
    public final void onLocationChanged(Location location) {
        mapsinternal.LocationChangedForwarder listener = (mapsinternal.LocationChangedForwarder) this.listener;
        // Throws NullPointerException on a null listener before any remote call.
        listener.getClass();
        try {
            listener.remote.onLocationChanged(location);
        } catch (RemoteException e) {
            // The checked RemoteException is wrapped as an unchecked RuntimeRemoteException.
            throw new RuntimeRemoteException(e);
        }
    }
}
