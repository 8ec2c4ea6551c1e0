package com.transsion.common.global

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * App-wide constants: date/time formats, the height and weight pickers' values, placeholder links.
 */
object Contants {

    /** Day keys of the database and the cloud API, e.g. 2024-05-01. */
    @JvmField
    val mDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** Time of day, e.g. 08:30:00. */
    @JvmField
    val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)

    /** Request time stamps and ids, e.g. 20240501083000123. */
    @JvmField
    val mTimeFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US)

    /** Weight records of the cloud API, e.g. 2024-05-01 08:30:00. */
    @JvmField
    val mWeightDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    private val logPrefix = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /** The time stamp that starts every log line. */
    @JvmStatic
    fun getLogPrefix(): SimpleDateFormat = logPrefix

    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()

    /** Languages whose numbers are written with US digits and a plain "km". */
    @JvmField
    val US_FORMAT_LANGUAGES = arrayOf("ar", "fa", "ur", "bn", "ne", "mr", "my")

    /** Height picker values, cm. */
    @JvmField
    val heightList: Lazy<List<String>> = lazy { (50..250).map { it.toString() } }

    /** Weight picker values (whole kg; the decimal comes from its own list). */
    @JvmField
    val weightList: Lazy<List<String>> = lazy { (10..250).map { it.toString() } }

    @JvmField
    var isDebug = false

    const val USER_AGREEMENT_URL = "https://api.health.example/h5/user-agreement.html"
    const val PRIVACY_POLICY_URL = "https://api.health.example/h5/privacy-policy.html"
    const val H5_URL = "https://api.health.example/h5/background-run.html"
    const val H5_TEST_URL = "https://test-api.health.example/h5/background-run.html"
    const val QR_HOT_LINK_STR = "https://api.health.example/download"
}
