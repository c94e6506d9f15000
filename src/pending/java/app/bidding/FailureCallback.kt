/*
 * Sets an API error state whose message is looked up from the error's key, then reports the error;
 * the error must be an InvalidApiRequestException.
 */
package app.bidding

import app.errors2.InvalidApiRequestException
import kotlin.Function2

class FailureCallback(
    private val owner: BidViewModel,
    private val error: Throwable
) : Function2<DeliveryOptions, Boolean, Unit> {
    override fun invoke(opts: DeliveryOptions, initial: Boolean) {
        owner.state.value = ApiErrorState(
            error = owner.stringProvider.getErrorMessage((error as InvalidApiRequestException).key),
            opts = opts,
            showDeliveryPromptState = initial
        )
        owner.bidAnalytics.showError(error)
    }
}
