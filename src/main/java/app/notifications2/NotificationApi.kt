/*
 * Retrofit interface for the notification backend, covering token registration and unregistration
 * and reading and writing push or email preferences. Both preference kinds share the
 * users/self/preferences path and are told apart by the type query parameter, which callers fill
 * from PreferenceType. Each method is suspending and returns Retrofit's Response, so HTTP error
 * codes arrive as values rather than exceptions.
 */
package app.notifications2

import ch.ricardo.data.models.request.notifications.RegisterTokenRequest
import ch.ricardo.data.models.request.notifications.UnregisterTokenRequest
import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface NotificationApi {

    @POST("notifications/register")
    suspend fun registerToken(
        @Header("Authorization") authToken: String,
        @Body body: RegisterTokenRequest
    ): Response<Unit>

    /**
     * Unlike registerToken, this sends no Authorization header.
     */
    @POST("notifications/unregister")
    suspend fun unregisterToken(@Body body: UnregisterTokenRequest): Response<Unit>

    @GET("users/self/preferences")
    suspend fun getPushPreferences(
        @Header("Authorization") authToken: String,
        @Query("type") preferenceType: String
    ): Response<PushPreferenceModel>

    /**
     * Sends the body for the given preference type and expects no response payload.
     */
    @PUT("users/self/preferences")
    suspend fun setPushPreferences(
        @Header("Authorization") authToken: String,
        @Query("type") preferenceType: String,
        @Body body: PushPreferenceModel
    ): Response<Unit>

    @GET("users/self/preferences")
    suspend fun getEmailPreferences(
        @Header("Authorization") authToken: String,
        @Query("type") preferenceType: String
    ): Response<EmailPreferenceModel>

    @PUT("users/self/preferences")
    suspend fun setEmailPreferences(
        @Header("Authorization") authToken: String,
        @Query("type") preferenceType: String,
        @Body body: EmailPreferenceModel
    ): Response<Unit>

}
