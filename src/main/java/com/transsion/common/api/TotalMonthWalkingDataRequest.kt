package com.transsion.common.api

import java.util.TreeMap

/**
 * Fetches total monthly walking data from the remote server.
 *
 * Builds the request body from the given parameter map and passes it to the client.
 *
 * @return Result holding a PageBean of walking motion records.
 */
internal suspend fun requestTotalMonthWalkingData(map: TreeMap<String, Any?>) =
            UserRepository.buildJsonBody(map).let {
                // TreeMap iterates keys in sorted order, so the body's field order is
                // deterministic.
                UserRepository.mClient.getFastWalkingData(it)
            }
