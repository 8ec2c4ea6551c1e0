/*
 * A Runnable whose run() branches on type. Type 1 hands a ValueHolder's value to its callback,
 * type 2 switches measurement on an EventRecorder, and any other type sends the current screen to
 * a MeasurementServiceClient's service. The two-argument constructor fixes type 1. The
 * three-argument one stores target, type and argument as given. run() casts them to the classes
 * its branch expects, so a triple that does not match fails with a ClassCastException only when it
 * runs.
 */
package app.binding;

// The pieces R8 merged into MultiTaskRunnable that belong to Google Analytics for Firebase ("app
// measurement": its held-value callback, measurement switch and current-screen report); no job uses
// them, and they stay out of the compile set (compile-excludes.txt) like the other library internals.

import android.os.RemoteException;
import app.async.ValueHolder;
import app.measurement.EventRecorder;
import app.measurement.MeasurementContainer;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementService;
import app.measurement.MeasurementServiceClient;
import app.measurement.ScreenInfo;

public final class MultiTaskRunnableLibraryPieces implements Runnable {
    /**
     * Cast in run() according to type: a ValueHolder for 1, a Boolean for 2, and a ScreenInfo or
     * null for any other type.
     */
    public final Object argument;
    public final Object target;
    public final int type;

    public MultiTaskRunnableLibraryPieces(ValueHolder holder, ValueHolder.Callback callback) {
        this.type = 1;
        this.argument = holder;
        this.target = callback;
    }

    public MultiTaskRunnableLibraryPieces(Object obj, int type, Object argument) {
        this.type = type;
        this.target = obj;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 1:
                ValueHolder holder = (ValueHolder) this.argument;
                ValueHolder.Callback callback = (ValueHolder.Callback) obj;
                Object value = holder.value;
                // A null value goes to onMissing, and onValue is skipped.
                if (value == null) {
                    callback.onMissing();
                    return;
                }
                try {
                    callback.onValue(value);
                    return;
                } catch (RuntimeException e) {
                    callback.onMissing();
                    throw e;
                }
            case 2:
                ((EventRecorder) obj).setMeasurementEnabled((Boolean) this.argument, true);
                return;
            default:
                MeasurementServiceClient client = (MeasurementServiceClient) obj;
                MeasurementService service = client.service;
                Object container = client.container;
                // With no connected service, the screen is not sent. The error goes to the
                // container's logger, and ensureComponent is called on that logger first.
                if (service == null) {
                    MeasurementLogger logger = ((MeasurementContainer) container).logger;
                    MeasurementContainer.ensureComponent(logger);
                    logger.error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screenInfo = (ScreenInfo) this.argument;
                    // A null ScreenInfo is still sent, as a null name and class with id 0, rather
                    // than skipped.
                    if (screenInfo == null) {
                        service.setCurrentScreen(null, null, 0L, ((MeasurementContainer) container).context.getPackageName());
                    } else {
                        service.setCurrentScreen(screenInfo.screenName, screenInfo.screenClass, screenInfo.screenId, ((MeasurementContainer) container).context.getPackageName());
                    }
                    // resetIdleTimer runs only after a send that returned normally. The
                    // RemoteException path logs and returns without it.
                    client.resetIdleTimer();
                    return;
                } catch (RemoteException e) {
                    MeasurementLogger logger = ((MeasurementContainer) client.container).logger;
                    MeasurementContainer.ensureComponent(logger);
                    logger.error.logWithValue(e, "Failed to send current screen to the service");
                    return;
                }
        }
    }
}
