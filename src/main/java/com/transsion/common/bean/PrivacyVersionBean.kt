package com.transsion.common.bean

/** Current version of the privacy agreement, for the GDPR dialog. */
data class PrivacyVersionBean(
    var agreementVersion: String? = null,
    var privacyPopupContent: String? = null
)
