/*
 * Groups card records with a count and a URL byte limit.
 */
package com.transsion.spi.devicemanager.device.watch

data class WatchElectronCardInfoBean(
    val count: Int,
    val urlBytesLimit: Int,
    val electronCardList: List<WatchElectronCardBean>
)
