/*
 * Declares the session operations the app relies on: token lookup, login, clearing, and the
 * session and login state as values or flows. UserSessionManagerImpl and NetworkSessionProvider
 * delegate to it. Token and login calls suspend, so callers outside coroutines wrap them in
 * runBlocking.
 */
package auth.session

import androidx.fragment.app.FragmentActivity
import app.common2.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface SessionDomain {

    suspend fun getAccessToken(): String?

    suspend fun getIdentityToken(): Result2<String>

    /**
     * Failures come back as Result2.Error; callers branch on SessionError subtypes carried in the
     * error.
     */
    suspend fun getBearerToken(): Result2<String>

    suspend fun login(activity: FragmentActivity): Result2<Unit>

    /**
     * A null result is possible; UserSessionManagerImpl then retries with a null activity.
     */
    suspend fun clearSession(activity: FragmentActivity?): Result2<Unit>?

    suspend fun fetchCredentials(): SessionState.Authenticated?

    fun getSessionFlow(): SharedFlow<SessionState?>

    fun getLoginStateFlow(): Flow<Boolean>

    /**
     * May return null, and UserSessionManagerImpl passes that null on unchanged.
     */
    fun isSessionActive(): Boolean?

    fun setActiveUser(activity: FragmentActivity?)

    fun setLoggedIn(loggedIn: Boolean?)

    fun setCallback(scope: CoroutineScope)

    /**
     * UserSessionManagerImpl.isLoggedIn blocks on this call.
     */
    suspend fun getLoginState(): Boolean
}
