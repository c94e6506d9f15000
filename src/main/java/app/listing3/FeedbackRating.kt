package app.listing3

/**
 * The seller's rating of a generated text or price (written from its callers: a new suggestion is UNRATED, an undone
 * one UNDO; the listing request sends it as a header value).
 */
enum class FeedbackRating {
    UNRATED,
    USEFUL,
    NOT_USEFUL,
    UNDO;

    fun toAiHeader(): String = name.lowercase()
}
