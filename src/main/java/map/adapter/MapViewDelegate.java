/*
 * Wraps a MapView for the app's map controller: lifecycle calls go straight to the view, readiness
 * is reported by wrapping a Kotlin callback in MapReadyCallbackAdapter, and the watermark is found
 * by view tag.
 */
package map.adapter;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * A {@link map.api.MapController} backed by a {@link MapView}.
 */
public final class MapViewDelegate implements map.api.MapController {
    public final MapView mapView;

    public MapViewDelegate(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final MapView getMapView() {
        return mapView;
    }

    @Override
    public final View getWatermarkView() {
        // Returns null when no view in the hierarchy carries the GoogleWatermark tag.
        return mapView.findViewWithTag("GoogleWatermark");
    }

    @Override
    public final void getMapAsync(kotlin.jvm.functions.Function1<? super map.api.MapInstance, kotlin.Unit> callback) {
        MapReadyCallbackAdapter adapter = new MapReadyCallbackAdapter(callback);
        MapView view = this.mapView;
        view.getClass();
        // Throws when called off the main thread, before the callback is registered with the view.
        Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
        view.getMapAsync(adapter);
    }

    @Override
    public final void onResume() {
        mapView.onResume();
    }

    @Override
    public final void onPause() {
        mapView.onPause();
    }

    @Override
    public final void onStop() {
        mapView.onStop();
    }

    @Override
    public final void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public final void onStart() {
        mapView.onStart();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        MapView view = mapView;
        // Saves the current thread policy and allows everything so StrictMode reports nothing
        // during onCreate; the finally block restores the saved policy even if onCreate throws.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        android.os.StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            // Without Google Play services the view shows its own unavailable message.
            view.onCreate(bundle);
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

}
