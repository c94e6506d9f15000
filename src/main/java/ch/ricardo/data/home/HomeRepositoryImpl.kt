/*
 * Fetches the home screen content as a cold flow, so nothing runs until it is collected. Each
 * collection reads the auth token from the session manager and the apiKey from the client config.
 * It then calls getHomeContent through ApiErrorWrapper.wrapApiError.
 */
package ch.ricardo.data.home

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.response.home.HomeResponse
import config.ClientConfig
import homedata.HomeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.UserSessionManager

internal class HomeRepositoryImpl(
    private val apiService: ApiService,
    private val userSessionManager: UserSessionManager,
    private val deviceManager: ClientConfig
) : HomeRepository {

    /**
     * Emits the one answer; a failed call leaves the flow as the exception that wrapApiError throws.
     */
    override fun fetch(): Flow<HomeResponse> = flow {

        val authToken = userSessionManager.getAuthToken()
        // The value sent as the client unique id is the config's apiKey.
        val clientUniqueId = deviceManager.apiKey
        val response = ApiErrorWrapper.wrapApiError {
            apiService.getHomeContent(
                authToken,
                clientUniqueId,
            )
        }

        emit(response)
    }
}
