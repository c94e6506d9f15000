/*
 * Closed set of four singleton states, each of which is also an ApiErrorBody.
 */
package summary

import app.common2.ApiErrorBody

internal sealed interface LanbeRelState : ApiErrorBody {
    data object NoLanbeRel : LanbeRelState

    data object MissingProductType : LanbeRelState

    data object FeesFetching : LanbeRelState

    data object MissingAttributes : LanbeRelState
}
