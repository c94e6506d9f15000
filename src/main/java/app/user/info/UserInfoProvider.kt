package app.user.info

/**
 * Provides information about the current user.
 */
interface UserInfoProvider {
    /**
     * Returns the unique identifier of the current user.
     *
     * @return The user ID.
     */
    fun getUserId(): String

    /**
     * Returns the name of the current user.
     *
     * @return The user's name.
     */
    fun getUserName(): String

    /**
     * Returns the email address of the current user.
     *
     * @return The user's email.
     */
    fun getUserEmail(): String
}
