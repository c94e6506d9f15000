package checkout.payment.description

import app.common2.Result2
import article.ArticleDomainModel
import kotlinx.coroutines.flow.Flow

/**
 * The payment description screen's order (missing: written from its view model's calls): the order's article, and
 * the order marked as paid.
 */
interface DescriptionPaymentInteractor {
    val article: Flow<ArticleDomainModel>

    suspend fun markAsPaid(orderId: String): Result2<Unit>
}
