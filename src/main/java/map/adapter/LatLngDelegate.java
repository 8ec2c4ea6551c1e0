/*
 * Adapts a Maps SDK Marker to the app's marker interface, converting each position through
 * LatLngConvertKt before moving the marker.
 */
package map.adapter;

import map.util.LatLngConvertKt;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * A {@link map.api.MapMarker} backed by a Maps SDK model object.
 */
public final class LatLngDelegate implements map.api.MapMarker {
    public final Marker delegate;

    public LatLngDelegate(Marker delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void setLatLng(map.api.LatLng2 latLng) {
        // A null position is ignored and the marker stays where it is.
        if (latLng == null) {
            return;
        }
        LatLng lng = LatLngConvertKt.convert(latLng);
        Marker target = this.delegate;
        // Throws NullPointerException here if the wrapped marker is null.
        target.getClass();
        try {
            target.setPosition(lng);
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
