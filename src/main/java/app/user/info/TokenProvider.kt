package app.user.info

/**
 * Provides authentication tokens.
 */
interface TokenProvider {
    /**
     * Fetches the current access token.
     *
     * @return The access token.
     */
    suspend fun fetchAccessToken(): String
}
