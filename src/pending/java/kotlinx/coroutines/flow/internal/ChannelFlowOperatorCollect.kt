/*
 * Exposes ChannelFlowOperator's i under a public suspend name, forwarding the collector.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

public suspend fun ChannelFlowOperator<Any?, Any?>.collectWithContextUndispatched(collector: FlowCollector<Any?>) = i(collector)
