/*
 * When launched, records through the view model that the offer flow's Start step was opened.
 */
package app.banner

import analytics.ScreenEvent
import kotlinx.coroutines.CoroutineScope
import offerflow.OfferStep

class LoadPricingEffect(
    val viewModel: SubmitOfferViewModel,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.trackOfferEvent(OfferStep.Start, ScreenEvent.Opened)
    }
}
