package com.transsion.spi.devicemanager.device.watch

import java.io.File

/**
 *       表盘上传文件
 */

data class WatchDialUploadFileBean(
    /*绑定的设备*/
    val uploadDeviceMac: String,
    /*表盘 id */
    val dialId: Long,
    /*表盘index*/
    val dialIndex: Int,
    /*上传的文件*/
    val uploadFile: File
) {

    /*表盘类型*/
    companion object {
        /**一级表盘*/
        const val DIAL_INDEX_ONE = 1

        /**二级表盘*/
        const val DIAL_INDEX_TWO = 2

        /**三级表盘*/
        const val DIAL_INDEX_THREE = 3

        /**定制表盘*/
        const val DIAL_INDEX_CUSTOM = 4

        /**下载表盘*/
        const val DIAL_INDEX_DOWNLOAD = 5
    }
}
