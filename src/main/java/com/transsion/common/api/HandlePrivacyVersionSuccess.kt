/*
 * Stores a received privacy version in the caller's holder and logs it.
 */
package com.transsion.common.api

import com.transsion.common.bean.PrivacyVersionBean
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

fun handlePrivacyVersionSuccess(
    it: PrivacyVersionBean,
    result: Ref.ObjectRef<PrivacyVersionBean>
) {
    // Overwrites any earlier value, so the caller reads the latest one.
    result.element = it
    LogUtil.error("getPrivacyVersion request $it")
}
