/*
 * Backs the Kotlin Random API with ThreadLocalRandom.current(), looked up on every call so the
 * generator always belongs to the calling thread. The ranged overloads forward to
 * ThreadLocalRandom's own bounded methods instead of the base class's defaults.
 */
package app.random.jdk

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

import app.random.AbstractJavaRandom

/**
 * [AbstractJavaRandom] adopter for `java.util.concurrent.ThreadLocalRandom` class.
 */
class ThreadLocalRandomImpl : AbstractJavaRandom() {
    override val javaRandom: Random
        get() = ThreadLocalRandom.current()

    /**
     * ThreadLocalRandom throws IllegalArgumentException when until is not positive, or when from
     * is not below until.
     */
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
