/*
 * Gives each thread its own java.util.Random, created on that thread's first access, so concurrent
 * callers never contend on a single instance.
 */
package app.random

import java.util.Random

/**
 * [AbstractJavaRandom] backed by a thread-local [java.util.Random].
 */
class ThreadLocalImplRandom : AbstractJavaRandom() {
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val javaRandom: java.util.Random
        get() = implStorage.get()
}
