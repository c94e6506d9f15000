/*
 * Reads and writes email preferences through NotificationApi, using the session token as the
 * Authorization header and the "email" query type. Each call is wrapped by ErrorHandlerRegistry,
 * and its single result is emitted as a one-value flow.
 */
package app.notifications2

import app.apierror.ErrorHandlerRegistry
import app.errors2.SilentIoException
import app.user.UserSession
import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EmailPreferencesRepositoryImpl(

    private val userSessionManager: UserSession,

    private val notificationService: NotificationApi

) : EmailPreferencesRepository {

    override suspend fun getEmailPreferences(): Flow<EmailPreferenceModel> {
        // With no session token, SilentIoException is thrown before any network call is made.
        val userId = userSessionManager.getToken() ?: throw SilentIoException
        val preferences = ErrorHandlerRegistry.wrapApiCall {
            // The session's token is sent as the Authorization header value.
            notificationService.getEmailPreferences(
                authToken = userId,
                preferenceType = PreferenceType.EMAIL.toString()
            )
        }
        // The request runs when this function is invoked, not when the flow is collected, so
        // collecting the flow only emits the value already fetched.
        return flowOf(preferences)
    }

    override suspend fun setEmailPreferences(emailPreference: EmailPreferenceModel): Flow<Boolean> {
        val userId = userSessionManager.getToken() ?: throw SilentIoException
        val result = ErrorHandlerRegistry.wrapper.validateEmptyBody(ErrorHandlerRegistry.errorHandlers) {
            notificationService.setEmailPreferences(
                authToken = userId,
                preferenceType = PreferenceType.EMAIL.toString(),
                body = emailPreference
            )
        }
        return flowOf(result)
    }


}
