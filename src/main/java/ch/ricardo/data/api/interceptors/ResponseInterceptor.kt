/*
 * Replaces responses in two cases. A 401 carrying the expired-token key triggers a blocking
 * refresh call through the same chain. If the refresh succeeds, the new access token is stored and
 * the request is repeated with it; if the refresh is rejected as unauthorized, the session is
 * cleared. A 500 is closed and the request is resent while server errors persist, up to a
 * feature-flag limit. Other responses pass through untouched.
 */
package ch.ricardo.data.api.interceptors

import ch.ricardo.data.models.ErrorModel
import ch.ricardo.data.models.request.auth.RefreshTokenRequest
import ch.ricardo.authentication.RefreshTokenResponse
import app.featureflags.FeatureFlags
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qxl.Client.BuildConfig
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import session.UserSessionManager
import validation.refreshTokenRegex

object ResponseInterceptor : Interceptor, KoinComponent {

    private val moshi by inject<Moshi>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    private val tokenStore by inject<UserSessionManager>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    private val retryPolicy by inject<FeatureFlags>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    private val errorReporter by lazy { FirebaseCrashlytics.getInstance() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var response = chain.proceed(request)

        // The 401 stays open because its body is only peeked and it may be returned; the 500 is
        // closed because a new response replaces it.
        if (response.code == 401) {
            response = handleUnauthorizedResponse(response, chain, request)
        } else if (response.code == 500) {
            response.close()
            response = handleServerErrorResponse(chain, request)
        }

        return response
    }

    // On an expired token, refreshes the access token and repeats the request with it.
    private fun handleUnauthorizedResponse(
        unauthorizedResponse: Response,
        chain: Interceptor.Chain,
        request: Request
    ): Response {
        var lastResponse = unauthorizedResponse

        // peekBody reads a copy without consuming the body, so the returned 401 stays readable.
        val responseString = unauthorizedResponse
            .peekBody(Long.MAX_VALUE)
            .string()

        val errorModel = moshi
            .adapter(ErrorModel::class.java)
            .fromJson(responseString)

        // Only this key starts a refresh; other 401s return unchanged.
        if (errorModel?.key == "SecurityExpiredToken") {
            // Every early return inside this block leaves lastResponse as the original 401.
            runBlocking {
                val refreshToken = tokenStore.getRefreshToken()
                    ?: return@runBlocking

                if (!refreshToken.matches(refreshTokenRegex)) {
                    errorReporter.recordException(RuntimeException("Illegal characters inside refresh token"))
                }

                val refreshRequestManager = RefreshTokenRequest(refreshToken)
                val jsonManager = moshi.adapter(RefreshTokenRequest::class.java)
                val stringManager = jsonManager.toJson(refreshRequestManager)

                val mediaTypeManager = "application/json".toMediaTypeOrNull()
                val bodyManager = stringManager.toRequestBody(mediaTypeManager)

                // Built from the original request, so its other headers carry over, but
                // Authorization is dropped and it becomes a JSON POST to the refresh path.
                val refreshRequest = request.newBuilder()
                refreshRequest.removeHeader("Authorization")
                refreshRequest.url(BuildConfig.API_ENDPOINT + "auth/refresh")
                refreshRequest.method("POST", bodyManager)

                val refreshResponse = chain.proceed(refreshRequest.build())

                if (refreshResponse.isSuccessful) {
                    val refreshResponseString = refreshResponse
                        .body
                        ?: return@runBlocking refreshResponse.close()

                    val reader = JsonReader.of(refreshResponseString.source())

                    // A parse failure is reported and ends the refresh without a retry.
                    val refreshResult = try {
                        moshi.adapter(RefreshTokenResponse::class.java)
                            .fromJson(reader)
                    } catch (e: Exception) {
                        errorReporter.recordException(e)
                        refreshResponse.close()

                        return@runBlocking
                    }

                    val accessToken = refreshResult?.accessToken
                        ?: return@runBlocking refreshResponse.close()

                    tokenStore.updateAccessToken(accessToken)

                    // Close current response before making new request
                    lastResponse.close()
                    refreshResponse.close()

                    // Removing first leaves exactly one Authorization header, holding the fresh
                    // Bearer token.
                    val newRequestBuilder = request.newBuilder()
                    newRequestBuilder.removeHeader("Authorization")
                    newRequestBuilder.addHeader("Authorization", "Bearer $accessToken")

                    // This repeat's result, even another 401, is returned without a second
                    // refresh.
                    lastResponse = chain.proceed(newRequestBuilder.build())
                } else {
                    // The error body is read before closing, and the original 401 stays the result
                    // either way.
                    val refreshErrorResponseString = refreshResponse
                        .peekBody(Long.MAX_VALUE)
                        .string()
                    refreshResponse.close()

                    val refreshErrorModel = moshi
                        .adapter(ErrorModel::class.java)
                        .fromJson(refreshErrorResponseString)

                    // Only this key clears the stored session.
                    if (refreshErrorModel?.key == "AuthUnauthorizedRefresh") {
                        tokenStore.clearSession()
                    }
                }
            }
        }

        return lastResponse
    }

    // Repeats the request while it fails with a server error, up to the configured number of retries.
    private fun handleServerErrorResponse(
        chain: Interceptor.Chain,
        request: Request
    ): Response {
        val retryLimit = retryPolicy.networkMaxRetries

        // This first resend is not counted; if it fails with another code, the loop still resends
        // once (limit permitting), and any non-500 inside the loop ends it.
        var lastResponse = chain.proceed(request)

        var tryCount = 0
        // With a limit of 2 and constant 500s, the calls are the original, this first resend and
        // then two loop resends, four requests in all, and the last 500 is returned; a limit of 0
        // skips the loop.
        while (!lastResponse.isSuccessful && tryCount < retryLimit) {
            lastResponse.close()
            lastResponse = chain.proceed(request)
            if (lastResponse.code == 500) {
                tryCount++
            } else {
                break
            }
        }

        return lastResponse
    }
}
