package kotlinx.coroutines

import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextKey

/**
 * A [CoroutineDispatcher] that can be closed through [Closeable].
 */
@OptIn(ExperimentalStdlibApi::class)
public abstract class ExecutorCoroutineDispatcher : CoroutineDispatcher(), Closeable {
    // Context key derived from the dispatcher key; matches only executor dispatchers.
    public companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorCoroutineDispatcher>(
        CoroutineDispatcher,
        { it as? ExecutorCoroutineDispatcher }
    )
}
