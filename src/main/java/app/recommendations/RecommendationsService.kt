/*
 * Declares the recommendation lookups, one keyed by an article id and one by an image string. Both
 * take the same optional zip code, range, range filters and attribute filters, and each returns
 * its result wrapped in an EvveRix.
 */
package app.recommendations

import evverix.EvveRix
import recommendation.models.RangeAttribute
import recommendation.models.SimilarArticlesByIdDataModel
import recommendation.models.SimilarArticlesByImageDataModel

interface RecommendationsService {
    suspend fun getRecommendationsByArticle(
        clientUniqueId: String,
        articleId: String,
        zipCode: String?,
        range: Int?,
        rangeFilters: Map<String, RangeAttribute>?,
        attributes: Map<String, List<String>>?,
    ): EvveRix<SimilarArticlesByIdDataModel>

    suspend fun getRecommendationsByImage(
        clientUniqueId: String,
        image: String,
        zipCode: String?,
        range: Int?,
        rangeFilters: Map<String, RangeAttribute>?,
        attributes: Map<String, List<String>>?,
    ): EvveRix<SimilarArticlesByImageDataModel>
}
