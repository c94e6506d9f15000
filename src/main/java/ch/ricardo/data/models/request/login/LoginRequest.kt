package ch.ricardo.data.models.request.login

import com.squareup.moshi.JsonClass

/**
 * The sign-in body (ApiService.login): the user's login (nickname or e-mail) and password.
 */
@JsonClass(generateAdapter = true)
data class LoginRequest(
    val login: String,
    val password: String,
)
