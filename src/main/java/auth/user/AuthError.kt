/*
 * Closed set of authentication failures, each a singleton usable as an API error body.
 */
package auth.user

import app.common2.ApiErrorBody

sealed interface AuthError : ApiErrorBody {
    data object UnknownError : AuthError

    data object AccountClosedError : AuthError

    data object AccountBannedError : AuthError

    data object NotAuthenticatedError : AuthError
}
