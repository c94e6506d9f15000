/*
 * Turns an SDK AuthenticationException into the app's error body, choosing by code, description,
 * status code and nested cause.
 */
package auth

import com.auth0.android.authentication.AuthenticationException
import app.error3.AppError
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.common2.ApiErrorBody
import auth.session.SessionError

internal object AuthErrorMapper {
    fun mapException(authenticationException: AuthenticationException): ApiErrorBody {
        val code = authenticationException.getCode()
        val description = authenticationException.getDescription()
        val cause = authenticationException.cause
        // The first matching branch wins. An invalid_grant with any other description or status
        // falls through to the connection check and otherwise to UnknownError.
        return when {
            "a0.browser_not_available" == code -> SessionError.NoBrowserAppAvailableError

            "invalid_grant" == code &&
                    "Unknown or invalid refresh token." == description -> SessionError.SessionCorruptedError

            "login_required" == code -> SessionError.SessionCorruptedError
            "access_denied" == code -> SessionError.SessionCorruptedError

            "invalid_grant" == code &&
                    HttpURLConnection.HTTP_FORBIDDEN == authenticationException.statusCode &&
                    "The refresh_token was generated for a user who doesn't exist anymore." == description -> SessionError.SessionCorruptedError

            "a0.authentication_canceled" == code -> SessionError.LoginCancelledError

            // Only the cause's own cause is inspected. An exception wrapping a network exception
            // that wraps UnknownHostException becomes NoConnectionError, but a direct
            // UnknownHostException cause does not.
            cause?.cause is UnknownHostException ||
                    cause?.cause is SocketTimeoutException ||
                    cause?.cause is SocketException -> SessionError.NoConnectionError

            else -> AppError.GeneralError.UnknownError
        }
    }
}
