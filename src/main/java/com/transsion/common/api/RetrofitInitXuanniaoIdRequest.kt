/*
 * Reads the value stored under the "open_id_palm" key through DataStoreUtil, passing
 * UserRepository's application.
 */
package com.transsion.common.api

import com.transsion.baselib.utils.DataStoreUtil

class RetrofitInitXuanniaoIdRequest {
    suspend operator fun invoke(): String = DataStoreUtil.output(UserRepository.mApplication, "open_id_palm", "")
}
