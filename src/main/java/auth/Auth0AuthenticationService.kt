/*
 * Adapts an Auth0 adapter to the app's authentication interface and reports every operation as a
 * Result2. Login fetches credentials, saves them through the adapter, then copies the user id,
 * email and name into user preferences. MFA login and credential lookup only map Auth0 Credentials
 * into Credentials2 and save nothing. Logout passes the adapter's clear call through the result
 * wrapper, and the logged-in check asks the adapter directly.
 */
package auth

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.common2.Result2
import app.error3.ResultWrapper
import auth.session.Credentials2
import auth.user.UserPreferences
import com.auth0.android.result.Credentials

internal class Auth0AuthenticationService(
    private val auth0Adapter: Auth0Adapter,
    private val resultWrapper: ResultWrapper,
    private val localDataSource: UserPreferences
) : AuthenticationService {

    override fun isLoggedIn(): Boolean =
        auth0Adapter.hasValidCredentials()

    override suspend fun logout(activity: FragmentActivity?): Result2<Unit> =
        resultWrapper.wrapToResultSuccess(
            function = {
                auth0Adapter.clear(activity)
            }
        )

    /**
     * Errors are returned unchanged; only a success is mapped into Credentials2.
     */
    override suspend fun loginWithMFA(activity: Activity): Result2<Credentials2> =
        when (val result: Result2<Credentials> = auth0Adapter.loginWithMfa(activity)) {
            is Result2.Success -> Result2.Success(
                data = with(result.data) {
                    // A null refresh token becomes an empty string, and the expiry date is
                    // converted to an Instant.
                    Credentials2(
                        accessToken = accessToken,
                        identityToken = idToken,
                        refreshToken = refreshToken.orEmpty(),
                        expireAt = expiresAt.toInstant()
                    )
                }
            )

            is Result2.Error -> result
        }

    override suspend fun login(activity: FragmentActivity): Result2<Unit> {
        // Returning early with the adapter's error means nothing is saved and no preferences are
        // written after a failed login.
        val credentials = when (val result = auth0Adapter.login(activity)) {
            is Result2.Success -> result.data
            is Result2.Error -> return result
        }
        // Credentials are saved before any profile field is written to preferences.
        auth0Adapter.saveCredentials(credentials)
        // The stored user id is the profile id without the Auth0 connection prefix.
        localDataSource.userId =
            credentials.user.getId()?.replace("auth0|", "").orEmpty()
        // A missing email or name is stored as an empty string, which overwrites any earlier
        // value.
        localDataSource.email = credentials.user.email.orEmpty()
        localDataSource.nickname = credentials.user.name.orEmpty()

        return Result2.Success(data = Unit)
    }

    /**
     * Uses the same mapping as loginWithMFA, but takes credentials from the adapter's
     * awaitCredentials call; for example, a null refresh token gives Credentials2 with
     * refreshToken "".
     */
    override suspend fun credentials(): Result2<Credentials2> =
        when (val result: Result2<Credentials> = auth0Adapter.awaitCredentials()) {
            is Result2.Success -> Result2.Success(
                data = with(result.data) {
                    Credentials2(
                        accessToken = accessToken,
                        identityToken = idToken,
                        refreshToken = refreshToken.orEmpty(),
                        expireAt = expiresAt.toInstant()
                    )
                }
            )

            is Result2.Error -> result
        }
}
