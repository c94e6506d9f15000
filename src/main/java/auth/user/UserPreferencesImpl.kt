/*
 * Backs each profile property with a PreferencesStore entry under a fixed key. Every read and
 * write goes straight to the store, with no in-memory copy held here.
 */
package auth.user

import app.preferences.PreferencesStore

class UserPreferencesImpl(
    private val preferences: PreferencesStore
) : UserPreferences {
    override var nickname: String
        get() = preferences.getString2("USER_NICKNAME")
        set(value) = preferences.putString("USER_NICKNAME", value)

    override var email: String
        get() = preferences.getString2("USER_EMAIL")
        set(value) = preferences.putString("USER_EMAIL", value)

    override var userId: String
        get() = preferences.getString2("USER_ID")
        set(value) = preferences.putString("USER_ID", value)

    override var numberOfBoughArticles: Int
        get() = preferences.getInt("NUMBER_OF_BOUGH_ARTICLES")
        set(value) = preferences.putInt(value, "NUMBER_OF_BOUGH_ARTICLES")
}
