/*
 * Runs as a coroutine body that submits a price offer for the article in the view model's args and
 * drives the shared uiState through loading, success and failure. The repository call is bracketed
 * by isLoading updates. A true result tracks a submission event with a count and posts a one-shot
 * offerSubmitted value, while a false result only clears loading. Any failure other than
 * cancellation builds an analytics payload from the navigation args, reports it and posts an error
 * message.
 */
package app.banner

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.NamedKey
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.ScreenCategory
import app.base.compose.Consumable
import app.errors2.InvalidApiRequestException
import app.tracking.OfferTrackingEvent
import app.tracking.TrackingInteraction
import app.promo.articleStatusName
import app.promo.offerTypeLabel
import app.analytics4.AnalyticsParameter.ErrorType as ErrorDimension
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import java.math.BigDecimal
import money.Money

public class CreatePriceOfferCoroutine(
    public val viewModel: SubmitOfferViewModel,
    public val priceOffer: Money,
    public val shippingOption: LegacyShippingOption,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        val category = ScreenCategory.PDP
        try {
            viewModel.uiState.update { it.copy(isLoading = true) }
            // Money holds cents, so the amount becomes a decimal with scale 2: 12345 cents gives
            // 123.45.
            val created = viewModel.priceOfferRepository.createPriceOffer(
                viewModel.args.articleId,
                BigDecimal.valueOf(priceOffer.cents, 2),
                shippingOption,
            )
            viewModel.uiState.update { it.copy(isLoading = false) }
            if (created) {
                viewModel.trackOfferEvent(OfferTrackingEvent.OfferSubmitted, includeCount = true)
                viewModel.uiState.update { it.copy(offerSubmitted = Consumable(Unit)) }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as a
            // failed submission and shown to the user.
            throw e
        } catch (e: Throwable) {
            // This map keeps insertion order, and each optional arg is added only when it is
            // non-null, so the payload can shrink to the product id alone.
            val dimensions = LinkedHashMap<NamedKey, Any>()
            val args = viewModel.args
            dimensions[ItemDimension.ProductId] = args.articleId
            val categoryId = args.categoryId
            if (categoryId != null) {
                dimensions[ItemDimension.ProductCategory] = categoryId
            }
            val articleStatus = args.articleStatus
            if (articleStatus != null) {
                dimensions[ItemDimension.ArticleStatus] = articleStatusName(articleStatus)
            }
            val offerType = args.offerType
            if (offerType != null) {
                dimensions[ItemDimension.ProductFormat] = offerTypeLabel(offerType)
            }
            val condition = args.itemCondition
            if (condition != null) {
                dimensions[ItemDimension.ProductCondition] = condition
            }
            val sellerId = args.sellerId
            if (sellerId != null) {
                dimensions[ItemDimension.SellerId] = sellerId
            }
            // Other failures carry no error dimension.
            if (e is InvalidApiRequestException) {
                // error code dimension is "<statusCode>_<errorCode>"
                dimensions[ErrorDimension] = e.code.toString() + "_" + e.key
            }
            AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                viewModel.analyticsManager,
                HitKind.EventHit,
                OfferTrackingEvent.ErrorSubmittingOffer,
                Activity2.BuyingActivity,
                TrackingInteraction.MakeOffer,
                category,
                payload = dimensions,
            )
            // Sets the message and clears loading in one state update, so no intermediate state
            // has the error without loading cleared.
            viewModel.uiState.update {
                it.copy(
                    errorMessage = Consumable(ofStringRes(R.string.Checkout_OrderError_TechnicalErrorMessage)),
                    isLoading = false,
                )
            }
        }
    }
}
