/*
 * Adapts java.util.Random to the kotlin.random.Random API by forwarding calls to javaRandom.
 * Subclasses supply javaRandom and may return a different instance on each access. The core
 * generators are final, so subclasses can change only the source and the ranged overloads.
 */
package app.random

import kotlin.random.Random

/**
 * Special [Random] implementation which uses [java.util.Random] instance as backing store.
 */
abstract class AbstractJavaRandom : Random() {
    abstract val javaRandom: java.util.Random

    final override fun nextBits(bitCount: Int): Int {
        val rv: Int = javaRandom.nextInt()
        // Keeps the top bitCount bits of a random int. The mask (-bitCount shr 31) is all ones for
        // bitCount 1..32 and 0 for bitCount 0. That matters because rv ushr 32 shifts by 0 and
        // would return rv unchanged.
        return (rv ushr (Int.SIZE_BITS - bitCount)) and (-bitCount shr 31)
    }

    final override fun nextBoolean(): Boolean = javaRandom.nextBoolean()

    final override fun nextBytes(array: ByteArray): ByteArray {
        javaRandom.nextBytes(array)
        return array
    }

    final override fun nextDouble(): Double = javaRandom.nextDouble()

    final override fun nextFloat(): Float = javaRandom.nextFloat()

    final override fun nextInt(): Int = javaRandom.nextInt()

    final override fun nextInt(until: Int): Int = javaRandom.nextInt(until)

    final override fun nextLong(): Long = javaRandom.nextLong()
}
