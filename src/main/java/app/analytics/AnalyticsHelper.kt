/*
 * Bundles three independent callbacks with no shared state: reading one long from a cursor,
 * parsing any JSON value, and reporting a cleanup-list change as an analytics event.
 */
package app.analytics

import android.database.Cursor
import android.os.Bundle
import android.util.JsonReader
import com.google.android.material.textfield.TextInputLayout
import com.transsion.ga.anateh

internal class AnalyticsHelper : m6.EventStore.Function<Cursor, Long>, TextInputLayout.f_2,
    q9.ReportJsonTransform.ObjectParser<Any>,
    listener.ValueListener<String> {
    override fun apply(input: Cursor): Long? {
        // Advances one row and reads column 0; when there is no further row the result is null.
        return if (input.moveToNext()) input.getLong(0) else null
    }

    override fun readJson(input: JsonReader): Any? {
        return q9.ReportJsonTransform.parseValue(input)
    }

    // Reports the cleanup event with the given value and logs it
    override fun accept(t: String?) {
        val gaEvent =
            anateh("cleanupEvents_off", Bundle().apply { putString("v", t) })
        fd.GaTracker.instance.track(gaEvent)
        qc.GaLogger.debug("handleTidChange cleanupList : %s", t)
    }
}
