/*
 * Parses the typed price text into Money and writes it to the view model's priceInput flow through
 * a compare-and-set loop.
 */
package app.banner

import kotlinx.coroutines.flow.MutableStateFlow
import money.Money

class NewOfferPriceHandler(
    private val viewModel: SubmitOfferViewModel,
) : Function1<String, Unit> {
    override fun invoke(priceInputString: String) {
        val newPrice = Money.parse(priceInputString)
        viewModel.priceInput.update { newPrice }
    }

    // Retries until the compare-and-set succeeds
    private fun MutableStateFlow<Money?>.update(function: (Money?) -> Money?) {
        while (true) {
            val prevValue = value
            val returnValue = function(prevValue)
            // A failed set means another writer changed the value after it was read; the loop
            // rereads and retries.
            if (compareAndSet(prevValue, returnValue)) {
                break
            }
        }
    }
}
