package grouping

/** A grouped adapter: tells which positions are group titles (spanning the whole row). */
interface GroupSpanProvider {
    fun isGroupHeader(position: Int): Boolean
}
