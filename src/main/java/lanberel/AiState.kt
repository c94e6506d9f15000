package lanberel

import app.listing3.FeedbackRating

/**
 * The AI generation of a listing text (a title, a description) as its section shows it: ready to generate,
 * generating, failed, or generated and open to feedback (its rating).
 */
sealed class AiState {
    data object Idle : AiState()
    data object Generating : AiState()
    data class Error(val retryable: Boolean = true) : AiState()
    data class Feedback(val usefulness: FeedbackRating) : AiState()
}
