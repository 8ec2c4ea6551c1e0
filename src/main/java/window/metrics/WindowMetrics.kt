package window.metrics

/**
 * Metrics about the app window or device display.
 *
 * @property bounds The size and position of the area showing a screen or window.
 *
 */
class WindowMetrics(
    val bounds: z2.Bounds,
    windowInsetsCompat: app.coloranim.WindowInsetsCompat
) {
    internal val windowInsetsCompat: app.coloranim.WindowInsetsCompat

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also rejects null, because null?.javaClass is null and never matches.
        if (javaClass != other?.javaClass) return false
        other as WindowMetrics
        if (bounds != other.bounds) return false
        if (windowInsetsCompat != other.windowInsetsCompat) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bounds.hashCode()
        // Hashes the same two fields that equals compares, so equal objects always get equal
        // hashes.
        result = 31 * result + windowInsetsCompat.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics( bounds=" + bounds + ", windowInsetsCompat=" + windowInsetsCompat + ")"
    }

    /**
     * Fills the property declared without an initializer above.
     */
    init {
        this.windowInsetsCompat = windowInsetsCompat
    }
}
