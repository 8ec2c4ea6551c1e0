/*
 * Passes location updates from the app's map location source to a Maps SDK
 * OnLocationChangedListener without changing them.
 */
package map.adapter;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class LocationListenerAdapter implements map.api.MapLocationSource.Listener {
    public final com.google.android.gms.maps.LocationSource.OnLocationChangedListener listener;

    public LocationListenerAdapter(com.google.android.gms.maps.LocationSource.OnLocationChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onLocationChanged(Location location) {
        com.google.android.gms.maps.LocationSource.OnLocationChangedListener listener = this.listener;
        // Throws NullPointerException here if the wrapped listener is null, before forwarding.
        listener.getClass();
        try {
            listener.onLocationChanged(location);
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
