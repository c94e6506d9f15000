/*
 * After a 600 ms delay, loads the seller's contact details for the order. It then publishes
 * PaymentDetails built from the args plus the fetched order number and details, marked as not
 * torlazo.
 */
package ch.ricardo.ui.checkout.payment

import kotlinx.coroutines.delay
import payments.PaymentDetails
import payments.PaymentViewModel

suspend fun PaymentViewModel.fetchSellerContactDetails(args: PaymentArgs) {
    delay(600)

    val sellerContactDetails = orderRepository.getSellerContactDetails(args.orderId)

    paymentDetails.value = PaymentDetails(
        orderId = args.orderId,
        articleTitle = args.title,
        price = args.price,
        deliveryInfo = args.deliveryInfo,
        articleSubtitle = args.subtitle,
        orderNumber = sellerContactDetails.orderNumber,
        sellerContactDetails = sellerContactDetails,
        isTorlazo = false
    )
}
