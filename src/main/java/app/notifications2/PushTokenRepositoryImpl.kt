package app.notifications2

import ch.ricardo.data.models.request.notifications.RegisterTokenRequest
import ch.ricardo.data.models.request.notifications.UnregisterTokenRequest
import app.apierror.ErrorHandlerRegistry
import app.errors2.SilentIoException
import app.user.UserSession
import com.qxl.Client.BuildConfig

class PushTokenRepositoryImpl(
    private val userSessionManager: UserSession,
    private val notificationService: NotificationApi,
) : PushNotificationRemoteDatasource {
    /**
     * Sends no session token, only the user and device ids. No body is read; an error status throws.
     */
    override suspend fun unregisterToken(userId: Int, deviceId: String) {
        val unregisterRequest = UnregisterTokenRequest(userId, deviceId)
        ErrorHandlerRegistry.wrapper.validateEmptyBody { notificationService.unregisterToken(unregisterRequest) }
    }

    override suspend fun registerToken(
        deviceId: String,
        token: String,
        userId: Int,
    ) {
        // The session token authorizes the call; the push token goes into the request body. An error status
        // throws, so the caller's result is an error.
        val sessionToken = userSessionManager.getToken() ?: throw SilentIoException
        val registerRequest =
            RegisterTokenRequest(userId, deviceId, token, BuildConfig.APP_ID.ricardoFormat())
        ErrorHandlerRegistry.wrapper.validateEmptyBody { notificationService.registerToken(sessionToken, registerRequest) }
    }
}
