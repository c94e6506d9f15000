package ch.ricardo.data

import analytics2.BeagleNativeManager
import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.user.UserSession
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.models.response.user.UserResponse
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Bindings that the network tests need and that other areas provide in the app: the signed-in state of the
// sign-in area's session and the analytics area's tracking manager.

/** The session of a visitor who hasn't signed in (the app's session binding belongs to the sign-in area). */
internal object SignedOut : UserSession {
    override fun getUserId(): String = ""
    override fun getEmail(): String? = null
    override fun getNickname(): String? = null
    override fun getAvatarUrl(): String? = null
    override fun isLoggedIn() = false
    override fun isSessionActive() = false
    override fun getSessionActiveFlag(): Boolean? = false
    override fun setLoggedInFlag(loggedIn: Boolean) = Unit
    override fun isPremium() = false
    override suspend fun getToken(): String? = null
    override suspend fun getAccessToken(): String? = null
    override suspend fun <T> withToken(block: suspend (String) -> T): T = block("")
    override fun getUser(): UserResponse? = null
    override fun observeUser(): Flow<UserResponse?> = flowOf(null)
    override suspend fun refreshUser() = Unit
    override suspend fun clearUserSession(activity: FragmentActivity?) = Unit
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

