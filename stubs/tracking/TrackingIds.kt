// Stand-in for the athena tracking ids of the maker's SDK (not served): the ids events are sent under.
@file:JvmName("TrackingIds")

package tracking

import athena.AthenaConfig

/** The app's tracking id; null until analytics is configured. */
val trackId: String? get() = AthenaConfig.appId

/** The id the privacy-policy click is reported under. */
val PRIVACY_POLICY_CLID: String? get() = AthenaConfig.appId
