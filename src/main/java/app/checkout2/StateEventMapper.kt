/*
 * Maps each verification status to a CtaState and passes it on. VALID enables, VERIFYING shows
 * loading, and every other status, including INVALID and UNKNOWN, disables.
 */
package app.checkout2

import address2.CtaState
import app.article2.VerificationStatus
import kotlinx.coroutines.flow.FlowCollector

class StateEventMapper(
    private val downstream: FlowCollector<CtaState>,
) : FlowCollector<VerificationStatus> {
    override suspend fun emit(value: VerificationStatus) {
        val result = when (value) {
            VerificationStatus.VALID -> CtaState.Enabled
            VerificationStatus.VERIFYING -> CtaState.Loading
            else -> CtaState.Disabled
        }
        downstream.emit(result)
    }
}
