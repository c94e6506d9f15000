/*
 * Declares suspending operations for confirming email, fetching the profile and uploading an
 * avatar.
 */
package auth.user

import ch.ricardo.shared.data.models.response.user.UserResponse

interface UserRepository {
    suspend fun confirmEmail(token: String)
    suspend fun fetchUser(force: Boolean?): UserResponse
    suspend fun uploadAvatar(content: String): String
}
