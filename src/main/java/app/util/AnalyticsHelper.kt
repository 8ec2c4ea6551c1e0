package app.util

import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.utils.DataUtil

/** Analytics events of the sport screens, written to the app log (as the sign-in flow's FAReport). */
object AnalyticsHelper {
    /** Reports [event] with up to two parameters; a null key leaves its parameter out. */
    @JvmStatic
    fun trackEvent(event: String, key1: String?, value1: String?, key2: String?, value2: String?) {
        val params = listOfNotNull(
            key1?.let { "$it=$value1" },
            key2?.let { "$it=$value2" }
        ).joinToString(",")
        LogUtil.info("AnalyticsHelper event:$event params:[$params]")
    }

    /** The analytics name of a sport type (DataUtil.SportType codes). */
    @JvmStatic
    fun sportTypeToString(type: Int): String = when (type) {
        DataUtil.SportType.TYPE_RINNING -> "run"
        DataUtil.SportType.TYPE_WALKING -> "walk"
        DataUtil.SportType.TYPE_BIKING -> "ride"
        else -> "other"
    }
}
