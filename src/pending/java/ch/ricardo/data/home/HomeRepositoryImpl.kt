package ch.ricardo.data.home

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.response.home.HomeResponse
import device.DeviceManager
import homerepository.HomeRepository
import result.ApiResult
import result.ApiResultSuccess
import session.UserSessionManager

internal class HomeRepositoryImpl(
    private val apiService: ApiService,
    private val userSessionManager: UserSessionManager,
    private val deviceManager: DeviceManager
) : HomeRepository {

    /**
     * This only ever builds ApiResultSuccess, so a failed call never becomes a non-success result
     * here; what the caller sees on error depends on what wrapApiError does.
     */
    override suspend fun fetchHomeContent(): ApiResult<HomeResponse> {

        val authToken = userSessionManager.getAuthToken()
        val clientUniqueId = deviceManager.getClientUniqueId()
        val response = ApiErrorWrapper.wrapApiError {
            apiService.getHomeContent(
                authToken,
                clientUniqueId,
            )
        }

        return ApiResultSuccess(response)
    }
}
