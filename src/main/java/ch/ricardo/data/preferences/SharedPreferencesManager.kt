/*
 * Stores app settings, auth values and encrypted entries in a private SharedPreferences file, and
 * reads the username and password from a second, legacy file. Both files are opened lazily on
 * first use, and every typed getter and setter goes through the main file. The auth keys written
 * as value plus "_iv" pairs by putEncryptedData are removed together by clearAuthData.
 * showStoreDialogIfDue combines the stored rating and last-appearance date to decide whether to
 * raise the store-dialog flag.
 */
package ch.ricardo.data.preferences

import android.content.Context
import android.util.Base64
import crypto.EncryptedData
import org.threeten.bp.ZonedDateTime
import preferences.PreferencesManager

/**
 * A class that manages preferences using SharedPreferences.
 *
 * @property context The application context.
 */
class SharedPreferencesManager(private var context: Context) : PreferencesManager {
    /**
     * Fixes the JVM getter name of this lazy property; the Kotlin accessors below still read it
     * through getPreferences.
     */
    @get:JvmName("preferencesFile")
    private val preferences by lazy { context.getSharedPreferences("ricardo_android_preferences", Context.MODE_PRIVATE) }
    /**
     * The legacy file is only read for the reversed, Base64 credentials and is the only file
     * emptied by clearAll.
     */
    @get:JvmName("legacyPreferencesFile")
    private val legacyPreferences by lazy { context.getSharedPreferences("RICARDO", Context.MODE_PRIVATE) }

    companion object {

        private const val PREF_USERNAME = "USERNAME_KEY"
        private const val PREF_EMAIL = "EMAIL_KEY"
        private const val PREF_PASSWORD = "PASSWORD_KEY"
        private const val PREF_UUID = "UUID_KEY"
        private const val PREF_USER_ID = "USER_ID"
        private const val PREF_CURRENT_LANGUAGE = "currentLanguage"
        private const val PREF_ACCESS_TOKEN = "ACCESS_TOKEN_KEY"
        private const val PREF_IDENTITY_TOKEN = "IDENTITY_TOKEN_KEY"
        private const val PREF_APP_VERSION = "appVersion"
        private const val PREF_USER_NICKNAME = "USER_NICKNAME_KEY"
        private const val PREF_REFRESH_TOKEN = "REFRESH_TOKEN_KEY"

        // Store Dialog Prefs
        private const val SHOW_STORE_DIALOG = "showStoreDialog"
        /**
         * Unlike the other keys these are public, so other code can write the last-appearance date
         * and the rating that showStoreDialogIfDue reads.
         */
        const val SHOW_STORE_DIALOG_LAST_APPEARANCE_DATE = "showStoreDialogLastAppearanceDate"
        const val PREF_USER_APP_RATING_VALUE = "userAppRatingValue"
    }

    override fun getAppVersion(): String {
        return getString(PREF_APP_VERSION)
    }

    override fun setAppVersion(appVersion: String) {
        putString(PREF_APP_VERSION, appVersion)
    }

    // Clear user authentication data
    override fun clearAuthData() {
        val authKeys = listOf(
            PREF_IDENTITY_TOKEN,
            PREF_REFRESH_TOKEN,
            PREF_USER_NICKNAME,
            PREF_ACCESS_TOKEN,
            PREF_PASSWORD,
            PREF_USERNAME,
            PREF_EMAIL,
            PREF_UUID,
            PREF_USER_ID
        )

        // Each name is also removed with an "_iv" suffix, matching the pair written by
        // putEncryptedData, so no orphaned IV is left behind.
        authKeys.forEach { remove(it) }
        authKeys.forEach { remove("${it}_iv") }
    }

    // Get string value
    override fun getString(key: String): String = getPreferences().getString(key, "")!!

    // Get integer value
    override fun getInt(key: String): Int = getPreferences().getInt(key, 0)

