/*
 * Fetches payment details for one order, payin and redirect result over and over, emitting each
 * result with a one-second pause between fetches.
 */
package payment

import app.common2.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import torvotor.PaymentDetailsDomainModel

internal class PaymentStatusPoller(
    private val interactor: TorvoTorInteractor,
    private val orderId: String,
    private val payinId: String,
    private val redirectResult: String,
) {
    suspend fun collect(collector: FlowCollector<Result<PaymentDetailsDomainModel>>) {
        // The loop has no exit of its own; it ends only when the collecting coroutine is cancelled
        // or emit throws.
        while (true) {
            collector.emit(
                interactor.paymentRepository.fetchPaymentDetails(orderId, payinId, redirectResult)
            )
            delay(1000)
        }
    }
}
