/*
 * Wraps bidding feedback metadata in a single-field data class.
 */
package app.bidding

import ch.ricardo.feedback.domain.model.FeedbackMetadata

internal data class Feedback(
    val metadata: FeedbackMetadata.BiddingMetadata,
)
