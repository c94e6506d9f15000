/*
 * Loads torlazo data for an order and publishes it as PaymentDetails only when the data has a
 * tracking number.
 */
package ch.ricardo.ui.checkout.payment

import kotlinx.coroutines.delay
import payments.PaymentDetails
import payments.PaymentViewModel
import prices.toBigDecimal

/**
 * Waits 600 ms, then loads the torlazo. Repository errors propagate to the caller.
 */
suspend fun PaymentViewModel.fetchTorlazoInformation(orderId: String) {
    delay(600)

    val response = torlazoRepository.getTorlazo(orderId)

    // With an empty tracking number nothing is published, and loading is switched on instead.
    if (response.trackingNumber.isNotEmpty()) {
        paymentDetails.value = PaymentDetails(
            orderId = orderId,
            articleTitle = response.article.title,
            price = response.article.price.toBigDecimal(),
            isTorlazo = true,
            articleSubtitle = response.article.subtitle,
            orderNumber = response.orderNumber,
            torlazo = response
        )
    } else {
        setLoading(true)
    }
}
