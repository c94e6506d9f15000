package auth.session

import androidx.fragment.app.FragmentActivity
import app.common2.Result2
import app.common2.getOrNull
import app.errors2.SilentIoException
import app.user.UserSession
import auth.user.UserManager
import auth.user.UserUpdate
import ch.ricardo.shared.data.models.response.user.UserResponse
import java.net.ConnectException
import kotlinx.coroutines.runBlocking

class UserSessionManagerImpl(
    private val sessionDomain: SessionDomain,
    private val userManager: UserManager,
) : UserSession {

    override fun isSessionActive(): Boolean {
        // Answered by the user manager, not the session domain; getSessionActiveFlag asks the
        // domain.
        return userManager.isLoggedIn()
    }

    override fun getSessionActiveFlag(): Boolean? {
        return sessionDomain.isSessionActive()
    }

    override suspend fun getAccessTokenOrNull(): String? {
        return sessionDomain.getAccessToken()
    }

    override suspend fun clearUserSession(activity: FragmentActivity?) {
        // Clearing with the activity is tried first; without a result the session is cleared without it
        if (activity != null) {
            sessionDomain.clearSession(activity) ?: sessionDomain.clearSession(null)
        } else {
            sessionDomain.clearSession(null)
        }

        System.gc()
    }

    override suspend fun updateUser(update: UserUpdate) {
        userManager.updateUser(update)
    }

    override suspend fun <T> doIfUserLoggedIn(block: suspend (token: String) -> T): T {
        // No connection becomes ConnectException so callers can tell offline apart; every other
        // failure becomes SilentIoException and block never runs.
        val token = when (val result = sessionDomain.getBearerToken()) {
            is Result2.Success -> result.value
            is Result2.Failure -> {
                if (result.error is SessionError.NoConnectionError) {
                    throw ConnectException()
                }
                throw SilentIoException
            }
        }
        // The block receives the bearer token, not the raw access token.
        return block(token)
    }

    override suspend fun retrieveBearerToken(): String? {
        // Any failure, connection or otherwise, becomes null.
        return sessionDomain.getBearerToken().getOrNull()
    }

    override fun isUserLoggedIn(): Boolean {
        // Blocks the caller; throws NullPointerException when the domain reports no login state.
        return runBlocking { sessionDomain.getLoginState() }!!
    }

    override fun setLoggedInFlag(loggedIn: Boolean) {
        return sessionDomain.setLoggedIn(loggedIn)
    }

    override fun isUserPremium(): Boolean {
        // No cached user counts as not premium.
        return userManager.getCachedUser()?.isFlagged ?: false
    }

    override fun getCurrentUser(): UserResponse? {
        return userManager.getCachedUser()
    }

    override fun getEmail(): String? {
        return userManager.getEmail()
    }

    override fun getPhone(): String? {
        return userManager.getNickname()
    }

    override fun getUserId(): String {
        return userManager.getUserId()
    }

    override fun getToken(): String? {
        return userManager.getCachedUser()?.profilePictureUrl
    }

}
