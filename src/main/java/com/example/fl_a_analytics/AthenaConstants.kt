package com.example.fl_a_analytics

import athena.AthenaUtils

/**
 * The Athena event id (tid) the pages' events are sent under: the app's Athena id; null until the
 * app sets one, and then sendAthenaData only logs.
 */
object AthenaConstants {
    val eventId: Int?
        get() = AthenaUtils.getAthenaPageId()?.toIntOrNull()
}
