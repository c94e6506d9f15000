/*
 * Result of a fee lookup: in progress, fees loaded, or an API error body.
 */
package lanberel.fee

import app.common2.ApiErrorBody

sealed class FeeState {
    data object Loading : FeeState()
    data class Success(val fees: Fees) : FeeState()
    data class Error(val error: ApiErrorBody) : FeeState()
}
