/*
 * Builds PriceBreakdownPresenterImpl by combining the arguments of each call with the pricing use
 * case and UI model mapper that this factory holds.
 */
package pricebreakdown

import app.pricing.PricingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import money.Money
import product.models.LegacyShippingOption2
import kotlin.time.Duration

class PriceBreakdownFactoryImpl(
    val pricingInteractor: PricingUseCase,
    val priceBreakdownUiModelMapper: PriceBreakdownUiModelMapper,
) : PriceBreakdownFactory {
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
        // Overrides inherit the interface defaults, so prices and selectedShippingOption are empty
        // flows and the delay is zero unless a caller passes them. Both casts are unchecked under
        // erasure, so callers must pass flows of Money? and LegacyShippingOption2; a wrong element
        // type fails only when the presenter consumes an item.
        @Suppress("UNCHECKED_CAST")
        return PriceBreakdownPresenterImpl(
            type = type,
            torvoTorEnabled = torvoTorEnabled,
            torvoTorLimit = torvoTorLimit,
            selection = initialBreakdown,
            priceInteractor = pricingInteractor,
            priceBreakdownUiModelMapper = priceBreakdownUiModelMapper,
            prices = prices as Flow<Money?>,
            selectedShippingOption = selectedShippingOption as Flow<LegacyShippingOption2>,
            timeout = defaultTorvoTorLabelDelay,
            coroutineScope = coroutineScope,
        )
    }
}
