/*
 * The two selling failure outcomes, cancellation or any other generation failure.
 */
package selling2

import app.common2.ApiErrorBody

sealed class SellingError : ApiErrorBody {
    data object SellingGenerationError : SellingError()

    data object UserCancelledError : SellingError()
}
