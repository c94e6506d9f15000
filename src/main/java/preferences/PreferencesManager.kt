/*
 * Declares the app's key-value preference store, with typed reads and writes by string key beside
 * named accessors for app version, credentials and language.
 */
package preferences

import android.content.Context
import crypto.EncryptedData

/**
 * Key-value preferences of the app: plain values, encrypted values and the stored user settings.
 */
interface PreferencesManager {
    fun getAppVersion(): String

    fun setAppVersion(appVersion: String)

    fun clearAuthData()

    /**
     * Typed reads return non-null values, so a missing key cannot show up as null; call contains
     * to tell absence apart.
     */
    fun getString(key: String): String

    fun getInt(key: String): Int

    fun getBoolean(key: String): Boolean

    fun getLong(key: String): Long

    fun putEncryptedData(key: String, encryptedData: EncryptedData)

    fun clearAll()

    fun getUsername(): String

    fun getPassword(): String

    fun getCurrentLanguage(): String

    fun setCurrentLanguage(language: String)

    fun putBoolean(key: String, value: Boolean)

    fun putInt(key: String, value: Int)

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String)

    fun remove(key: String)

    fun contains(key: String): Boolean

    fun setContext(context: Context)

    fun showStoreDialogIfDue()
}
