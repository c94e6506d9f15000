/*
 * Implements the notifications repository by reading the session's auth token and user id and
 * passing them, with the request data, to ApiService. The four preference methods send a
 * preference type string (EMAIL or PUSH) and run the call through ApiErrorWrapper, then wrap
 * whatever it returns in ApiResultSuccess. The token methods build request objects from the user
 * id, the device id and, for register and update, an application id. They report only whether the
 * HTTP response was successful. Every method checks the session before its network call, so a
 * logged-out user is stopped without any request being sent.
 */
package ch.ricardo.data.notifications

import api.ApiService
import ch.ricardo.data.api.network.NotificationPreferenceType
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.notifications.RegisterTokenRequest
import ch.ricardo.data.models.request.notifications.UnregisterTokenRequest
import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import notifications.NotificationsRepository
import result.ApiResult
import result.ApiResultSuccess
import session.UserSessionManager

class NotificationsRepositoryImpl(private val userSessionManager: UserSessionManager, private val apiService: ApiService) :
    NotificationsRepository {

    /**
     * A missing token throws UserNotLoggedInException instead of returning a result. Error
     * handling for the call is left to wrapApiError, and only a value it returns is wrapped as a
     * success.
     */
    override suspend fun getEmailPreferences(): ApiResult<EmailPreferenceModel> {
        val accessToken = userSessionManager.getAuthToken()
        if (accessToken == null) {
            throw UserNotLoggedInException
        }

        val emailPreferenceModel =
            ApiErrorWrapper.instance.wrapApiError {
                apiService.getEmailPreferences(
                    accessToken,
                    NotificationPreferenceType.EMAIL.toString()
                )
            }

        return ApiResultSuccess(emailPreferenceModel)
    }

    override suspend fun setEmailPreferences(model: EmailPreferenceModel): ApiResult<Boolean> {
        val accessToken = userSessionManager.getAuthToken()
        if (accessToken == null) {
            throw UserNotLoggedInException
        }

        // The set calls use wrapEmptyBodyApiCall because there is no response model to read. Its
        // Boolean is passed through as the payload, so a false still arrives as
        // ApiResultSuccess(false).
        val result = ApiErrorWrapper.instance.wrapEmptyBodyApiCall {
            apiService.setEmailPreferences(
                accessToken,
                NotificationPreferenceType.EMAIL.toString(),
                model
            )
        }

        return ApiResultSuccess(result)
    }

    /**
     * Follows getEmailPreferences exactly, but sends the PUSH type.
     */
    override suspend fun getPushPreferences(): ApiResult<PushPreferenceModel> {
        val accessToken = userSessionManager.getAuthToken()
        if (accessToken == null) {
            throw UserNotLoggedInException
        }

        val pushPreferenceModel =
            ApiErrorWrapper.instance.wrapApiError {
                apiService.getPushPreferences(
                    accessToken,
                    NotificationPreferenceType.PUSH.toString()
                )
            }

        return ApiResultSuccess(pushPreferenceModel)
    }

    override suspend fun setPushPreferences(model: PushPreferenceModel): ApiResult<Boolean> {
        val accessToken = userSessionManager.getAuthToken()
        if (accessToken == null) {
            throw UserNotLoggedInException
        }

        val result = ApiErrorWrapper.instance.wrapEmptyBodyApiCall {
            apiService.setPushPreferences(
                accessToken,
                NotificationPreferenceType.PUSH.toString(),
                model
            )
        }

        return ApiResultSuccess(result)
    }

    override suspend fun register(deviceId: String, token: String): Boolean {
        val accessToken = userSessionManager.getAuthToken()
        // The user id is checked before the token, so a missing id throws first. Both cases throw
        // the same exception, so callers cannot tell which one was absent.
        var userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException
        if (accessToken == null) {
            throw UserNotLoggedInException
        }

        val registerTokenRequest = RegisterTokenRequest(
            userId = userId.toInt(),
            deviceId = deviceId,
            token = token,
            applicationId = NotificationVersion.APP_ID.ricardoFormat()
        )

        // The call is not wrapped, so an exception thrown by it propagates to the caller. The
        // response body is ignored, and only the status decides the result.
        val registerTokenResponseResponse = apiService.registerToken(accessToken, registerTokenRequest)
        if (!registerTokenResponseResponse.isSuccessful) {
            return false;
        }

        return true
    }

    /**
     * Unlike register, a missing user id or token returns false rather than throwing, so callers
     * get a plain failure for a missing session.
     */
    override suspend fun unregister(deviceId: String): Boolean {
        val accessToken = userSessionManager.getAuthToken()
        var userId = userSessionManager.getUserId() ?: return false

        if (accessToken == null) {
            return false
        }

        val registerTokenRequest = UnregisterTokenRequest(
            userId = userId.toInt(),
            deviceId = deviceId,
        )

        val registerTokenResponseResponse = apiService.unregisterToken(accessToken, registerTokenRequest)
        if (!registerTokenResponseResponse.isSuccessful) {
            return false;
        }

        return true
    }

    /**
     * This function has no override modifier, so it is reachable only through the
     * NotificationsRepositoryImpl type. It keeps the same session rules as register.
     */
    suspend fun updateDevice(deviceId: String, token: String): Boolean {
        val accessToken = userSessionManager.getAuthToken()
        var userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException

        if (accessToken == null) {
            throw UserNotLoggedInException
        }

        // This reuses the register request by PUT, so the device's registration is updated in place
        // (its token and app id).
        val updateDeviceRequest = RegisterTokenRequest(
            userId = userId.toInt(),
            token = token,
            deviceId = deviceId,
            applicationId = NotificationVersion.APP_ID.ricardoFormat()
        )

        // As in register, only the success flag of the response is used.
        val updateDeviceResponse = apiService.updateDevice(accessToken, updateDeviceRequest)
        if (!updateDeviceResponse.isSuccessful()) {
            return false;
        }

        return true
    }
}
