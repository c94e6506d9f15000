package user

import ch.ricardo.data.models.response.user.UserResponse

/**
 * The signed-in user's account calls: confirm an e-mail address, upload a profile picture, fetch the user.
 */
interface UserRepository {
    suspend fun confirmEmail(token: String)

    suspend fun uploadAvatar(imageContentBase64: String): String

    suspend fun fetchUser(withBillingStatus: Boolean?): UserResponse
}
