/*
 * Stores preferences in Android SharedPreferences. Most data lives in the default preferences,
 * while enrollments go to a private file named "enrollments". Both are opened lazily from the
 * current context, so setContext affects each one only if it is called before that one's first
 * use. Writes use apply(), and missing keys read as false, 0 or "".
 */
package app.preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import java.time.ZonedDateTime

class SharedPreferencesStore(context: Application) : PreferencesStore {
    private var context: Context = context
    val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this.context)
    }
    /**
     * Typed nullable, so the ?: fallbacks below switch to the default preferences only if this
     * value is null.
     */
    private val enrollmentsPreferences: SharedPreferences? by lazy {
        this.context.getSharedPreferences("enrollments", Context.MODE_PRIVATE)
    }

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun getLastUsedTab(): Int? {
        // Int.MAX_VALUE marks a tab that was never saved, so saving MAX_VALUE itself also reads
        // back as null.
        val index = sharedPreferences.getInt("RICARDO_AI_LAST_USED_TAB", Int.MAX_VALUE)
        return if (index == Int.MAX_VALUE) null else index
    }

    override fun saveEnrollments(value: String) {
        (enrollmentsPreferences ?: sharedPreferences)
            .edit()
            .putString("enrollments", value)
            .apply()
    }

    override fun getEnrollments(): String? {
        // When the enrollments file exists it answers, with "" for a missing entry. The
        // default-preferences fallback is reached only when the file itself is null.
        return enrollmentsPreferences?.getString("enrollments", "")
            ?: sharedPreferences.getString("enrollments", "")
    }

    override fun getBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    override fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun getString2(key: String): String {
        return sharedPreferences.getString(key, "")!!
    }

    override fun putInt(value: Int, key: String) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    override fun getInt(key: String): Int {
        return sharedPreferences.getInt(key, 0)
    }

    override fun putLong2(value: Long, key: String) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    override fun hasUuid(): Boolean {
        return sharedPreferences.contains("UUID_KEY")
    }

    override fun checkStoreDialogPrompt() {
        // show store dialog when the user rated the app with 5 stars
        if (getInt("userAppRatingValue") == 5) {
            val stringDate = getString2("showStoreDialogLastAppearanceDate")

            if (stringDate.isNotBlank()) {
                val lastShowDate = ZonedDateTime.parse(stringDate)
                // The flag is set again once four months have passed since the stored date: a date
                // stored five months ago qualifies, and one stored three months ago does not. The
                // stored text comes from ZonedDateTime.toString below, which parse reads back.
                if (lastShowDate.plusMonths(4).compareTo(ZonedDateTime.now()) <= 0) {
                    putBoolean("showStoreDialog", true)
                }
            } else {
                // save last shown date when this is the first time StoreDialog has been displayed
                val date: String = ZonedDateTime.now().toString()
                putString("showStoreDialogLastAppearanceDate", date)
                putBoolean("showStoreDialog", true)
            }
        }
    }

    override fun setCurrentLanguage(language: String) {
        putString("currentLanguage", language)
    }

    override fun getCurrentLanguage(): String {
        return getString2("currentLanguage")
    }

    override fun getAppVersion(): String {
        return getString2("appVersion")
    }

    override fun storeAppVersion() {
        putString("appVersion", "8.58.0")
    }

    override fun getMfaNudgedAt(): Long = sharedPreferences.getLong("mfaLastNudgedAtSeconds", 0)

    /**
     * Clears the key from both the default preferences and the enrollments file, so it is gone
     * whichever of them held it.
     */
    override fun removeKey(key: String) {
        val preferences = sharedPreferences
        if (preferences.contains(key)) {
            preferences.edit().remove(key).apply()
        }

        enrollmentsPreferences?.apply {
            if (contains(key)) {
                edit().remove(key).apply()
            }
        }
    }
}
