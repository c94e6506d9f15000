/*
 * Declares suspend calls that save or load the user's push preferences, each returning its result
 * as a Flow.
 */
package app.notifications2

import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import kotlinx.coroutines.flow.Flow

interface PushPreferencesRepository {
    suspend fun setPushPreferences(preference: PushPreferenceModel): Flow<Boolean>
    suspend fun getPushPreferences(): Flow<PushPreferenceModel>
}
