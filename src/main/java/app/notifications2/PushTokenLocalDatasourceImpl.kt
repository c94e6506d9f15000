/*
 * Keeps the push token in PreferencesStore under the "fcm_token" key, which saveToken and getToken
 * share.
 */
package app.notifications2

import app.preferences.PreferencesStore

class PushTokenLocalDatasourceImpl(private val preferencesManager: PreferencesStore) : PushTokenLocalDatasource {

    override fun saveToken(token: String) {
        preferencesManager.putString("fcm_token", token)
    }

    override fun getToken() = preferencesManager.getString2("fcm_token")

}
