/*
 * Turns a verification-status flow into a CtaState flow by handing the source a StateEventMapper
 * that wraps each downstream collector.
 */
package app.checkout2

import address2.CtaState
import app.article2.VerificationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedStateFlow(
    private val source: Flow<VerificationStatus>,
) : Flow<CtaState> {
    override suspend fun collect(collector: FlowCollector<CtaState>) {
        source.collect(StateEventMapper(collector))
    }
}
