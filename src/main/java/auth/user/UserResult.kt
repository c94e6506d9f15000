package auth.user

import ch.ricardo.shared.data.models.response.user.UserResponse

/**
 * The state of the signed-in user's profile: being fetched, or fetched.
 */
sealed class UserResult {
    object Loading : UserResult()

    data class Success(val user: UserResponse) : UserResult()

    /**
     * The fetched profile; null while it is loading.
     */
    fun user(): UserResponse? = (this as? Success)?.user
}
