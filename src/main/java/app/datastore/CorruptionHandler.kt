package app.datastore

import androidx.datastore.core.CorruptionException
import java.io.IOException

/**
 * An implementation of [androidx.datastore.core.a_2] which delegates to a provided function.
 *
 * @param produceNewData function to produce the new data on encountering a [CorruptionException].
 */
class CorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : androidx.datastore.core.a_2<T> {
    @Throws(IOException::class)
    override fun a(ex: CorruptionException): T {
        // Whatever produceNewData returns stands in for the unreadable data; anything it throws
        // reaches the caller unchanged.
        return produceNewData(ex)
    }
}
