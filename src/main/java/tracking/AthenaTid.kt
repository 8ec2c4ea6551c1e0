package tracking

/**
 * The app's Athena analytics id. The sources do not hold it: it stays unset (no event is sent)
 * until the build that has one sets it.
 */
var athenaTid: Int? = null
