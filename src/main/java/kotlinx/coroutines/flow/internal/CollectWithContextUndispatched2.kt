package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Block that lets the operator collect its upstream into the collector it receives.
internal fun <S, T> collectWithContextUndispatchedBlock(
    operator: ChannelFlowOperator<S, T>
): suspend (FlowCollector<T>) -> Unit = { collector -> operator.flowCollect(collector) }
