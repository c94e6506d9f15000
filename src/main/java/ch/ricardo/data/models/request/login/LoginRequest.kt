package ch.ricardo.data.models.request.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of the sign-in call: the user's name or e-mail and the password.
 */
@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "login")
    val login: String,
    @Json(name = "password")
    val password: String,
)
