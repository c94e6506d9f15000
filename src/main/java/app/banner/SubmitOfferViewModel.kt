/*
 * Backs the submit-offer screen: a nullable price flow drives validation, analytics and a price
 * breakdown, while a lazily built delivery presenter supplies the chosen shipping option. The init
 * block starts three collectors on viewModelScope: one tracks delivery changes, one turns
 * debounced prices into uiState.validationError, and one validates every price on the injected
 * dispatcher and discards the output. trackOfferEvent assembles analytics dimensions from args and
 * the current selection. minimumPrice is read on many paths, so a null args.minPrice fails at its
 * first use.
 */
package app.banner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AdEventSink
import app.analytics.checkout.PropertyKey.DeliveryTypeChosen as DeliveryTypeChosenProperty
import app.analytics.checkout.PropertyKey.DeliveryType as DeliveryTypeProperty
import app.analytics4.AnalyticsParameter.MAOAttempt
import app.analytics4.AnalyticsParameter.MAOMinPrice
import app.analytics4.AnalyticsParameter.MAOOfferedPrice
import app.analytics5.NamedEntry as BuyingActivity
import app.analytics5.Activity2
import app.analytics5.NamedKey
import app.analytics5.HitKind
import app.analytics5.HitKind.EventHit
import app.analytics5.ItemDimension.ProductCategory as ProductCategoryDimension
import app.analytics5.ItemDimension.ProductCondition as ProductConditionDimension
import app.analytics5.ItemDimension.ProductFormat as ProductFormatDimension
import app.analytics5.ItemDimension.ProductId as ProductIdDimension
import app.analytics5.ItemDimension.ProductTitle as ProductTitleDimension
import app.analytics5.ItemDimension.SellerId as SellerIdDimension
import app.analytics5.ItemDimension.ArticleStatus as SidSidDimension
import app.analytics5.ScreenCategory.PDP as PdpScreen
import app.article2.toShippingOptionModel
import app.mapping.LegacyShippingOptionMapper
import app.promo.articleStatusName
import app.promo.joinShippingOptions
import app.promo.offerTypeLabel as offerTypeName
import app.tracking.OfferTrackingEvent.MaoDeliveryMethodChanged
import app.tracking.OfferTrackingEvent.MakeAnOfferViewed as MaoOpened
import app.tracking.OfferTrackingEvent.TooLowOffer
import app.tracking.TrackingInteraction.MakeOffer as MakeOfferInteraction
import money.Money as Currency
import money.MoneyFormatter as CurrencyFormatter
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferArgs
import checkout.shipping.DeliveryPresenterFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pricebreakdown.PriceBreakdownFactory
import pricebreakdown.PriceBreakdownType
import priceoffer.PriceOfferRepository
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class SubmitOfferViewModel(
    val legacyShippingOptionMapper: LegacyShippingOptionMapper,
    val deliveryMethodPresenterFactory: DeliveryPresenterFactory,
    val priceBreakdownPresenterFactory: PriceBreakdownFactory,
    val priceOfferRepository: PriceOfferRepository,
    val currencyFormatter: CurrencyFormatter,
    val analyticsManager: AdEventSink,
    val dispatcher: CoroutineDispatcher,
    val args: SubmitOfferArgs,
) : ViewModel() {
    /**
     * Used only by the validation collector; the price breakdown receives its own 500 ms literal.
     */
    val debounceMillis: Duration = 500.milliseconds
    /**
     * Lazy, so a missing args.minPrice throws IllegalStateException on first read rather than at
     * construction.
     */
    val minimumPrice: Lazy<Currency> = lazy {
        checkNotNull(args.minPrice).getMoney()
    }
    /**
     * Null means no price entered yet; it is also the initial value every collector receives
     * first.
     */
    val priceInput = MutableStateFlow<Currency?>(null)
    val uiState = MutableStateFlow(SubmitOfferUiModel())
    /**
     * Built on first access from the zip code, city and the args shipping options mapped to legacy
     * options; the init collector reads it.
     */
    val deliveryOptionPresenter by lazy { deliveryMethodPresenterFactory.createPresenter(args.zipCode, args.city, ArrayList(args.shippingOptions.map(legacyShippingOptionMapper::toLegacyShippingOption))) }
    /**
     * The breakdown receives only prices at or above the minimum, for example 8 against a minimum
     * of 10 becomes null, plus the non-null selected option as a shipping model.
     */
    val priceBreakdownPresenter by lazy {
        priceBreakdownPresenterFactory.create(
            PriceBreakdownType.PRICE_OFFER, args.isMoneyGuarded, args.torvoTorLimit?.getMoney(), null, viewModelScope,
            // Offers below the minimum price are not broken down
            priceInput.map { if (it == null || it < minimumPrice.value) null else it }, 500.milliseconds,
            deliveryOptionPresenter.selectedOptionFlow.filterNotNull().map { it.toShippingOptionModel() },
        )
    }

    init {
        viewModelScope.launch {
            // drop(1) skips the first emitted selection, and distinctUntilChanged stops repeated
            // equal selections from being tracked again.
            deliveryOptionPresenter.selectedOptionFlow
                .drop(1)
                .distinctUntilChanged()
                .collect { trackOfferEvent(MaoDeliveryMethodChanged) }
        }
        viewModelScope.launch {
            // drop(1) skips the initial null; debounce passes a value only after 500 ms without
            // change, so quickly typing 1, 12, 120 validates and tracks 120 alone.
            priceInput
                .drop(1)
                .debounce(debounceMillis)
                .onEach(::trackErrors)
                .transform { PriceValidationCollector<Currency?>(this, this@SubmitOfferViewModel).emit(it) }
                .collect { error -> uiState.update { it.copy(validationError = error) } }
        }
        // Unlike the collector above, this one runs on the dispatcher, includes the initial null,
        // is not debounced and ignores every emitted result.
        viewModelScope.launch(dispatcher) {
            priceInput
                .transform { PriceValidationCollector<Currency?>(this, this@SubmitOfferViewModel).emit(it) }
                .collect {}
        }
    }

    /**
     * Tracks nothing for null or for prices at or above the minimum; with a minimum of 10, a price
     * of 8 sends TooLowOffer with both prices.
     */
    private fun trackErrors(price: Currency?) {
        if (price != null && price < minimumPrice.value) {
            trackOfferEvent(
                TooLowOffer,
                includePrices = true,
                offeredPrice = priceInput.value?.let { currencyFormatter.format(it) } ?: "",
            )
        }
    }

    /**
     * Default arguments are evaluated per call, so offeredPrice reflects the price input at call
     * time, or an empty string when none is set.
     */
    fun trackOfferEvent(
        actionEvent: BuyingActivity,
        hitKind: HitKind = EventHit,
        includePrices: Boolean = false,
        offeredPrice: String = priceInput.value?.let { currencyFormatter.format(it) } ?: "",
        includeCount: Boolean = false,
    ) {
        // The product id is the only dimension always present; the others below are added only
        // when their args value is non-null.
        val items = mutableMapOf<NamedKey, Any>(
            ProductIdDimension to args.articleId,
        )
        if (includePrices) {
            items[MAOOfferedPrice] = offeredPrice
            // The minimum goes through toString, while the offered price uses currencyFormatter.
            items[MAOMinPrice] = minimumPrice.value.toString()
        }
        args.sellerId?.let {
            items[SellerIdDimension] = it
        }
        args.articleStatus?.let {
            items[SidSidDimension] = articleStatusName(it)
        }
        args.offerType?.let {
            items[ProductFormatDimension] = offerTypeName(it)
        }
        args.itemCondition?.let {
            items[ProductConditionDimension] = it
        }
        args.categoryId?.let {
            items[ProductCategoryDimension] = it
        }
        args.articleTitle?.let {
            items[ProductTitleDimension] = it
        }
        // The opening event lists every offered option, later events only the chosen one
        if (actionEvent == MaoOpened) {
            items[DeliveryTypeProperty] =
                joinShippingOptions(args.shippingOptions.map(legacyShippingOptionMapper::toLegacyShippingOption))
        } else {
            // With no selection, the event carries no delivery dimension at all.
            deliveryOptionPresenter.selectedOption?.let {
                items[DeliveryTypeChosenProperty] = joinShippingOptions(listOf(it))
            }
        }
        val contextParams = mutableMapOf<NamedKey, Int?>()
        if (includeCount) {
            // The attempt counts this offer too: two earlier offers give 3, and a null list gives
            // 1.
            val count = args.sentPriceOffers.orEmpty().count()
            contextParams[MAOAttempt] = (count + 1)
        }
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            analyticsManager,
            hitKind,
            actionEvent,
            Activity2.BuyingActivity,
            MakeOfferInteraction,
            PdpScreen,
            intValue = contextParams,
            payload = items,
        )
    }

}
