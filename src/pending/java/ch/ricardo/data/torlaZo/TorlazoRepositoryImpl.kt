/*
 * Fetches order information from the remote API for the signed-in user. Without an auth token it
 * throws UserNotLoggedInException before any request is made. Otherwise it passes the token and
 * order id to fetchTorlazo, wrapped in ApiErrorWrapper's wrapApiError.
 */
package ch.ricardo.data.torlaZo

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.response.torlaZo.TorlazoResponse
import ch.ricardo.data.session.UserSessionManager

internal class TorlazoRepositoryImpl(
    private val apiService: ApiService,
    private val userSessionManager: UserSessionManager
) : TorlazoRepository {
    override suspend fun fetchTorlazoInformation(orderId: String): TorlazoResponse {
        val authToken = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException

        return ApiErrorWrapper.instance.wrapApiError {
            apiService.fetchTorlazo(
                authToken,
                orderId
            )
        }
    }
}
