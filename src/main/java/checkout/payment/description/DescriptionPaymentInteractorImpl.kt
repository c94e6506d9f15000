package checkout.payment.description

import app.checkout.order.OrderRepository
import app.checkout.sellerdetails.SellerDetailsMapper
import app.common2.Result2
import app.error3.AppError
import article.ArticleDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The order's article from its details (as the cash payment's interactor maps them); an order that can't be
 * fetched ends the flow with an error, which the screen shows. Marking as paid goes through the order repository.
 */
class DescriptionPaymentInteractorImpl(
    private val orderId: String,
    private val orderRepository: OrderRepository,
    private val sellerDetailsMapper: SellerDetailsMapper,
) : DescriptionPaymentInteractor {

    override val article: Flow<ArticleDomainModel> = flow {
        when (val order = orderRepository.fetchOrderDetails(orderId)) {
            is Result2.Success -> emit(sellerDetailsMapper.toArticleDomainModel(order.data))
            is Result2.Error -> error("order $orderId: ${order.error}")
        }
    }

    override suspend fun markAsPaid(orderId: String): Result2<Unit> =
        runCatching { orderRepository.markAsPaidWithBank(orderId) }.fold({ Result2.Success(Unit) }, { Result2.Error(AppError.ServiceError.UnknownError) })
}
