/*
 * Empty-data handler for the sync-info request; it only logs an error.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

internal suspend fun onSyncInfoEmpty() {
    LogUtil.error("data#syncInfo onDataEmpty")
}
