/*
 * Holds the response for articles similar to an image.
 */
package recommendation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the by-id response, it carries no source preview.
 */
@Serializable
data class SimilarArticlesByImageDataModel(
    @SerialName("recommended_articles")
    val articles: List<RecommendedArticle>,

    @SerialName("suggested_filters")
    val suggestedFilters: SuggestedFilters,
)
