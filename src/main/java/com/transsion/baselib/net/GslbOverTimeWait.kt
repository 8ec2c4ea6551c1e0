/*
 * Starts UrlFactory initialisation with this callback and then suspends for five seconds, giving
 * the callback time to set the domain.
 */
package com.transsion.baselib.net

import android.content.Context
import com.transsion.baselib.utils.LogHelper
import gslb.UrlFactory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

suspend fun gslbOverTimeWait(context: Context, defaultDomain: String, domain: Ref.ObjectRef<String>, job: Ref.ObjectRef<Job?>) = coroutineScope {
    UrlFactory.init(context, arrayOf(defaultDomain), GslbInitCallback(domain, defaultDomain, job))
    // If the callback cancels the job running this wait, delay throws and the timeout log below is
    // not reached.
    delay(5000L)
    LogHelper.log("gslb over time")
}
