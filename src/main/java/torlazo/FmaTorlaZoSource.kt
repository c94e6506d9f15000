/*
 * Fetches the response for an order by running the service call with the session's auth token
 * inside ApiErrorWrapper, using an empty list as its argument.
 */
package torlazo

import app.apierror.ApiErrorWrapper
import app.user.UserSession
import ch.ricardo.data.models.response.torlaZo.TorlazoResponse

internal class FmaTorlaZoSource(
        private val torlaZoService: TorlaZoService,
        private val userSessionManager: UserSession,
        private val apiErrorWrapperContract: ApiErrorWrapper
) : TorlaZoDataSource {

    override suspend fun fetchTorlaZoInformation(
            orderId: String
    ): TorlazoResponse = userSessionManager.withToken { authToken ->
        apiErrorWrapperContract.wrapApiError(emptyList()) {
            torlaZoService.getTorlaZo(authToken, orderId)
        }
    }
}
