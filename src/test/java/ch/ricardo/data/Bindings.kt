package ch.ricardo.data

import analytics2.BeagleNativeManager
import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.user.UserSession
import ch.ricardo.data.models.request.login.LoginRequest
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.models.response.user.UserResponse
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.CoroutineScope

// Bindings that the network tests need and that other areas provide in the app: the signed-in state of the
// sign-in area's session and the analytics area's tracking manager.

/** The session of a visitor who hasn't signed in (the app's session binding belongs to the sign-in area). */
internal object SignedOut : UserSession {
    override fun getUserId(): String? = null
    override fun getEmail(): String? = null
    override fun getPhone(): String? = null
    override fun isLoggedIn(): Boolean? = false
    override fun isVerified() = false
    override fun isBlocked() = false
    override fun isPremium() = false
    override fun setRememberMe(rememberMe: Boolean) = Unit
    override fun login(loginRequest: LoginRequest): Any? = null
    override fun getToken() = ""
    override suspend fun refreshToken() = ""
    override suspend fun <T> withToken(block: suspend (String) -> T): T = block("")
    override fun getUser(): UserResponse? = null
    override suspend fun showLogin(window: FragmentActivity?) = Unit
    override suspend fun getAccessToken(): String? = null
}


/** The tracking SDK's manager does nothing here (its implementation belongs to the analytics area). */
internal object NoTracking : BeagleNativeManager {
    override fun initialize(application: Application, scope: CoroutineScope) = Unit
    override fun trackProduct(product: Product) = Unit
    override fun trackSearch(query: String, filters: SearchFilters) = Unit
    override fun getUserId(): String? = null
    override fun clearSession() = Unit
    override fun onLogin() = Unit
    override fun onLogout() = Unit
}

