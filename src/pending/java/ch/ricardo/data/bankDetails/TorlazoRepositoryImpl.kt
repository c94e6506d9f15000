/*
 * Fetches Torlazo information for one order from the API, as the RedslipRepository implementation,
 * authenticating with the current session's token, which is read on each call and never kept in
 * the class.
 */
package ch.ricardo.data.bankDetails

import api.ApiService
import app.core.data.repository.RedslipRepository
import session.UserSessionManager
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.response.torlaZo.TorlazoResponse

class TorlazoRepositoryImpl(
    private val apiService: ApiService,
    private val userSessionManager: UserSessionManager
) : RedslipRepository {

    override suspend fun fetchTorlazoInformation(orderId: String): TorlazoResponse {
        // Without a session token this throws UserNotLoggedInException, and getTorlazoInformation
        // is never called.
        val authToken = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        // The order ID is passed to the API unchecked, and the request runs inside
        // ApiErrorWrapper.execute, whose result is returned.
        return ApiErrorWrapper.execute { apiService.getTorlazoInformation(authToken, orderId) }
    }

}
