package com.transsion.common.utils

import com.transsion.common.global.Contants
import xlog.Logger2
import java.util.Date

object LogPrinter {

    /**
     * getLogPrefix() is used as the format pattern with the current Date; Logger2.init() runs
     * before every log.
     */
    fun HiLogD(content: String) {
        val msg = Contants.getLogPrefix().format(Date()) + "  " + content
        Logger2.init()
        Logger2.instance.log(3, msg)
    }

    fun HiLogI(content: String) {
        val msg = Contants.getLogPrefix().format(Date()) + "  " + content
        Logger2.init()
        Logger2.instance.log(4, msg)
    }

}
