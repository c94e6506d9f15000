/*
 * Sets the owner to an API error state with the generic error text and the given delivery options,
 * then reports the error to analytics.
 */
package app.bidding

import com.qxl.Client.R
import kotlin.Function2

class ErrorCallback(
    private val owner: BidViewModel,
    private val error: Throwable
) : Function2<DeliveryOptions, Boolean, Unit> {
    override fun invoke(opts: DeliveryOptions, initial: Boolean) {
        owner.state.value = ApiErrorState(
            owner.stringProvider.getString(R.string.GenericError),
            opts = opts,
            showDeliveryPromptState = initial
        )
        owner.bidAnalytics.showError(error)
    }
}
