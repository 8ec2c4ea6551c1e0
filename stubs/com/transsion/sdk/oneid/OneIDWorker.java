// Stands in for the OneID SDK's worker (not served): a background thread whose handler takes the
// SDK's messages; an app-id check (304) is recorded in checkedAppIds. No id service is reached.
package com.transsion.sdk.oneid;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OneIDWorker {
    private static volatile OneIDWorker instance;

    public final HandlerThread thread;
    public final Handler handler;
    public final AtomicBoolean ready = new AtomicBoolean(true);
    public final List<Integer> checkedAppIds = new CopyOnWriteArrayList<>();

    private OneIDWorker() {
        thread = new HandlerThread("oneid-worker");
        thread.start();
        handler = new Handler(thread.getLooper(), msg -> {
            if (msg.what == 304 && msg.obj instanceof Integer) {
                checkedAppIds.add((Integer) msg.obj);
            }
            return true;
        });
    }

    public static OneIDWorker getInstance(Context context) {
        if (instance == null) {
            synchronized (OneIDWorker.class) {
                if (instance == null) {
                    instance = new OneIDWorker();
                }
            }
        }
        return instance;
    }
}
