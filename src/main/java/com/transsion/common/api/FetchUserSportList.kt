package com.transsion.common.api

/**
 * Fetches the user's sport list from the server.
 *
 * @return Result holding a map of string keys to lists of integers.
 */
internal suspend fun fetchUserSportList() =
    UserRepository.mClient.getMonthlyData()
