/*
 * Serializable translated product text for one article. The keys article_id and
 * questions_and_answers map to camel-case properties, and the subtitle and questions fall back to
 * defaults when absent.
 */
package app.translation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.translation.models.ProductTranslation")
data class ProductTranslation(
    @SerialName("article_id") val articleId: String,
    val title: String,
    val subtitle: String? = null,
    val description: String,
    val language: String,
    @SerialName("questions_and_answers") val questionsAnswers: Map<String, String> = emptyMap()
)
