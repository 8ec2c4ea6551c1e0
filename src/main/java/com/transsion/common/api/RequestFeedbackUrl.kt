package com.transsion.common.api

import com.transsion.baselib.net.BaseResult

internal suspend fun requestFeedbackUrl(language: String): BaseResult<String> {
    // The language code becomes the final path segment of the request URL.
    return UserRepository.mClient.getByUrl("https://api.health.example/health/questionnaire/sys/language/" + language)
}
