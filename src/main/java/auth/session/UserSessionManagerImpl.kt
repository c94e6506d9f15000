/*
 * Implements UserSession by forwarding token, login and session calls to SessionDomain and user
 * data calls to UserManager. Only hasIban is held here, in memory, and clearing the session resets
 * it. withToken fetches a bearer token first and runs the given block only on success, turning
 * failures into exceptions. Suspend calls reached from plain functions run under runBlocking and
 * block the calling thread.
 */
package auth.session

import androidx.fragment.app.FragmentActivity
import app.common2.Result2
import app.common2.getOrNull
import app.errors2.SilentIoException
import app.user.UserSession
import auth.user.UserManager
import ch.ricardo.shared.data.models.response.user.UserResponse
import java.net.ConnectException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class UserSessionManagerImpl(
    private val sessionDomain: SessionDomain,
    private val userManager: UserManager,
) : UserSession {

    /**
     * Reads UserManager, while getSessionActiveFlag reads SessionDomain, so the two can disagree.
     */
    override fun isSessionActive(): Boolean {
        return userManager.isLoggedIn()
    }

    override fun getSessionActiveFlag(): Boolean? {
        return sessionDomain.isSessionActive()
    }

    override suspend fun getAccessToken(): String? {
        return sessionDomain.getAccessToken()
    }

    override suspend fun clearUserSession(activity: FragmentActivity?) {
        // Clearing with the activity is tried first; without a result the session is cleared without it
        if (activity != null) {
            // The elvis retries only when the first call returns null; an Error result does not
            // trigger the retry.
            sessionDomain.clearSession(activity) ?: sessionDomain.clearSession(null)
        } else {
            sessionDomain.clearSession(null)
        }
        // The payout check's answer was the signed-out user's.
        hasIban = null

        System.gc()
    }

    override suspend fun refreshUser() {
        userManager.updateUser()
    }

    /**
     * Emits null whenever the state flow holds null; otherwise it emits the user taken from that
     * state.
     */
    override fun observeUser(): Flow<UserResponse?> = userManager.getUserStateFlow().map { it?.user() }

    override suspend fun <T> withToken(block: suspend (String) -> T): T {
        val token = when (val result = sessionDomain.getBearerToken()) {
            is Result2.Success -> result.data
            is Result2.Error -> {
                // Only a lost connection becomes ConnectException. Any other error, other
                // SessionErrors included, becomes SilentIoException, and the block never runs.
                if (result.error is SessionError.NoConnectionError) {
                    throw ConnectException()
                }
                throw SilentIoException
            }
        }
        return block(token)
    }

    override suspend fun getToken(): String? {
        // Any error collapses to null here, so callers cannot tell a lost connection from a broken
        // session.
        return sessionDomain.getBearerToken().getOrNull()
    }

    override fun isLoggedIn(): Boolean {
        // Blocks the calling thread until the suspend call returns.
        return runBlocking { sessionDomain.getLoginState() }!!
    }

    override fun setLoggedInFlag(loggedIn: Boolean) {
        return sessionDomain.setLoggedIn(loggedIn)
    }

    override fun isPremium(): Boolean {
        // Falls back to false when no user is cached.
        return userManager.getCachedUser()?.isFlagged ?: false
    }

    override fun getUser(): UserResponse? {
        return userManager.getCachedUser()
    }

    override fun getEmail(): String? {
        return userManager.getEmail()
    }

    override fun getNickname(): String? {
        return userManager.getNickname()
    }

    override fun getUserId(): String {
        return userManager.getUserId()
    }

    /**
     * Starts as null until setHasIban runs; it is never persisted.
     */
    private var hasIban: Boolean? = null

    override fun getHasIban(): Boolean? = hasIban

    override fun setHasIban(hasIban: Boolean) {
        this.hasIban = hasIban
    }

    override fun getAvatarUrl(): String? {
        return userManager.getCachedUser()?.profilePictureUrl
    }

}
