/*
 * One generic page: nullable items, paging numbers, and a last flag defaulting false.
 */
package com.transsion.spi.devicemanager.device.watch

data class WatchPageBean<T>(
    val list: List<T>?,
    val pageNum: Int,
    val pageSize: Int,
    val count: Int,
    val last: Boolean = false
)
