/*
 * Holds an optional callback run with the value being closed.
 */
package callbacks

data class Callbacks<T>(
        val onClose: ((T) -> Unit)? = null)
