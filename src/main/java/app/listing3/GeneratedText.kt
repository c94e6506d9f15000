package app.listing3

/**
 * Holds the same imageCount and feedbackRating fields as GeneratedPrices, around text.
 */
data class GeneratedText(
    val originalAI: String,
    val undoText : String,
    val imageCount : Int = 1,
    val feedbackRating: FeedbackRating
) {
    /** The same text with the seller's rating (written from the title and description steps' calls). */
    fun withFeedbackRating(rating: FeedbackRating): GeneratedText = copy(feedbackRating = rating)
}
