/*
 * Saves and loads push preferences through the notification API, passing the session token and the
 * PUSH preference type. Each method reads the token first, sends the request through
 * ErrorHandlerRegistry, and wraps the result in a single-value flow.
 */
package app.notifications2

import app.apierror.ErrorHandlerRegistry
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import app.errors2.SilentIoException
import app.user.UserSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class PushPreferencesRepositoryImpl(
    private val userSessionManager: UserSession,
    private val notificationService: NotificationApi,
) : PushPreferencesRepository {
    override suspend fun setPushPreferences(preference: PushPreferenceModel): Flow<Boolean> {
        // With no session token, this throws SilentIoException from the call itself, before any
        // flow exists.
        val token = userSessionManager.getToken() ?: throw SilentIoException
        // flowOf takes an evaluated value, so the request runs now, not on collection.
        return flowOf(
            ErrorHandlerRegistry.wrapper.validateEmptyBody(ErrorHandlerRegistry.errorHandlers) {
                notificationService.setPushPreferences(
                    token,
                    PreferenceType.PUSH.toString(),
                    preference
                )
            }
        )
    }

    override suspend fun getPushPreferences(): Flow<PushPreferenceModel> {
        val token = userSessionManager.getToken() ?: throw SilentIoException
        return flowOf(
            ErrorHandlerRegistry.wrapApiCall {
                notificationService.getPushPreferences(
                    token, PreferenceType.PUSH.toString()
                )
            }
        )
    }
}
