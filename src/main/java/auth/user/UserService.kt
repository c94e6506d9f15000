/*
 * Declares the Retrofit calls for the signed-in user: confirming an e-mail, fetching the profile
 * and uploading an avatar. Each one suspends and returns the raw Response, so callers check the
 * status and body themselves.
 */
package auth.user

import app.net.interceptor.AuthRequired
import ch.ricardo.authentication.user.AvatarUploadRequest
import ch.ricardo.authentication.user.AvatarUploadResponse
import ch.ricardo.authentication.user.ConfirmEmailRequest
import ch.ricardo.shared.data.models.response.user.UserResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The signed-in user's calls of UserRepositoryImpl (the same endpoints as ApiService's), with the session's token.
 */
internal interface UserService {
    @POST("users/confirm-email")
    suspend fun confirmEmail(@Body body: ConfirmEmailRequest): Response<Unit>

    /**
     * A null withBillingStatus leaves the query parameter out of the URL, because Retrofit skips
     * null query values.
     */
    @AuthRequired
    @GET("users/self")
    suspend fun fetchUser(@Query("with_billing_status") withBillingStatus: Boolean?): Response<UserResponse>

    @AuthRequired
    @POST("users/self/avatar")
    suspend fun uploadAvatar(@Body body: AvatarUploadRequest): Response<AvatarUploadResponse>
}
