package com.transsion.common.api

import com.transsion.baselib.net.BaseResult

internal suspend fun requestFeedbackUrl(language: String): BaseResult<String> {
    // A path under the client's base URL; the language code becomes its final segment.
    return UserRepository.mClient.getByUrl("questionnaire/sys/language/" + language)
}
