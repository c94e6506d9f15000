/*
 * Holds the response for articles similar to a given article.
 */
package recommendation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The preview describes the source article itself, beside its recommendations and filters.
 */
@Serializable
data class SimilarArticlesByIdDataModel(
    @SerialName("article_preview")
    val articlePreview: RecommendedArticle,

    @SerialName("recommended_articles")
    val articles: List<RecommendedArticle>,

    @SerialName("suggested_filters")
    val suggestedFilters: SuggestedFilters,
)
