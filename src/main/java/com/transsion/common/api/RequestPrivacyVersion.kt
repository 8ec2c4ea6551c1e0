/*
 * Requests the privacy popup version for the device's current default language.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.PrivacyVersionBean
import java.util.Locale

suspend fun requestPrivacyVersion(): BaseResult<PrivacyVersionBean> {
    // Only the language code, such as "en", with no region part.
    val language = Locale.getDefault().language
    return UserRepository.mClient.getPrivacyPopup(language)
}
