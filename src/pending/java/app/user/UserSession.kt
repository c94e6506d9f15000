package app.user

import androidx.fragment.app.FragmentActivity
import ch.ricardo.shared.data.models.response.user.UserResponse

interface UserSession {
    fun getUserId(): String?
    fun getEmail(): String?
    fun getPhone(): String?
    fun isLoggedIn(): Boolean?
    fun isVerified(): Boolean
    fun isBlocked(): Boolean
    fun isPremium(): Boolean
    fun setRememberMe(rememberMe: Boolean)
    fun login(loginRequest: LoginRequest): Any?
    fun getToken(): String
    suspend fun refreshToken(): String
    suspend fun <T> withToken(block: suspend (String) -> T): T
    fun getUser(): UserResponse?
    suspend fun showLogin(window: FragmentActivity?)
    suspend fun getAccessToken(): String
}
