/*
 * Holds what is shown after a successful bid; fees and feedback may be absent.
 */
package app.bidding

import money2.Currency as Money
import ch.ricardo.feedback.domain.model.FeedbackMetadata

data class SuccessState(
    /**
     * The current bid
     */
    val currentBid: Money,
    val securedTransactionFee: Money?,
    val shippingCost: Money?,
    val feedback: FeedbackMetadata?
) : BoostContent()
