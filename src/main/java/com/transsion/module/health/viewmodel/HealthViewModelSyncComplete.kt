/*
 * Reloads data only after a successful sync, but always clears the loading flag.
 */
package com.transsion.module.health.viewmodel

private suspend fun HealthViewModel.onSyncAndLoadResult(synced: Boolean) {
    if (synced)
        loadData()
    loadingLive.value = false
}
