/*
 * Delivers events by a string type to coroutine subscribers through one shared flow per type.
 * observeEvent creates or reuses the wrapper and counts subscribers; once that subscriber's
 * collection ends, the count drops and the entry is removed at zero. postEvent emits only when an
 * entry exists, so events posted with nobody observing are lost.
 */
package com.transsion.module.sport.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object EventBusFlow {

    private val flows = ConcurrentHashMap<String, FlowWrapper>()


    class FlowWrapper {
        val subscriberCount = AtomicInteger(0)
        val sharedFlow = MutableSharedFlow<Any?>()

        suspend fun collect(collector: FlowCollector<Any?>) {
            sharedFlow.collect(collector)
        }
    }

    fun observeEvent(
        eventType: String,
        scope: CoroutineScope,
        onReceived: (Any?) -> Unit
    ) {

        // compute runs atomically per key, so concurrent observers of one type share a single
        // wrapper and each adds exactly one to its count.
        val mutableSharedFlow: FlowWrapper = flows.compute(eventType) { _, existing ->
            (existing ?: FlowWrapper()).also { it.subscriberCount.getAndIncrement() }
        }!!

        scope.launch {
                mutableSharedFlow.collect {
                    onReceived.invoke(it)
                }

        }.invokeOnCompletion {
            // drop the event type once its last subscriber is gone
            flows.computeIfPresent(eventType) { _, wrapper ->
                if (wrapper === mutableSharedFlow && wrapper.subscriberCount.decrementAndGet() == 0) null else wrapper
            }
        }
    }


    fun postEvent(
        eventType: String,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
        parameter: List<Any?>? = null
    ) {
        flows[eventType]?.let {
            coroutineScope.launch {
                // The flow has no replay or buffer, so emit suspends until every current collector
                // has taken the value.
                it.sharedFlow.emit(parameter)
            }
        }
    }


}
