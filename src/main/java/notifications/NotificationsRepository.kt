package notifications

import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import result.ApiResult

/**
 * The signed-in user's notification settings and this device's push registration
 * (ch.ricardo.data.notifications.NotificationsRepositoryImpl).
 */
interface NotificationsRepository {
    suspend fun getEmailPreferences(): ApiResult<EmailPreferenceModel>

    suspend fun setEmailPreferences(model: EmailPreferenceModel): ApiResult<Boolean>

    suspend fun getPushPreferences(): ApiResult<PushPreferenceModel>

    suspend fun setPushPreferences(model: PushPreferenceModel): ApiResult<Boolean>

    /** Registers the device's push token for the user; false when the server refuses it. */
    suspend fun register(deviceId: String, token: String): Boolean

    /** False instead of an error when no user is signed in any more. */
    suspend fun unregister(deviceId: String): Boolean
}
