/*
 * Lazily creates one process-wide manager that holds a context and the OneIDWorker. It uses that
 * manager to post appId check messages to the worker's handler. checkAppId is the only entry
 * point: a call with a null context before the first creation does nothing.
 */
package com.transsion.sdk.oneid;

import android.content.Context;
import android.os.Message;

import app.AppContext;

public final class OneIDManager {
    public static volatile OneIDManager instance;
    public final Context context;
    /**
     * Set only while still 0, so the first nonzero delay passed to checkAppId stays for the life
     * of the process.
     */
    public static int delaySeconds;
    public final OneIDWorker worker;

    public OneIDManager(Context context) {
        this.context = context;
        worker = OneIDWorker.getInstance(context.getApplicationContext());
        Context applicationContext = context.getApplicationContext();
        if (AppContext.context == null) {
            AppContext.context = applicationContext.getApplicationContext();
        }
    }

    public static void checkAppId(int appId, int delay, Context context) {
        if (delaySeconds == 0) {
            delaySeconds = delay;
        }
        if (context != null && instance == null) {
            // Double-checked locking on the volatile field ensures only one manager is built when
            // calls run at the same time.
            synchronized (OneIDManager.class) {
                if (instance == null) {
                    instance = new OneIDManager(context);
                }
            }
        }
        OneIDManager oneIDManager = instance;
        if (oneIDManager == null || oneIDManager.context == null || oneIDManager.worker == null) {
            return;
        }
        OneIDWorker oneIDWorker = oneIDManager.worker;
        Logger.log.info("Check appId record : " + appId);
        // When the worker thread is missing or dead, the check is silently dropped.
        if (oneIDWorker.thread != null && oneIDWorker.thread.isAlive()) {
            // 304: appId record check
            Message message = Message.obtain(oneIDWorker.handler, 304);
            message.obj = appId;
            if (oneIDWorker.ready.get()) {
                oneIDWorker.handler.sendMessage(message);
            } else {
                // Before the worker is ready, the message waits, for example 5 seconds becomes
                // 5000 ms; the long multiply avoids int overflow.
                oneIDWorker.handler.sendMessageDelayed(message, delaySeconds * 1000L);
            }
        }
    }
}
