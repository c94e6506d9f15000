/*
 * Implements UserRepository by calling UserService and passing each call through ApiErrorWrapper
 * with an empty list. confirmEmail goes through validateEmptyBody and returns nothing, while
 * fetchUser and uploadAvatar go through wrapApiError and use the value it returns.
 */
package auth.user

import app.apierror.ApiErrorWrapper
import ch.ricardo.authentication.user.AvatarUploadRequest
import ch.ricardo.authentication.user.ConfirmEmailRequest
import ch.ricardo.shared.data.models.response.user.UserResponse

internal class UserRepositoryImpl(
    private val userService: UserService,
    private val apiErrorWrapper: ApiErrorWrapper
) : UserRepository {

    override suspend fun confirmEmail(token: String) {
        apiErrorWrapper.validateEmptyBody(emptyList()) {
            userService.confirmEmail(ConfirmEmailRequest(token))
        }
    }

    override suspend fun fetchUser(force: Boolean?): UserResponse {
        return apiErrorWrapper.wrapApiError(emptyList()) {
            // force is passed on unchanged, null included.
            userService.fetchUser(force)
        }
    }

    override suspend fun uploadAvatar(content: String): String {
        val response = apiErrorWrapper.wrapApiError(emptyList()) {
            userService.uploadAvatar(AvatarUploadRequest(content))
        }
        // Only the picture URL from the upload response is returned to the caller.
        return response.profilePictureUrl
    }
}
