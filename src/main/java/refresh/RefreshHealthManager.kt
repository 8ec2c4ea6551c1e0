/*
 * Keeps one app-wide receiver and a list of listeners. register adds the receiver to the current
 * application, and each broadcast's action string goes to every listener in order. Listeners can
 * be added before or after registration, and the copy-on-write list lets them remove themselves
 * during dispatch.
 */
package refresh

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.transsion.common.utils.LogUtil
import holder.ApplicationHolder
import time.OnTimeStateChangedListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives the minute tick, time set, date change and shutdown broadcasts for the whole app and
 * hands each action to the listeners (StepUtil, WholePlanManager), which refresh today's data.
 */
object RefreshHealthManager {

    private val listeners = CopyOnWriteArrayList<OnTimeStateChangedListener>()

    /**
     * The application the receiver is registered on. register returns early when it is the same
     * object, so repeated calls register only once.
     */
    private var registeredOn: Application? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            LogUtil.info("RefreshHealthManager#onReceive, action: $action")
            listeners.forEach { it.onStateChanged(action) }
        }
    }

    fun addListener(listener: OnTimeStateChangedListener) {
        // Duplicates are ignored, so each listener is told once per broadcast.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: OnTimeStateChangedListener) {
        listeners.remove(listener)
    }

    /** Registers the receiver on the application once. */
    @Synchronized
    fun register() {
        val application = ApplicationHolder.getApplication()
        if (registeredOn === application) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_SHUTDOWN)
        }
        // The overload with an export flag is used from Android 13 (TIRAMISU); older versions use
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            application.registerReceiver(receiver, filter)
        }
        registeredOn = application
    }
}
