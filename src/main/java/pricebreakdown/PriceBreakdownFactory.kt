/*
 * Declares how a price breakdown presenter is built from its display type, TorvoTor settings, an
 * optional initial selection, the scope it runs in and optional input flows.
 */
package pricebreakdown

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import money.Money
import kotlin.time.Duration

interface PriceBreakdownFactory {
    fun create(
        type: PriceBreakdownType,
        torvoTorEnabled: Boolean,
        torvoTorLimit: Money?,
        initialBreakdown: InitialBreakdownPrice?,
        coroutineScope: CoroutineScope,
        prices: Flow<*> = emptyFlow<Any?>(),
        defaultTorvoTorLabelDelay: Duration = Duration.ZERO,
        selectedShippingOption: Flow<*> = emptyFlow<Any?>(),
    ): PriceBreakdownPresenterImpl
}
