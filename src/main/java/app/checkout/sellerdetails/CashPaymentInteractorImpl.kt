/*
 * Builds SellerDetails for an order by fetching the order details and the seller contact details
 * from the order repository and passing both through the mapper. Only the order-details result
 * decides between success and failure.
 */
package app.checkout.sellerdetails

import app.checkout.order.OrderRepository
import app.common2.Result2

/**
 * Implementation of the [CashPaymentInteractor] interface.
 * It combines the order details and the seller contact details from the [OrderRepository]
 * and maps them into [SellerDetails].
 */


class CashPaymentInteractorImpl (
    private val orderRepository: OrderRepository,
    private val cashPaymentMapper: SellerDetailsMapper,
) : CashPaymentInteractor {

    override suspend fun getSellerDetails(orderId: String): Result2<SellerDetails> {
        // Fetched before the order-details call and whatever its outcome; the value goes straight
        // into the mapper.
        val sellerContacDetails = orderRepository.fetchSellerContactDetails(orderId)
        // An Error from the order-details fetch is returned unchanged, and the contact details
        // fetched above are then unused.
        return when (val orderDetailsResponse = orderRepository.fetchOrderDetails(orderId)) {
            is Result2.Success -> {
                val articleDomainModel = cashPaymentMapper.toArticleDomainModel(orderDetailsResponse.data)
                val sellerContactDetails = cashPaymentMapper.toContactDetails(sellerContacDetails)
                val addressDetails = cashPaymentMapper.toAddressDetails(sellerContacDetails)
                Result2.Success(
                    SellerDetails(
                        articleDomainModel = articleDomainModel,
                        contactDetailsDomainModel = sellerContactDetails,
                        addressDetailsDomainModel = addressDetails,
                    )
                )
            }
            is Result2.Error -> orderDetailsResponse
        }
    }
}
