/*
 * Sends email confirmation, avatar upload and user fetch requests through the API service,
 * wrapping each call in ApiErrorWrapper; the avatar and fetch calls first read the auth token from
 * the session manager.
 */
package ch.ricardo.data.user

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.user.AvatarUploadRequest
import ch.ricardo.data.models.request.user.ConfirmEmailRequest
import ch.ricardo.data.models.response.user.AvatarUploadResponse
import ch.ricardo.data.models.response.user.UserResponse
import user.UserRepository
import session.UserSessionManager

class UserRepositoryImpl(
    private val apiService: ApiService,
    private val userSessionManager: UserSessionManager,
) : UserRepository {

    override suspend fun confirmEmail(token: String) {
        // The method returns Unit, so no response value is read; the confirmation token goes in
        // the request body rather than an auth header.
        ApiErrorWrapper.wrapEmptyBodyApiCall {
            apiService.confirmEmail(body = ConfirmEmailRequest(token))
        }
    }

    override suspend fun uploadAvatar(imageContentBase64: String): String {
        // Throws UserNotLoggedInException before any network call when the session has no token.
        val token = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        // Only the profilePictureUrl field of the wrapped response is returned to the caller.
        return ApiErrorWrapper.wrapApiError {
            apiService.uploadAvatar(
                authHeader = token,
                body = AvatarUploadRequest(content = imageContentBase64)
            )
        }.profilePictureUrl
    }

    override suspend fun fetchUser(withBillingStatus: Boolean?): UserResponse {
        val authToken = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        return ApiErrorWrapper.wrapApiError {
            // withBillingStatus is passed through unchanged, including null.
            apiService.getUser(authToken, withBillingStatus)
        }
    }
}
