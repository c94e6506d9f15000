/*
 * Turns each upstream price into an offer-form error text, or null when the price is valid, and
 * emits that to the wrapped collector.
 */
package app.banner

import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.flow.FlowCollector
import money.Money

class PriceValidationCollector<T>(
    val collector: FlowCollector<TextModel?>,
    val viewModel: SubmitOfferViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val price = value as Money?
        val error = when {
            price == null -> ofStringRes(
                R.string.MakeAnOffer_Empty_Input_Error,
            )

            // The comparison is strict: with a minimum of 10, a price of 10 passes and 9.99 gives
            // the lowest-price error.
            price < viewModel.minimumPrice.value -> {
                TextModel.WithParams(
                    R.string.MakeAnOffer_LowestPriceError,
                    listOf(viewModel.currencyFormatter.format(viewModel.minimumPrice.value)),
                )
            }

            else -> null
        }
        collector.emit(error)
    }
}
