/*
 * Describes the two recommendation calls as POST requests under the "recommendations" base URL.
 * Each call sends the client unique id in the R-Client-Unique-Id header and a
 * SimilarArticlesRequest as a JSON body. The two subclasses differ only in endpoint: the article
 * call uses the article id as its path, and the image call uses the fixed path "image".
 */
package app.recommendations

import io.ktor.http.HttpMethod
import network.body.Headers as HeadersModifier
import network.body.Json as JsonBody
import network.request.RequestHeader
import recommendation.models.SimilarArticlesRequest
import serviceprovider.BaseServiceProvider

sealed class RecommendationRequest : BaseServiceProvider() {

    val basePath = "recommendations"

    override val baseUrl: String
        get() = basePath

    data class GetRecommendationsByArticle(
        val clientUniqueId: String,
        val articleId: String,
        val request: SimilarArticlesRequest,
    ) : RecommendationRequest() {
        val resourceId: String = articleId
        override val httpMethod: HttpMethod = HttpMethod.Post
        /**
         * The header and the body are built once, when the object is constructed, from the data
         * class fields, so the request's filters are fixed from then on.
         */
        override val requestConfigurations: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Client-Unique-Id" to clientUniqueId),
            JsonBody(request)
        )

        override val endpoint: String
            get() = resourceId
    }

    data class GetRecommendationsByImage(
        val clientUniqueId: String,
        val request: SimilarArticlesRequest,
    ) : RecommendationRequest() {
        val path: String = "image"
        override val httpMethod: HttpMethod = HttpMethod.Post
        override val requestConfigurations: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Client-Unique-Id" to clientUniqueId),
            JsonBody(request)
        )
        override val endpoint: String
            get() = path
    }
}
