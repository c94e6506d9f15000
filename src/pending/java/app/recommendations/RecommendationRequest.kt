package app.recommendations

import io.ktor.http.HttpMethod
import network.body.Headers as HeadersModifier
import network.body.Json as JsonBody
import network.config.RequestConfiguration
import recommendation.models.SimilarArticlesRequest
import serviceprovider.BaseServiceProvider

sealed class RecommendationRequest : BaseServiceProvider() {

    val basePath = "recommendations"

    /**
     * Every request shares the relative base "recommendations"; each subclass supplies its
     * endpoint.
     */
    override fun getBaseUrl(): String = basePath

    data class GetRecommendationsByArticle(
        val clientUniqueId: String,
        val articleId: String,
        val request: SimilarArticlesRequest,
    ) : RecommendationRequest() {
        val resourceId: String = articleId
        override val responseType: HttpMethod = HttpMethod.Post
        /**
         * The client id travels only as a header; the filters go in the JSON body.
         */
        override val requestConfigurations: Array<RequestConfiguration> = arrayOf(
            HeadersModifier("R-Client-Unique-Id" to clientUniqueId),
            JsonBody(request)
        )

        /**
         * The raw article id is used as the endpoint, with no encoding applied here.
         */
        override val endpoint: String
            get() = resourceId
    }

    data class GetRecommendationsByImage(
        val clientUniqueId: String,
        val request: SimilarArticlesRequest,
    ) : RecommendationRequest() {
        /**
         * Fixed endpoint; the image itself travels in the JSON body, not the path.
         */
        val path: String = "image"
        override val responseType: HttpMethod = HttpMethod.Post
        override val requestConfigurations: Array<RequestConfiguration> = arrayOf(
            HeadersModifier("R-Client-Unique-Id" to clientUniqueId),
            JsonBody(request)
        )
        override val endpoint: String
            get() = path
    }
}
