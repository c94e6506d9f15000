package auth.session

import androidx.fragment.app.u_2
import app.common2.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import od0.f_2

interface SessionDomain {

    /**
     * Returns a plain String, unlike the Result2-wrapped token getters.
     */
    suspend fun getAccessToken(): String

    suspend fun getIdentityToken(): Result2<String>

    suspend fun getBearerToken(): Result2<String>

    suspend fun login(activity: u_2): Result2<Unit>

    /**
     * A null result makes callers retry without the activity.
     */
    suspend fun clearSession(activity: u_2?): Result2<Unit>?

    suspend fun fetchCredentials(): SessionState

    fun getSessionFlow(): SharedFlow

    fun getLoginStateFlow(): Flow<Boolean>

    fun isSessionActive(): Boolean?

    fun setActiveUser(activity: u_2?)

    fun setLoggedIn(loggedIn: Boolean?)

    fun setCallback(callback: f_2)

    fun getLoginState(): Boolean?
}
