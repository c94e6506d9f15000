/*
 * Sends one accept or reject decision for a price offer and reflects it in the view model's state.
 * The buttons switch to loading or disabled first. A true repository result queues a one-shot
 * navigation and tracks an accepted or rejected event. Any exception queues a generic error, and
 * the buttons are re-enabled afterwards.
 */
package solteTra

import app.base.compose.Consumable
import app.tracking.OfferTrackingEvent
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R
import kotlinx.coroutines.flow.update
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision

internal class RespondToPriceOfferCoroutine(
    private val viewModel: SolteTraViewModel,
    private val response: PriceOfferDecision,
    private val offerId: String,
) {

    suspend operator fun invoke() {
        try {
            viewModel.setButtonStates(response)

            val successfulResponse: Boolean = viewModel.repository.respondToPriceOffer(offerId, response)

            // A false result changes nothing here; only the button reset in finally follows.
            if (successfulResponse) {
                viewModel.state.update {
                    it.copy(
                        navigation = Consumable(response)
                    )
                }

                val event = if (response == PriceOfferDecision.ACCEPTED) OfferTrackingEvent.OfferAccepted else OfferTrackingEvent.OfferRejected
                viewModel.solteTraAnalytics.trackImpression(event, viewModel.args.articleId)
            }
        } catch (e: Exception) {
            // Catches every Exception from the request or the tracking call, and a null string
            // becomes empty text.
            viewModel.state.update { state ->
                state.copy(
                    error = Consumable((viewModel.stringProvider.getString(R.string.GenericError) ?: "").ofText())
                )
            }
        } finally {
            // Runs after success, a false result or an exception alike, so the buttons do not stay
            // in the loading state.
            viewModel.resetOfferButtons()
        }
    }
}
