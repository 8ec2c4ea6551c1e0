package com.transsion.spi.devicemanager.device.watch

data class WatchDialLayoutBean(
    /*时间位置 顶部 底部*/
    var timePosition: Int = 0,
    /*时间以上内容*/
    var timeTopContent: Int = 0,
    /*时间以下内容*/
    var timeBottomContent: Int = 0,
    /*时间颜色*/
    var textColor: Int = 0,
    /*相机拍照的 图片 md5 ，有照片时有值*/
    var backgroundPictureMd5: String,
    var height: Int = 0,
    var width: Int = 0,
    var thumHeight: Int = 0,
    var thumWidth: Int = 0,
) {

    /**
     * Values for timePosition; 0 matches the field default, so a new layout starts with the time
     * on top.
     */
    object WatchDialTimePosition {
        /*常规：时间位置展示在上 显示信息在下*/
        var WATCH_FACE_TIME_TOP = 0

        /*中心：时间位置展示在下 显示信息在上*/
        var WATCH_FACE_TIME_BOTTOM = 1
    }

    /**
     * Values for timeTopContent and timeBottomContent, both defaulting to 0.
     */
    object WatchDialTimeContent {
        var WATCH_FACE_CONTENT_CLOSE = 0
        var WATCH_FACE_CONTENT_DATE = 1 //日期
        var WATCH_FACE_CONTENT_SLEEP = 2 //睡眠
        var WATCH_FACE_CONTENT_HEART_RATE = 3 //心率
        var WATCH_FACE_CONTENT_STEP = 4 //脚步
    }
}
