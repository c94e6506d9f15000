/*
 * Declares key-value preference operations: typed getters and setters that take a caller's key,
 * plus helpers bound to fixed keys for the tab, enrollments, language, app version, store dialog
 * and MFA nudge time.
 */
package app.preferences

import android.content.Context

interface PreferencesStore {
    fun setContext(context: Context)

    fun getLastUsedTab(): Int?

    fun saveEnrollments(value: String)
    fun getEnrollments(): String?

    fun getBoolean(key: String): Boolean
    fun putBoolean(key: String, value: Boolean)

    fun putString(key: String, value: String)
    fun getString2(key: String): String

    /**
     * Takes the value before the key, unlike putString and putBoolean.
     */
    fun putInt(value: Int, key: String)
    fun getInt(key: String): Int

    fun putLong2(value: Long, key: String)

    fun hasUuid(): Boolean

    fun checkStoreDialogPrompt()

    fun setCurrentLanguage(language: String)

    fun getCurrentLanguage(): String

    fun getAppVersion(): String

    fun storeAppVersion()

    fun getMfaNudgedAt(): Long

    fun removeKey(key: String)
}
