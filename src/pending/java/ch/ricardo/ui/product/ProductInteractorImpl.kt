package ch.ricardo.ui.product

import ui.product.events.OfferStatus
import app.search.filter.ShippingType
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.AuctionInfo
import ch.ricardo.shared.data.models.response.product.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import money2.Currency as Money
import data.product.ProductRepository
import qna.QnARepository
import qna.Question
import qna.QuestionAnswer2
import tracking.CrashlyticsTracker
import translation.TranslateRepository
import ui.product.events.LeadingBidder
import ui.product.events.LeadingBidderWithAuctionLimit
import ui.product.events.ProductRepository as ProductInteractor
import ui.product.events.ShippingInformation

internal class ProductInteractorImpl(
    private val defaultDispatcher: CoroutineDispatcher,
    private val repository: ProductRepository,
    private val qnARepository: QnARepository,
    private val translateRepository: TranslateRepository,
    private val crashlytics: CrashlyticsTracker
) : ProductInteractor {
    /**
     * Shipping options are cleaned up and the Q&A is stored before the product is returned.
     */
    override suspend fun fetchProduct(articleId: String, ppiDocument: String?): Product {
        val product = repository.fetchProduct(articleId, ppiDocument)
        // Sanitizing runs on defaultDispatcher, which keeps the list work off the caller's
        // dispatcher.
        val shippingOptions =
            withContext(defaultDispatcher) { sanitizeShippingOptions(product.shippingOptions) }
        qnARepository.saveQuestions(
            articleId = articleId,
            questionsAnswers = product.questionsAnswers.map {
                // Each question and answer gets an empty translation map. A missing answer stays
                // null.
                QuestionAnswer2(
                    id = it.id,
                    question = Question(
                        it.question.id,
                        it.question.text,
                        emptyMap(),
                        it.question.nickname,
                        it.question.userId,
                        it.question.creationDate,
                        it.question.isSeller,
                        it.question.isEdited,
                        it.question.language
                    ),
                    answer = it.answer?.let { answer ->
                        Question(
                            answer.id,
                            answer.text,
                            emptyMap(),
                            answer.nickname,
                            answer.userId,
                            answer.creationDate,
                            answer.isSeller,
                            answer.isEdited,
                            answer.language
                        )
                    }
                )
            }
        )
        // If sanitizing left the list equal to the original, the original instance is kept.
        // Otherwise the sanitized list replaces it.
        return product.copy(shippingOptions = shippingOptions.takeUnless { it == product.shippingOptions }
            ?: product.shippingOptions)
    }

    override suspend fun getAuctionInfo(articleId: String, money: Money?): AuctionInfo {
        return repository.fetchAuctionInfo(articleId, money)
    }

    override fun buildState(
        shippingInformation: ShippingInformation,
        offerStatus: OfferStatus
    ): ShippingOptions {
        // The options are editable only when the user is a leading bidder and there are at least
        // two options. For example, a leading bidder with two options gets Editable2, and with one
        // option gets NonEditable.
        return if ((offerStatus is LeadingBidderWithAuctionLimit || offerStatus is LeadingBidder) and (shippingInformation.shippingOptions.size > 1)) ShippingOptions.Editable2(
            shippingInformation
        )
        else ShippingOptions.NonEditable(shippingInformation)
    }

    /**
     * An empty list gives false.
     */
    override suspend fun containsPickupShipping(shippingOptions: List<LegacyShippingOption>): Boolean =
        withContext(defaultDispatcher) {
            shippingOptions.any { it.methodId == ShippingType.PICKUP.filterCode }
        }
}
