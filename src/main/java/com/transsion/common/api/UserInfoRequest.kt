package com.transsion.common.api

import java.util.TreeMap

/**
 * Sends a user info request to the server.
 *
 * Builds a JSON body from the parameter map and passes it to the client to fetch user information.
 *
 * @return Result holding the UserInfoBean from the server response.
 */
internal suspend fun requestUserInfo(map: TreeMap<String, Any?>) =
        UserRepository.buildJsonBody(map).let {
            // Builds the body the same way as the walking request, in sorted key order.
            UserRepository.mClient.getUserInfo(it)
        }
