package map.adapter;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * A {@link mapapi.MapController} backed by a {@link MapView}.
 */
public final class MapViewDelegate implements mapapi.MapController {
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
        // Returns null when no child view carries this tag.
        return mapView.findViewWithTag("GoogleWatermark");
    }

    @Override
    public final void getMapAsync(functions.FlipperCallback<? super mapapi.MapInstance, core.Unit> callback) {
        MapReadyCallbackAdapter adapter = new MapReadyCallbackAdapter(callback);
        MapView view = this.mapView;
        view.getClass();
        Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
        mapsinternal.MapViewLifecycleHelper mapDelegate = view.a;
        mapsinternal.MapViewLifecycleDelegate impl = mapDelegate.delegate;
        if (impl != null) {
            try {
                impl.service.getMapAsync(new mapsinternal.MapReadyCallbackWrapper(adapter));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            mapDelegate.pendingCallbacks.add(adapter);
        }
    }

    @Override
    public final void onResume() {
        lifecycle.DeferredLifecycle controller = mapView.a;
        mapsinternal.MapViewLifecycleDelegate remote = controller.delegate;
        if (remote != null) {
            try {
                remote.service.onResume();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            controller.dropPendingStates(4);
        }
    }

    @Override
    public final void onPause() {
        lifecycle.DeferredLifecycle controller = mapView.a;
        mapsinternal.MapViewLifecycleDelegate remote = controller.delegate;
        if (remote != null) {
            try {
                remote.service.onPause();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            controller.dropPendingStates(5);
        }
    }

    @Override
    public final void onStop() {
        mapsinternal.MapViewLifecycleHelper mapDelegate = mapView.a;
        mapDelegate.getClass();
        mapDelegate.runWhenCreated(null, new lifecycle.StopOperation(mapDelegate));
    }

    @Override
    public final void onDestroy() {
        lifecycle.DeferredLifecycle controller = mapView.a;
        mapsinternal.MapViewLifecycleDelegate remote = controller.delegate;
        if (remote != null) {
            try {
                remote.service.onDestroy();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            controller.dropPendingStates(1);
        }
    }

    @Override
    public final void onStart() {
        mapsinternal.MapViewLifecycleHelper mapDelegate = mapView.a;
        mapDelegate.getClass();
        mapDelegate.runWhenCreated(null, new lifecycle.StartOperation(mapDelegate));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        MapView view = mapView;
        mapsinternal.MapViewLifecycleHelper mapDelegate = view.a;
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        android.os.StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            mapDelegate.getClass();
            mapDelegate.runWhenCreated(bundle, new lifecycle.CreateOperation(mapDelegate, bundle));
            // If creation still produced no delegate, the view shows the unavailable message.
            if (mapDelegate.delegate == null) {
                lifecycle.DeferredLifecycle.showUnavailableMessage(view);
            }
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

}
