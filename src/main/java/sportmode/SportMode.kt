package sportmode

/** Record with the fused (Google) provider instead of the system GPS provider. */
@JvmField
var SPORT_MODE = false

/** Debug recording: mock-provider fixes are accepted and more is logged. */
@JvmField
var SPORT_DEBUG_MODE = false
