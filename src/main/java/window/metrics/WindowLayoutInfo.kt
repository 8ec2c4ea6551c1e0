/*
 * Wraps a window's display features as a value type whose equality, hash and text form all come
 * from that list.
 */
package window.metrics

import androidx.window.layout.DisplayFeature

/**
 * @property displayFeatures a list of [DisplayFeature]s.
 *
 * @see DisplayFeature
 */
class WindowLayoutInfo(val displayFeatures: List<DisplayFeature>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match rather than an instanceof check, so a subclass instance
        // never equals this one.
        if (other == null || javaClass != other.javaClass) return false
        val that: WindowLayoutInfo = other as WindowLayoutInfo
        return displayFeatures == that.displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String {
        // An empty list prints as "WindowLayoutInfo{ DisplayFeatures[] }".
        return displayFeatures.joinToString(
            prefix = "WindowLayoutInfo{ DisplayFeatures[",
            postfix = "] }",
            separator = ", "
        )
    }
}
