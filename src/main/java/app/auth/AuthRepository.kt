package app.auth

/**
 * A repository interface for interacting with the authentication service.
 */
interface AuthRepository {
    /**
     * Returns the access token for the user.
     *
     * @return the access token for the user
     */
    fun getToken(): String

    /**
     * Clears the access token.
     *
     * @param token the token
     */
    fun clearToken(token: String)

    /**
     * Authenticates the user.
     *
     * @param username the username of the user
     * @param password the password of the user
     * @return the access token
     */
    suspend fun login(username: String, password: String): String

    /**
     * Refreshes the user's access token.
     *
     * @param accessToken the current access token
     * @param refreshToken the refresh token
     * @return the new access token
     */
    suspend fun refreshToken(accessToken: String, refreshToken: String): String
}
