/*
 * Keeps the logged-in user ID both in memory and in default shared preferences, reading it once at
 * construction. It can emit a loggedIn event when a new ID is set.
 */
package ch.brivetro.digital.tracking.helpers

import android.content.Context
import android.preference.PreferenceManager

import ch.brivetro.digital.BeagleNative

import java.util.LinkedHashSet

class AuthHelper(private val context: Context) {

    var userId: String? = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LOGGED_IN_USER_ID, null)
        private set

    fun logout() {
        // Writes use BeagleNative.getContext() rather than the constructor context. apply()
        // persists asynchronously, while the in-memory userId changes at once.
        val preference = PreferenceManager.getDefaultSharedPreferences(BeagleNative.getContext())
        preference.edit().remove(KEY_LOGGED_IN_USER_ID).apply()
        userId = null
    }

    fun setLoggedInUserId(userId: String, sendLoggedInEvent: Boolean) {
        this.userId = userId

        val preference = PreferenceManager.getDefaultSharedPreferences(BeagleNative.getContext())
        preference.edit().putString(KEY_LOGGED_IN_USER_ID, userId).apply()

        if (sendLoggedInEvent) {
            // The event is sent after the ID is stored, with null as its second argument and the
            // name userId in its set argument.
            BeagleNative.getEventTracker().trackEvent("loggedIn", null,
                LinkedHashSet(listOf("userId")))

        }
    }

    companion object {
        private const val KEY_LOGGED_IN_USER_ID = "ch.brivetro.digital.tracking.loggedInUserId"
    }
}
