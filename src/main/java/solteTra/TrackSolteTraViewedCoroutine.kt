/*
 * Records the make-an-offer dialog impression for the article in the view model's arguments,
 * through its analytics tracker.
 */
package solteTra

import app.tracking.OfferTrackingEvent

internal class TrackSolteTraViewedCoroutine(
    private val viewModel: SolteTraViewModel,
) {

    suspend operator fun invoke() {
        viewModel.solteTraAnalytics.trackImpression(OfferTrackingEvent.DialogDisplayedMakeAnOffer, viewModel.args.articleId)
    }
}
