package pricebreakdown

import app.pricing.PricingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import money.Money
import kotlin.time.Duration

/**
 * Holds the shared pricing use case and mapper, and passes both into every presenter it creates.
 */
class PriceBreakdownFactoryImpl(
    val pricingInteractor: PricingUseCase,
    val priceBreakdownUiModelMapper: PriceBreakdownUiModelMapper,
) : PriceBreakdownFactory {
    /**
     * Kotlin forbids an override from restating defaults, so calls through this class still use
     * the ones declared in PriceBreakdownFactory. Each call builds a new presenter and hands over
     * the caller's coroutineScope unchanged.
     */
    override fun create(
        type: PriceBreakdownType,
        torvoTorEnabled: Boolean,
        torvoTorLimit: Money?,
        initialBreakdown: InitialBreakdownPrice?,
        coroutineScope: CoroutineScope,
        prices: Flow<*>,
        defaultTorvoTorLabelDelay: Duration,
        selectedShippingOption: Flow<*>,
    ): PriceBreakdownPresenterImpl {
        return PriceBreakdownPresenterImpl(
            priceBreakdownType = type,
            torvoTorEnabled = torvoTorEnabled,
            torvoTorLimit = torvoTorLimit,
            initialBreakdown = initialBreakdown,
            pricingInteractor = pricingInteractor,
            mapper = priceBreakdownUiModelMapper,
            prices = prices,
            selectedShippingOption = selectedShippingOption,
            defaultTorvoTorLabelDelay = defaultTorvoTorLabelDelay,
            coroutineScope = coroutineScope,
        )
    }
}
