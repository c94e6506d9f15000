package checkout

import androidx.fragment.app.FragmentActivity
import app.featureflags.FeatureFlags
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.shared.data.models.response.user.UserResponse
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Bindings that the checkout tests need and that other areas provide in the app: the sign-in area's session
// (here the test user, signed in with a token that the backend stand-in issued), the remote config's flags and, for
// the checkout's view model, the checkout's analytics and order step that are not in the build yet.

/** The test user's session (the app's session binding belongs to the sign-in area). */
internal class SignedIn(private val userId: String, private val token: String) : UserSession, TokenProvider {
    override suspend fun fetchAccessToken(): String? = token
    override fun getUserId(): String = userId
    override fun getEmail(): String? = null
    override fun getNickname(): String? = "testuser"
    override fun getAvatarUrl(): String? = null
    override fun isLoggedIn() = true
    override fun isSessionActive() = true
    override fun getSessionActiveFlag(): Boolean? = true
    override fun setLoggedInFlag(loggedIn: Boolean) = Unit
    override fun isPremium() = false
    override suspend fun getToken(): String? = "Bearer $token"
    override suspend fun getAccessToken(): String? = token
    override suspend fun <T> withToken(block: suspend (String) -> T): T = block("Bearer $token")
    override fun getUser(): UserResponse? = null
    override fun observeUser(): Flow<UserResponse?> = flowOf(null)
    override suspend fun refreshUser() = Unit
    override suspend fun clearUserSession(activity: FragmentActivity?) = Unit
}

/** The remote config's flags at their defaults (its implementation belongs to the app shell). */
internal val defaultFlags: FeatureFlags = atDefaults()

/** An implementation of [T] whose every member does nothing and answers its type's default. */
internal inline fun <reified T> atDefaults(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            String::class.java -> ""
            Boolean::class.javaPrimitiveType -> false
            Int::class.javaPrimitiveType -> 0
            else -> null
        }
    } as T