    // Get boolean value
    override fun getBoolean(key: String): Boolean = getPreferences().getBoolean(key, false)

    // Get long value
    override fun getLong(key: String): Long = getPreferences().getLong(key, 0)

    // Store encrypted data together with its IV
    override fun putEncryptedData(key: String, encryptedData: EncryptedData) {
        // The value and its IV go into a single editor and are applied together, so the pair is
        // written as one unit.
        getPreferences().edit()
            .putString(key, encryptedData.encryptedValue)
            .putString("${key}_iv", encryptedData.iv)
            .apply()
    }

    // Clear all legacy preferences
    override fun clearAll() = getLegacyPreferences().edit().clear().apply()

    override fun getUsername(): String {
        // Legacy value is stored reversed and Base64-encoded
        val encodedName = getLegacyPreferences().getString("Username", "")
        // A missing entry falls back to the empty string, which decodes to an empty result instead
        // of failing.
        return decodeBase64Reversed(encodedName)
    }

    override fun getPassword(): String {
        val encodedPassword = getLegacyPreferences().getString("Password", "")
        return decodeBase64Reversed(encodedPassword)
    }

    override fun getCurrentLanguage(): String {
        return getString(PREF_CURRENT_LANGUAGE)
    }

    override fun setCurrentLanguage(language: String) {
        putString(PREF_CURRENT_LANGUAGE, language)
    }

    private fun decodeBase64Reversed(input: String?): String {
        // Base64 is decoded first and only then reversed; bytes that decode to "cba" give "abc".
        val decodedBytes: ByteArray = Base64.decode(input, Base64.DEFAULT)
        val decodeString = String(decodedBytes)
        return StringBuilder(decodeString).reverse().toString()
    }

    private fun getPreferences() = preferences
    private fun getLegacyPreferences() = legacyPreferences

    // Put boolean value
    override fun putBoolean(key: String, value: Boolean) {
        getPreferences().edit().putBoolean(key, value).apply()
    }

    override fun putInt(key: String, value: Int) {
        getPreferences().edit().putInt(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        getPreferences().edit().putLong(key, value).apply()
    }

    override fun putString(key: String, value: String) {
        getPreferences().edit().putString(key, value).apply()
    }

    override fun remove(key: String) = getPreferences().edit().remove(key).apply()

    override fun contains(key: String): Boolean = getPreferences().contains(key)

    /**
     * Each lazy property keeps the file it resolved on first access, so a new context only matters
     * for files not yet opened.
     */
    override fun setContext(context: Context) {
        this.context = context
    }

    override fun showStoreDialogIfDue() {
        // Only an exact rating of 5 qualifies; a missing rating reads as 0 and skips the whole
        // check.
        if (getInt(PREF_USER_APP_RATING_VALUE) == 5) {
            val lastAppearance = getString(SHOW_STORE_DIALOG_LAST_APPEARANCE_DATE)
            when {
                // getString returns "" for a missing key, so a blank value means the dialog date
                // was never recorded.
                lastAppearance.isBlank() -> {
                    // Set first appearance date
                    val currentDate = ZonedDateTime.now().toString()
                    // The first qualifying call records today's date and raises the flag at once,
                    // without waiting.
                    putString(SHOW_STORE_DIALOG_LAST_APPEARANCE_DATE, currentDate)
                    putBoolean(SHOW_STORE_DIALOG, true)
                }
                else -> {
                    // Check if enough time has passed since last appearance
                    val lastAppearanceDate = ZonedDateTime.parse(lastAppearance)
                    val fourMonthsAfterLastAppearance = lastAppearanceDate.plusMonths(4)
                    // The comparison is inclusive, so exactly four months after the stored date
                    // already counts as due; three months after leaves the flag untouched.
                    if (fourMonthsAfterLastAppearance <= ZonedDateTime.now()) {
                        putBoolean(SHOW_STORE_DIALOG, true)
                    }
                }
            }
        }
    }
}
