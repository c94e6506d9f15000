package app.user.info

/**
 * Provides access to session-related information, specifically the session ID.
 */
interface SessionProvider {
    /**
     * Returns the current session ID.
     *
     * @return The session ID, or null.
     */
    fun getSessionId(): String?
}
