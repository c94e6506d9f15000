package bankpayment.domain

import app.checkout.order.OrderRepository
import app.common2.Result2
import app.error3.AppError
import article.ArticleDomainModel
import ch.ricardo.data.models.response.torlaZo.beneficiary
import torlazo.TorlaZoDataSource

/**
 * The order's payment slip from the backend (red-slip) as the screen's article and slip (the order id is the
 * payment's purpose), and the order marked as paid through the order repository.
 */
class BankPaymentInteractorImpl(
    private val torlaZoDataSource: TorlaZoDataSource,
    private val orderRepository: OrderRepository,
) : BankPaymentInteractor {

    override suspend fun loadPaymentInfo(orderId: String): Result2<PaymentInfo> = runCatching {
        val slip = torlaZoDataSource.fetchTorlaZoInformation(orderId)
        val article = slip.articleDetails
        PaymentInfo(
            article = ArticleDomainModel(article.imageUrl, article.title, orderId, article.price),
            torlaZo = RedSlipInfo(slip.iban, slip.beneficiary(), article.price, orderId),
        )
    }.fold({ Result2.Success(it) }, { Result2.Error(AppError.ServiceError.UnknownError) })

    override suspend fun markAsPaid(orderId: String): Result2<Unit> =
        runCatching { orderRepository.markAsPaidWithBank(orderId) }.fold({ Result2.Success(Unit) }, { Result2.Error(AppError.ServiceError.UnknownError) })
}
