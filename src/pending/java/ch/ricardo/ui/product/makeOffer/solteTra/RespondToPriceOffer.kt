/*
 * Sends an accept or decline decision on a price offer through the repository. Only when the
 * repository reports success does it record the outcome on the currently shown offer and post the
 * matching accepted or declined tracking event.
 */
package ch.ricardo.ui.product.makeOffer.solteTra

import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision
import tracking.TrackingEvent

suspend fun SolteTraViewModel.respondToPriceOffer(offerId: String, decision: PriceOfferDecision) {
    val isDone = priceOfferRepository.respondToPriceOffer(offerId, decision)
    if (isDone) {
        val isOfferAccepted = decision == PriceOfferDecision.ACCEPTED
        // Store the decision on the currently shown offer
        offerLiveData.value = offerLiveData.value?.copy(isOfferAccepted = isOfferAccepted)

        if (isOfferAccepted) {
            postEvent(TrackingEvent.PriceOfferAccepted)
        } else if (!isOfferAccepted) {
            postEvent(TrackingEvent.PriceOfferDeclined)
        }
    }
}
