/*
 * Supplies bearer tokens to the network layer's TokenProvider by blocking on SessionDomain. A
 * success is returned as is. Session errors are rewritten as AuthError values.
 */
package auth.session

import app.common2.Result2
import app.net.interceptor.AuthError
import app.net.interceptor.TokenProvider
import kotlinx.coroutines.runBlocking

class NetworkSessionProvider(private val sessionDomain: SessionDomain) : TokenProvider {
    /**
     * runBlocking blocks the caller until getBearerToken finishes.
     */
    override fun bearerToken(): Result2<String> = runBlocking {
        when (val result = sessionDomain.getBearerToken()) {
            is Result2.Success -> result
            is Result2.Error -> {
                val error = result.error
                // Session errors are translated into the network layer's auth errors; other errors pass through
                Result2.Error(
                    if (error is SessionError) {
                        // This when has no else branch, so adding a SessionError subtype breaks
                        // compilation here until it is mapped.
                        when (error) {
                            is SessionError.NoConnectionError -> AuthError.NoConnectionError
                            is SessionError.SessionCorruptedError -> AuthError.NotAuthenticatedError
                            is SessionError.NoBrowserAppAvailableError,
                            is SessionError.LoginCancelledError -> AuthError.UnknownError
                        }
                    } else {
                        error
                    }
                )
            }
        }
    }
}
