package com.example.fl_a_analytics

/**
 * The Athena event id (tid) the pages' events are sent under; null until the app sets it, and then
 * sendAthenaData only logs.
 */
object AthenaConstants {
    var eventId: Int? = null
}
