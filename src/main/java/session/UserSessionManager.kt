/*
 * Declares the session contract without an implementation. Token, username, email and session
 * setup are suspend functions, while the flags, ids and cached user are read synchronously.
 * getAuthToken defaults to retrieveAuthToken, so an implementer supplies only the latter.
 */
package session

import ch.ricardo.data.models.AuthData
import ch.ricardo.data.models.response.user.UserResponse

/**
 * The signed-in user's session: tokens, the cached user and the login flag.
 */
interface UserSessionManager {
    fun clearSession()

    fun getUserId(): String?

    fun getUserHandle(): String?

    suspend fun getUsername(): String?

    suspend fun getEmail(): String?

    suspend fun saveAuthData(authData: AuthData)

    fun getUserResponse(): UserResponse?

    fun setUserResponse(userResponse: UserResponse)

    fun isVerified(): Boolean

    fun incrementCount()

    fun hasAttempts(): Boolean

    fun setLoggedIn(loggedIn: Boolean)

    fun getLoggedIn(): Boolean?

    suspend fun initializeSession(): Boolean

    suspend fun updateAccessToken(accessToken: String)

    suspend fun retrieveBearerToken(): String?

    fun hasAccessToken(): Boolean

    suspend fun retrieveAuthToken(): String?

    suspend fun getRefreshToken(): String?

    suspend fun getAuthToken(): String? = retrieveAuthToken()
}
