package map.adapter;

import maputil.LatLngConverter;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * A {@link mapapi.MapMarker} backed by a Maps SDK model object.
 */
public final class LatLngDelegate implements mapapi.MapMarker {
    public final com.google.android.gms.maps.model.c_2 delegate;

    public LatLngDelegate(com.google.android.gms.maps.model.c_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void setLatLng(mapapi.LatLng2 latLng) {
        if (latLng == null) {
            return;
        }
        LatLng lng = LatLngConverter.toLatLng(latLng);
        com.google.android.gms.maps.model.c_2 target = this.delegate;
        target.getClass();
        try {
            target.a.I(lng);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
