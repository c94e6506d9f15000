package network.translation

import app.translation.ProductTranslation
import app.cancel.CancelNotice
import app.user.info.TokenProvider
import errors2.ApiError
import errors2.ErrorModel
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import serviceprovider.HttpServiceProvider
import serviceprovider.NetworkClient
import serviceprovider.mapErrorValue

/**
 * Translation service implementation
 * Fails without a request when no auth token is available; otherwise decodes the response
 * into a ProductTranslation, or into an ErrorModel that is thrown as ApiError.
 *
 * @param authTokenProvider Provider of the auth token
 * @param networkClient Client that performs the requests
 */
internal class TranslationServiceImpl(
    private val authTokenProvider: TokenProvider,
    networkClient: NetworkClient
) : TranslationService {

    private val client: HttpServiceProvider<TranslationRequest> = networkClient

    /**
     * Fetch translation for a specific article
     *
     * @param articleId Required article identifier to fetch translation for
     * @return Result with success containing ProductTranslation, or error
     */
    override suspend fun translateArticle(articleId: String): EvveRix<ProductTranslation> {
        val authToken = authTokenProvider.fetchAccessToken()

        // A null or blank token fails with CancelNotice without sending a request.
        if (authToken.isNullOrBlank()) {
            return EvveRix.Failure(CancelNotice.DEFAULT)
        }

        // A non-2xx body is decoded as ErrorModel and thrown as ApiError. Every failure then
        // passes through ErrorMappingLambda.
        return client.performRaw(
            TranslationRequest.TranslateProduct(articleId)
        )
            .mapCatching { response ->
                if (response.status.isSuccess()) {
                    // isSuccess covers only 2xx statuses.
                    response.body<ProductTranslation>()
                } else {
                    val error = response.body<ErrorModel>()
                    throw ApiError(error)
                }
            }
            .mapError { it.mapErrorValue(null) }
    }
}
