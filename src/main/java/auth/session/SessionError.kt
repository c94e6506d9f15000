/*
 * Lists the session failures that a Result2 error can carry, as singleton ApiErrorBody objects.
 */
package auth.session

import app.common2.ApiErrorBody

sealed interface SessionError : ApiErrorBody {

    data object NoConnectionError : SessionError
    data object LoginCancelledError : SessionError
    data object SessionCorruptedError : SessionError
    data object NoBrowserAppAvailableError : SessionError

}
