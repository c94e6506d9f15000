package app.user.info

/**
 * Provides authentication tokens.
 */
interface TokenProvider {
    /**
     * Fetches the current access token.
     *
     * @return The access token, or null when there is none.
     */
    suspend fun fetchAccessToken(): String?
}
