package com.transsion.module.device.view.share

import com.transsion.common.utils.LogUtil

/** LogUtil.debug and info with the message built lazily, as this package's callers write it. */
internal inline fun LogUtil.debug(mes: () -> String) = debug(mes())
internal inline fun LogUtil.info(mes: () -> String) = info(mes())
