package app.notifications2

import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import md0.g_2

/**
 * Reads and writes the signed-in user's email notification preferences.
 */
interface EmailPreferencesRepository {

    suspend fun getEmailPreferences(): g_2<EmailPreferenceModel>

    suspend fun setEmailPreferences(emailPreference: EmailPreferenceModel): g_2<Boolean>

}
