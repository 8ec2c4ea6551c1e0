/*
 * Immutable record pairing an integer id with a title and URL.
 */
package com.transsion.spi.devicemanager.device.watch

data class WatchElectronCardBean(
    val id: Int,
    val title: String,
    val url: String
)
