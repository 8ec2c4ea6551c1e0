package callbacks

/** A callback given the clicked view (or an observed value): Kotlin's one-argument function. */
typealias FlipperCallback = (Any?) -> Unit
