/*
 * Holds a watch-dial background bitmap, its thumbnail and a screen timeout in seconds, plus
 * companion constants that number compression types from 1 to 5 in declaration order.
 */
package com.transsion.spi.devicemanager.device.watch

import android.graphics.Bitmap

data class WatchDialBackgroundBean(
    /**数据文件*/
    var bitmap: Bitmap?,
    /**缩略图*/
    var thumBitmap: Bitmap?,
    /**单位s ，0 代表常亮*/
    val timeout: Int = 30
) {
    /*压缩类型*/
    companion object {
        /**lzo 压缩格式*/
        val TYPE_LZO = 1

        /**去重压缩算法*/
        val TYPE_RGB_DEDUPLICATION = TYPE_LZO + 1

        /**RGB逐行压缩格式*/
        val TYPE_RGB_LINE = TYPE_RGB_DEDUPLICATION + 1

        /**思澈压缩*/
        val TYPE_SIFLI = TYPE_RGB_LINE + 1

        /**原文件传输，不压缩*/
        val TYPE_ORIGINAL = TYPE_SIFLI + 1
    }
}
