package app.translation

/**
 * Translated texts of an article's questions and answers in one language, by the text's id (QnARepository's
 * saveTranslation lays them over the stored texts).
 */
data class TranslationUpdate(
    val language: String,
    val translations: Map<String, String>,
)
