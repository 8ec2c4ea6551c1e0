/*
 * Requests the privacy agreement link for the given language from UserRepository's shared client.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.PrivacyLinkBean

suspend fun requestPrivacyLink(language: String): BaseResult<PrivacyLinkBean> =
    UserRepository.mClient.getPrivacyAgreement(language)
