package network.translation

import network.request.RequestHeader
import io.ktor.http.HttpMethod
import serviceprovider.BaseServiceProvider

/**
 * Requests of the translation service.
 */
internal sealed class TranslationRequest : BaseServiceProvider() {

    /**
     * Every request in this hierarchy uses the same provider name.
     */
    private val serviceName = "translations"

    override val baseUrl: String
        get() = serviceName

    /**
     * Get translation for a specific article
     *
     * @param articleId Required unique article identifier
     */
    data class TranslateProduct(private val articleId: String) :
        TranslationRequest() {
        /**
         * The article id is used as the endpoint unchanged, with no encoding here.
         */
        override val endpoint: String = articleId
        override val httpMethod: HttpMethod = HttpMethod.Get
        /**
         * No extra headers are sent.
         */
        override val requestConfigurations: Array<RequestHeader> = arrayOf()
    }
}
