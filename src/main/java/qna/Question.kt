package qna

/**
 * A question or an answer as the app keeps it: the text as written, its translations by language, and the post's
 * details.
 */
data class Question(
    val id: String,
    val originalText: String,
    val translations: Map<String, String>,
    val nickname: String,
    val userId: String,
    val date: String,
    val isPublic: Boolean,
    val isBlocked: Boolean,
    val language: String,
) {
    fun withTranslations(translations: Map<String, String>): Question = copy(translations = translations)
}
