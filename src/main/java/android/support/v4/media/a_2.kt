/*
 * Bundles five unrelated callbacks that share no state, so each method can be called alone in any
 * order. They check that a cursor is non-empty, parse a JSON object into a g_2 with a filename and
 * Base64-decoded contents, and wrap absolute corner sizes in ClampedCornerSize. The other two read
 * the app's minimum SDK level as text and return a ScheduledExecutorService taken from
 * ExecutorsRegistrar.a.
 */
package android.support.v4.media

import android.content.Context
import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.crashlytics.internal.model.g_2
import s8.AbsoluteCornerSize
import s8.ClampedCornerSize
import s8.CornerSize
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService

internal class a_2 : util.async.ComponentFactory<ScheduledExecutorService>, m6.EventStore.Function<Cursor, Boolean>,
    s8.ShapeAppearance.CornerSizeOperator, pa.LibraryVersion.VersionExtractor,
    q9.ReportJsonTransform.ObjectParser<g_2> {
    override fun apply(input: Cursor): Boolean {
        // Gives true when the query returned at least one row and false for an empty cursor,
        // without moving the cursor position.
        return input.count > 0
    }

    @Throws(IOException::class)
    override fun readJson(reader: JsonReader): g_2 {
        var filename: String? = null
        var contents: ByteArray? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped so extra fields don't break parsing, and a repeated key
            // overwrites the earlier value.
            when (reader.nextName()) {
                "filename" -> filename =
                    reader.nextString() ?: throw NullPointerException("Null filename")
                "contents" -> contents =
                    Base64.decode(reader.nextString(), Base64.NO_WRAP)
                        ?: throw NullPointerException("Null contents")
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Missing fields are collected so a single exception names every one of them, e.g. both
        // absent gives "Missing required properties: filename contents".
        var missing = ""
        if (filename == null) {
            missing += " filename"
        }
        if (contents == null) {
            missing += " contents"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return g_2(filename, contents)
    }

    override fun adapt(input: CornerSize): CornerSize {
        // Only absolute sizes are wrapped; every other CornerSize passes through unchanged.
        return if (input is AbsoluteCornerSize) ClampedCornerSize(input.size) else input
    }

    override fun minSdkVersion(context: Context): String {
        val applicationInfo = context.applicationInfo
        // A null applicationInfo yields an empty string rather than an exception.
        return if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
    }

    override fun createScheduler(instance: util.async.ComponentContainer): ScheduledExecutorService {
        return ExecutorsRegistrar.a.get() as ScheduledExecutorService
    }
}
