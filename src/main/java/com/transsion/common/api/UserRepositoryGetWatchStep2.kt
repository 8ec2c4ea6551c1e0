/*
 * Sends the map as a JSON body to the step-record endpoint and returns the launched Job, with
 * every callback left empty.
 */
package com.transsion.common.api

import kotlinx.coroutines.Job
import java.util.TreeMap

suspend fun UserRepository.getWatchStep(map: TreeMap<String, Any>) : Job{
    return httpLaunchFlow({ mClient.getStepRecord(buildJsonBody(map))},

      onDataSuccess = {

      },
      onError = {

      },
      onDataEmpty = {

      }

        )
}
