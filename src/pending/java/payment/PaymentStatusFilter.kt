/*
 * Emits each fetched payment result downstream, then tells the caller whether to keep polling.
 */
package payment

import app.common2.Result
import app.common2.getOrNull
import kotlinx.coroutines.flow.FlowCollector
import torvotor.PaymentDetailsDomainModel
import status.PaymentStatus

class PaymentStatusFilter {

    suspend operator fun FlowCollector<Result<PaymentDetailsDomainModel>>.invoke(result: Result<PaymentDetailsDomainModel>): Boolean {
        emit(result)
        val status = result.getOrNull()?.status
        // Polling continues while the status is PENDING or the fetch failed; a success with any
        // other status stops it.
        val continuePolling = status == PaymentStatus.PENDING || result is Result.Error
        return continuePolling
    }
}
