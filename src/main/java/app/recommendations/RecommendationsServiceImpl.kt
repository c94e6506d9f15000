/*
 * Implements the recommendation lookups by packing the caller's filters into a
 * SimilarArticlesRequest and sending it through the HTTP service provider as a
 * RecommendationRequest. Both methods run the same chain: performRaw sends the request,
 * mapCatching decodes the raw response into the expected data model, and mapError converts
 * failures with mapErrorValue(null). Only the request variant and the target model differ between
 * the two methods.
 */
package app.recommendations

import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import recommendation.models.RangeAttribute
import recommendation.models.SimilarArticlesByIdDataModel
import recommendation.models.SimilarArticlesByImageDataModel
import recommendation.models.SimilarArticlesRequest
import serviceprovider.mapErrorValue
import pricing2.perform
import serviceprovider.HttpServiceProvider
import serviceprovider.BaseServiceProvider

internal class RecommendationsServiceImpl(
    networkClient: HttpServiceProvider<BaseServiceProvider>,
) : RecommendationsService {
    /**
     * This assignment compiles only because HttpServiceProvider takes its type parameter
     * contravariantly, so a provider for any BaseServiceProvider can also accept
     * RecommendationRequest values.
     */
    val serviceProvider: HttpServiceProvider<RecommendationRequest> = networkClient

    override suspend fun getRecommendationsByArticle(
        clientUniqueId: String,
        articleId: String,
        zipCode: String?,
        range: Int?,
        rangeFilters: Map<String, RangeAttribute>?,
        attributes: Map<String, List<String>>?,
    ): EvveRix<SimilarArticlesByIdDataModel> {
        // The image field is not passed here, so it keeps the request's default value; only the
        // image lookup sets it.
        val request = SimilarArticlesRequest(
            zipCode = zipCode,
            range = range,
            rangeFilters = rangeFilters,
            attributes = attributes,
        )
        // The raw result is decoded only on the success path, and any error is passed to
        // mapErrorValue with a null argument.
        return serviceProvider.performRaw(
            RecommendationRequest.GetRecommendationsByArticle(
                clientUniqueId = clientUniqueId,
                articleId = articleId,
                request = request,
            )
        )
            .mapCatching { it.perform<SimilarArticlesByIdDataModel>() }
            .mapError { it.mapErrorValue(null) }
    }

    override suspend fun getRecommendationsByImage(
        clientUniqueId: String,
        image: String,
        zipCode: String?,
        range: Int?,
        rangeFilters: Map<String, RangeAttribute>?,
        attributes: Map<String, List<String>>?,
    ): EvveRix<SimilarArticlesByImageDataModel> {
        val request = SimilarArticlesRequest(
            image = image,
            zipCode = zipCode,
            range = range,
            rangeFilters = rangeFilters,
            attributes = attributes,
        )
        return serviceProvider.performRaw(
            RecommendationRequest.GetRecommendationsByImage(
                clientUniqueId = clientUniqueId,
                request = request
            )
        ).mapCatching { it.perform<SimilarArticlesByImageDataModel>() }
            .mapError { it.mapErrorValue(null) }
    }
}
