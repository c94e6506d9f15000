package app.net.interceptor

import app.user.info.TokenProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Invocation

/**
 * Adds "Authorization: Bearer <token>" to the calls marked @AuthRequired, with the token of the TokenProvider from
 * Koin (the Ktor client's interceptors.AuthInterceptor does the same for every request). Other calls pass unchanged.
 */
object AuthInterceptor : Interceptor, KoinComponent {

    private val tokenProvider by inject<TokenProvider>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val authRequired = request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(AuthRequired::class.java) == true
        if (!authRequired) return chain.proceed(request)
        val token = runBlocking { tokenProvider.fetchAccessToken() }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
