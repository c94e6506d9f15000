/*
 * Fetches articles similar to an image, or to an article id, from the recommendations service and
 * converts the responses into the app's result type. Both requests send the client config's
 * environment as the client id and copy each optional filter field, so a null filter sends every
 * filter argument as null. A failure whose cause is a cancellation becomes a user-cancelled error,
 * and any other failure is wrapped as a recommendation error.
 */
package selling2

import app.common2.Result2
import app.filter.FilterRequest
import app.filter.ImageSearchError
import app.filter.RecommendationsRepository
import app.recommendations.RecommendationsService
import config.ClientConfig
import evverix.EvveRix
import recommendation.models.SimilarArticlesByIdDataModel
import recommendation.models.SimilarArticlesByImageDataModel
import java.util.concurrent.CancellationException

class RecommendationsRepositoryImpl(
    private val service: RecommendationsService,
    private val deviceManager: ClientConfig
) : RecommendationsRepository {

    /**
     * The check looks at the failure's cause, not at the error object itself.
     */
    private fun <T : Any> EvveRix<T>.toResult(): Result2<T> = when (this) {
        is EvveRix.Success -> Result2.Success(data)
        is EvveRix.Failure -> Result2.Error(
            if (error.cause is CancellationException) ImageSearchError.UserCancelledError
            else ImageSearchError.RecommendationResultError(error)
        )
    }

    override suspend fun fetchSimilarArticlesByImage(
        imageBase64: String,
        filter: FilterRequest?
    ): Result2<SimilarArticlesByImageDataModel> =
        service.getRecommendationsByImage(
            clientUniqueId = deviceManager.environment,
            image = imageBase64,
            zipCode = filter?.zipCode,
            range = filter?.range,
            rangeFilters = filter?.rangeFilters,
            attributes = filter?.attributes
        ).toResult()

    override suspend fun fetchSimilarArticlesById(
        id: String,
        filter: FilterRequest?
    ): Result2<SimilarArticlesByIdDataModel> =
        service.getRecommendationsByArticle(
            clientUniqueId = deviceManager.environment,
            articleId = id,
            zipCode = filter?.zipCode,
            range = filter?.range,
            rangeFilters = filter?.rangeFilters,
            attributes = filter?.attributes
        ).toResult()
}
