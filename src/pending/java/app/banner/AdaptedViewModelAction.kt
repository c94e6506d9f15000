/*
 * Kind 0 tracks the acknowledged offer step on the view model; any other kind opens
 * complete-profile, so the held object's type must match the kind.
 */
package app.banner

import offerflow.OfferStep
import profile.CompleteProfileNavigator

class AdaptedViewModelAction(private val `fun`: Any?, val kind: Int) : Function0<Unit> {
    override operator fun invoke() {
        when (kind) {
            0 -> (`fun` as SubmitOfferViewModel).trackOfferEvent(OfferStep.Acknowledge, isAcknowledged = true)
            else -> (`fun` as CompleteProfileNavigator).openCompleteProfile()
        }
    }
}
