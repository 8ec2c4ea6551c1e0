/*
 * Stores a received privacy link in the caller's holder, then logs it at debug level.
 */
package com.transsion.common.api

import com.transsion.common.bean.PrivacyLinkBean
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

fun handlePrivacyLinkSuccess(
    it: PrivacyLinkBean,
    result: Ref.ObjectRef<PrivacyLinkBean>
) {
    result.element = it
    LogUtil.debug("getPrivacyLink onSuccess $it")
}
