package app.banner

import app.analytics5.EventSource
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.ScreenCategory
import app.base.compose.Consumable
import app.errors2.InvalidApiRequestException
import app.makeoffer.tracking.MakeOfferAction
import app.makeoffer.tracking.MakeOfferLabel
import app.promo.articleStatusName
import app.promo.offerTypeLabel
import app.tracking.ErrorDimension
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModelKt
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import money2.MoneyConverter
import pricing4.Money

/**
 * Submits a price offer and reports the outcome through viewModel.state. Failures are tracked and
 * shown as an error message rather than rethrown.
 */
public class CreatePriceOfferCoroutine(
    public val viewModel: SubmitOfferViewModel,
    public val priceOffer: Money,
    public val shippingOption: LegacyShippingOption,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        val category = ScreenCategory.PriceOffer
        try {
            viewModel.state.update { it.copy(isLoading = true) }
            val created = viewModel.priceOfferRepository.createPriceOffer(
                viewModel.args.articleId,
                MoneyConverter.convert(priceOffer),
                shippingOption,
            )
            // Loading is cleared whatever the result, and a false result emits neither a success
            // event nor an error.
            viewModel.state.update { it.copy(isLoading = false) }
            if (created) {
                viewModel.trackAction(MakeOfferAction.SubmitOfferSucceeded, category)
                // Consumable lets the success event be handled only once.
                viewModel.state.update { it.copy(offerSubmitted = Consumable(Unit)) }
            }
        } catch (e: Throwable) {
            // Insertion order is kept. Optional args are added only when non-null, so missing ones
            // are left out rather than sent empty.
            val dimensions = LinkedHashMap<Any, String>()
            val args = viewModel.args
            dimensions[ItemDimension.ArticleId] = args.articleId
            val categoryId = args.categoryId
            if (categoryId != null) {
                dimensions[ItemDimension.CategoryId] = categoryId
            }
            val articleStatus = args.articleStatus
            if (articleStatus != null) {
                dimensions[ItemDimension.ArticleStatus] = articleStatusName(articleStatus)
            }
            val offerType = args.offerType
            if (offerType != null) {
                dimensions[ItemDimension.OfferType] = offerTypeLabel(offerType)
            }
            val brand = args.brand
            if (brand != null) {
                dimensions[ItemDimension.Brand] = brand
            }
            val condition = args.condition
            if (condition != null) {
                dimensions[ItemDimension.Condition] = condition
            }
            val sellerId = args.sellerId
            if (sellerId != null) {
                dimensions[ItemDimension.SellerId] = sellerId
            }
            // Only InvalidApiRequestException carries codes. For example, statusCode 422 with
            // errorCode "x" becomes "422_x".
            if (e is InvalidApiRequestException) {
                // error code dimension is "<statusCode>_<errorCode>"
                dimensions[ErrorDimension.ErrorCode] = e.statusCode.toString() + "_" + e.errorCode
            }
            viewModel.tracker.trackEvent(
                category,
                MakeOfferAction.SubmitOfferFailed,
                HitKind.Error,
                MakeOfferLabel.SubmitOffer,
                EventSource.MakeOffer,
                customDimensions = dimensions,
            )
            // The error state also clears loading, because the failure may have happened before
            // the reset inside try.
            viewModel.state.update {
                it.copy(
                    errorMessage = Consumable(TextModelKt.ofStringRes(R.string.Checkout_OrderError_TechnicalErrorMessage)),
                    isLoading = false,
                )
            }
        }
    }
}
