package com.transsion.common.bean

/** Links of the user agreement and privacy policy pages for a language. */
data class PrivacyLinkBean(
    var userAgreementUrl: String? = null,
    var privacyPolicy: String? = null
)
