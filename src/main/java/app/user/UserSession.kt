/*
 * Contract for the user's session: identity getters, login and session flags, and token access. It
 * also covers the cached user profile, which can be read, observed as a flow, refreshed or
 * cleared.
 */
package app.user

import androidx.fragment.app.FragmentActivity
import ch.ricardo.shared.data.models.response.user.UserResponse
import kotlinx.coroutines.flow.Flow

interface UserSession {
    fun getUserId(): String
    fun getEmail(): String?
    fun getNickname(): String?
    fun getAvatarUrl(): String?
    fun isLoggedIn(): Boolean
    fun isSessionActive(): Boolean
    fun getSessionActiveFlag(): Boolean?
    fun setLoggedInFlag(loggedIn: Boolean)
    fun isPremium(): Boolean
    suspend fun getToken(): String?
    suspend fun getAccessToken(): String?
    suspend fun <T> withToken(block: suspend (String) -> T): T
    fun getUser(): UserResponse?
    fun observeUser(): Flow<UserResponse?>
    suspend fun refreshUser()
    suspend fun clearUserSession(activity: FragmentActivity?)

    /** Whether the seller gave an IBAN, once the account screen's payout check has asked (null before). */
    fun getHasIban(): Boolean? = null

    /**
     * The default discards the value, so getHasIban keeps returning null unless an implementer
     * overrides both.
     */
    fun setHasIban(hasIban: Boolean) = Unit
}
