package auth

import ch.ricardo.data.models.AuthData

/**
 * The sign-in calls: a name or e-mail with its password gives the session's tokens; a refresh token gives a new
 * access token.
 */
interface AuthRepository {
    suspend fun login(login: String, password: String): AuthData

    suspend fun refreshAuthToken(token: String): String
}
