/*
 * Defines the three feedback screen analytics hooks, for viewed, completed and closed screens,
 * each taking the feedback type and metadata.
 */
package app.feedback

import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType

interface FeedbackTracker {
    fun trackScreenCompleted(type: FeedbackType, metadata: FeedbackMetadata)
    fun trackScreenClosed(type: FeedbackType, metadata: FeedbackMetadata)
    fun trackScreenViewed(type: FeedbackType, metadata: FeedbackMetadata)
}
