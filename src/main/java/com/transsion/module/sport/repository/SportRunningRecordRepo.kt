package com.transsion.module.sport.repository

import android.content.Context
import com.transsion.baselib.utils.DataStoreUtil

/**
 * Phone workout records. Only what the home screen asks is here: whether the last workout was cut
 * off. The countdown of a workout stores "key_motion_interrupt" = 3 and finishing it stores the
 * service state; the home screen stores -1 once it has told the user.
 */
object SportRunningRecordRepo {

    /** True when the last workout started (flag 3) and never finished. */
    suspend fun isDgmVersion(context: Context): Boolean =
        DataStoreUtil.output(context, "key_motion_interrupt", -1) == 3
}
