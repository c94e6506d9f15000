/*
 * Holds the state and actions of a screen that submits a price offer with a chosen shipping option
 * for an article. The screen sets articleId, args, selectedShippingOption, minPrice and offerPrice
 * before calling anything else. createPriceOffer normalizes the price, asks PriceOfferRepository
 * to create the offer, then updates uiState on success or emits Retry or Error with a message on
 * failure. refreshSummary recomputes the displayed price, costs and total, and showDeliveryOptions
 * sends the delivery list through submitState. Success and failure are both reported to
 * AnalyticsManager.
 */
package ch.ricardo.ui.product.makeOffer.submitOffer

import androidx.compose.foundation.gestures.j_2
import ch.ricardo.base.BaseViewModel
import ch.ricardo.base.ErrorMessage
import ch.ricardo.data.exceptions.InvalidApiRequestException
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.data.priceOffer.PriceOfferRepository
import ch.ricardo.data.search.ShippingType
import ch.ricardo.data.util.normalize
import ch.ricardo.ui.checkout.changeDeliveryMethod.adapter.DeliveryMethodItem
import ch.ricardo.util.managers.AnalyticsKey
import ch.ricardo.util.managers.AnalyticsManager
import ch.ricardo.util.managers.LocaleManager
import ch.ricardo.util.managers.TrackingCategory
import ch.ricardo.util.managers.TrackingEvent
import ch.ricardo.util.managers.TrackingLocation
import ch.ricardo.util.managers.TrackingOutcome
import ch.ricardo.util.managers.TrackingSource
import ch.ricardo.util.managers.offerTypeLabel
import ch.ricardo.util.managers.productStatusLabel
import ch.ricardo.util.managers.shippingOptionLabel
import ch.ricardo.util.managers.shippingTypesLabel
import com.qxl.Client.R
import d.`R$drawable`
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SubmitOfferViewModel(
    dispatcher: CoroutineDispatcher,
    private val priceOfferRepository: PriceOfferRepository,
    private val analyticsManager: AnalyticsManager,
    private val localeManager: LocaleManager
) : BaseViewModel(dispatcher) {

    /**
     * Holds the summary shown on screen; refreshSummary copies it and createPriceOffer replaces it
     * whole on success.
     */
    val uiState: MutableStateFlow<SubmitOfferUiState> = MutableStateFlow(SubmitOfferUiState())
    /**
     * With spare buffer room and DROP_OLDEST, tryEmit does not suspend; once ten values are
     * unread, the oldest is dropped to make room.
     */
    val submitState: MutableSharedFlow<SubmitState> = MutableSharedFlow(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: MutableSharedFlow<SubmitOfferEvent> = MutableSharedFlow(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    var isBusy = false

    /**
     * These lateinit fields must be assigned before createPriceOffer, refreshSummary,
     * showDeliveryOptions or trackOffer run, or reading them throws.
     */
    lateinit var articleId: String
    lateinit var args: SubmitOfferArgs

    lateinit var selectedShippingOption: ShippingOption
    /**
     * When empty, refreshSummary shows "-" for price and total instead of parsing it.
     */
    var offerPrice: String = ""
    lateinit var minPrice: BigDecimal

    /**
     * Resubmits from the stored fields, not from the last call's arguments, so offerPrice and
     * selectedShippingOption must hold the values to send again.
     */
    override fun retry() {
        createPriceOffer(offerPrice, selectedShippingOption, true)
    }

    /**
     * isRetrying only decides whether a failure emits Retry or Error; the request itself is the
     * same.
     */
    fun createPriceOffer(offerPrice: String, shippingOption: ShippingOption, isRetrying: Boolean) {
        launchSafe(
            onError = {
                val dataMap = mutableMapOf(Pair(AnalyticsKey.ArticleId, articleId))
                args.category?.let { dataMap[AnalyticsKey.Category] = it }
                args.productStatus?.let { dataMap[AnalyticsKey.ProductStatus] = it.productStatusLabel()
                }
                args.offerType?.let { dataMap[AnalyticsKey.OfferType] = it.offerTypeLabel() }
                args.listingType?.let { dataMap[AnalyticsKey.ListingType] = it }
                args.region?.let { dataMap[AnalyticsKey.Region] = it }
                args.brand?.let { dataMap[AnalyticsKey.Brand] = it }
                if (it is InvalidApiRequestException) {
                    // Error code is the exception's group and key joined by an underscore.
                    dataMap[AnalyticsKey.ErrorCode] = "${it.group}_${it.key}"
                }
                analyticsManager.track(
                    TrackingSource.Submit, TrackingEvent.Failure, TrackingCategory.Offer, TrackingLocation.Product,
                    TrackingOutcome.Failure, data = dataMap
                )
                submitState.tryEmit(if (isRetrying) Retry else Error)
                when (it) {
                    is InvalidApiRequestException -> {
                        // API errors get a fixed technical-error title and a body translated from
                        // the error key; any other failure goes to handleError instead.
                        messages.tryEmit(
                            ErrorMessage(
                                title = resources().getString(R.string.Checkout_OrderError_TechnicalErrorMessage),
                                body = resources().translate(it.key),
                                isHtmlSupported = true
                            )
                        )
                    }
                    else -> handleError(it)
                }
            }
        ) {
            // Loading is emitted before the price is parsed, so a parse failure still follows it
            // with Retry or Error from onError.
            submitState.tryEmit(Loading)

            // Throws on text that is not a number, which sends control to onError.
            val normalizedPrice = offerPrice
                .toBigDecimal()
                .normalize()
            // A false result leaves uiState and analytics unchanged and emits nothing after
            // Loading.
            if (priceOfferRepository.createOffer(articleId, normalizedPrice, shippingOption)) {
                trackOffer(TrackingEvent.Success, TrackingSource.Submit, includeDeliveryCount = true)
                // The positional true is the first constructor field of SubmitOfferUiState,
                // followed by the price, the shipping label and the shipping cost.
                uiState.tryEmit(
                    SubmitOfferUiState(
                        true,
                        j_2.l(offerPrice.toBigDecimal()),
                        getShippingTypeLabel(shippingOption.shippingType),
                        j_2.l(shippingOption.price)
                    )
                )
            }
        }
    }

    /**
     * Example: with minPrice 10, "12.50" and "10" pass, "9.99" fails, and "abc" fails because it
     * does not parse.
     */
    fun isValidPrice(priceOfferText: String): Boolean =
        priceOfferText.toBigDecimalOrNull()?.let { it >= minPrice } ?: false

    /**
     * Returns null when `R$drawable`.v gives null for the code, and the summary then has no
     * shipping label.
     */
    fun getShippingTypeLabel(filterCode: Int): String? =
        `R$drawable`.v(filterCode)?.let { resources().getString(it) }

    fun refreshSummary() {
        val currentState = uiState.value
        val price = if (offerPrice.isNotEmpty()) j_2.k(offerPrice.toBigDecimal()).toString() else "-"
        val shippingType = getShippingTypeLabel(selectedShippingOption.shippingType)
        val costs = j_2.k(selectedShippingOption.price).toString()
        // Total adds the shipping price to the offer, e.g. 20 and 7 give 27 before j_2.k is
        // applied.
        val total = if (offerPrice.isNotEmpty()) j_2.k(offerPrice.toBigDecimal().add(selectedShippingOption.price)).toString() else "-"
        val newState = currentState.copy(offerTotalPrice = total, offerPrice= price, costsPrice = costs, shippingType = shippingType)
        uiState.tryEmit(newState)
    }

    fun showDeliveryOptions() {
        launchSafe {
            val addressStreet = args.pickupStreet
            val addressCity = args.pickupCity
            val deliveryItems: List<DeliveryMethodItem> = args.shippingOptions.map {
                // Pick up is shown as free with the pickup address, when that address is known.
                if (it.shippingType == ShippingType.PICKUP.filterCode && addressStreet != null && addressCity != null ) {
                    DeliveryMethodItem.create(it, resources().getString(R.string.Common_Free),
                        resources().getString(R.string.Checkout_Delivery_Pickup_Address_Subtitle, addressStreet, addressCity))
                } else {
                    DeliveryMethodItem.create(it, j_2.l(it.price), null)
                }
            }
            // Title changes with the count of options: several options give the choose title, one
            // gives the plain delivery title.
            val title = if (deliveryItems.size > 1) R.string.MakeAnOffer_Choose_Delivery_Method else R.string.Checkout_DeliveryMethod
            // first throws if selectedShippingOption matches none of the built items, so it must
            // be one of args.shippingOptions.
            val currentSelectedDeliveryItem = deliveryItems.first { item -> item.shippingOption == selectedShippingOption }
            submitState.tryEmit(DeliveryOptions(resources().getString(title), deliveryItems, currentSelectedDeliveryItem))
        }
    }

    private fun trackOffer(
        event: TrackingEvent,
        source: TrackingSource = TrackingSource.Default,
        outcome: TrackingOutcome = TrackingOutcome.None,
        includePrices: Boolean = false,
        includeDeliveryCount: Boolean = false
    ) {
        val dataMap = mutableMapOf(
            Pair(AnalyticsKey.ArticleId, articleId)
        )

        if (includePrices) {
            dataMap[AnalyticsKey.OfferPrice] = offerPrice
            dataMap[AnalyticsKey.MinPrice] = minPrice.toString()
        }

        args.category?.let { dataMap[AnalyticsKey.Category] = it }
        args.productStatus?.let { dataMap[AnalyticsKey.ProductStatus] = it.productStatusLabel() }
        args.offerType?.let { dataMap[AnalyticsKey.OfferType] = it.offerTypeLabel() }
        args.listingType?.let { dataMap[AnalyticsKey.ListingType] = it }
        args.region?.let { dataMap[AnalyticsKey.Region] = it }
        args.brand?.let { dataMap[AnalyticsKey.Brand] = it }

        // Offer events record every available shipping type; all other events record only the
        // selected option.
        if (event == TrackingEvent.Offer) {
            dataMap[AnalyticsKey.ShippingTypes] = args.shippingOptions.shippingTypesLabel()
        } else {
            dataMap[AnalyticsKey.ShippingOption] = selectedShippingOption.shippingOptionLabel()
        }

        var distinctData: Map<AnalyticsKey, Int> = emptyMap()
        if (includeDeliveryCount) {
            val distinctDataMap = mutableMapOf<AnalyticsKey, Int>()
            args.deliveryMethods?.let {
                // Count is the list size plus one, e.g. two delivery methods give 3; a null list
                // leaves distinctData empty.
                distinctDataMap[AnalyticsKey.DeliveryMethodCount] = it.count() + 1
            }
            distinctData = distinctDataMap
        }

        analyticsManager.track(
                source = source,
                event = event,
                category = TrackingCategory.Offer,
                location = TrackingLocation.Product,
                outcome = outcome,
                data = dataMap,
                distinctData = distinctData,
        )
    }
}
