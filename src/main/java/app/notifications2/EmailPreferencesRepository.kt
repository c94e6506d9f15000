/*
 * Declares reading and writing a user's email notification preferences, each result delivered as a
 * Flow.
 */
package app.notifications2

import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import kotlinx.coroutines.flow.Flow

interface EmailPreferencesRepository {

    suspend fun getEmailPreferences(): Flow<EmailPreferenceModel>

    suspend fun setEmailPreferences(emailPreference: EmailPreferenceModel): Flow<Boolean>

}
