/*
 * Receives the outcome of UrlFactory initialisation and writes it back through shared Ref holders.
 * On success it stores the domain resolved for defaultDomain, and on either outcome it cancels the
 * job held in job.
 */
package com.transsion.baselib.net

import com.transsion.baselib.utils.LogHelper
import gslb.UrlFactory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class GslbInitCallback(
    private val domain: Ref.ObjectRef<String>,
    private val defaultDomain: String,
    private val job: Ref.ObjectRef<Job?>
) : UrlFactory.InitCallback {
    override fun onInitSuccess(map: HashMap<*, *>?) {
        LogHelper.log("gslb onInitSuccess map:$map")
        domain.element = UrlFactory.getDomain(defaultDomain, true)
        LogHelper.log("gslb domain:${domain.element}")
        job.element?.cancel(null)
    }

    override fun onInitFail() {
        LogHelper.log("gslb onInitFail")
        // On failure the domain holder keeps whatever value it already had.
        job.element?.cancel(null)
    }
}
