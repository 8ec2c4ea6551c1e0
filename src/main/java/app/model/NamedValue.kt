/*
 * Subclasses supply computeValue; instances print as their name and carry optional group and time.
 */
package app.model

abstract class NamedValue(
        val name: String,
        val enabled: Boolean
) {
    var group: ValueGroup? = null
    var timeMillis: Long = -1

    abstract fun computeValue(): Long

    override fun toString(): String {
        return name
    }

}
