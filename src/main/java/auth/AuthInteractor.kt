package auth

/**
 * Signs the user in (tokens and user stored in the session) and refreshes the access token.
 */
interface AuthInteractor {
    suspend fun login(username: String, password: String)

    suspend fun refreshAuthToken(refreshToken: String)
}
