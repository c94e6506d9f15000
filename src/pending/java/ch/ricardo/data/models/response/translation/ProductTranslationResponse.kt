package ch.ricardo.data.models.response.translation

import k70.p_2
import k70.u_2

/**
 * title, subtitle and description carry no name override, so their JSON keys equal the property
 * names.
 */
@u_2(generateAdapter = true)
data class ProductTranslationResponse(
    @p_2(name = "article_id")
    val articleId: String,
    val title: String,
    val subtitle: String? = null,
    val description: String,
    @p_2(name = "language")
    val language: String,
    @p_2(name = "questions_and_answers")
    val questionsAnswers: Map<String, String> = emptyMap(),

    )
