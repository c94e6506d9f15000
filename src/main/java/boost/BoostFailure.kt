/*
 * Singleton failure cases for boost operations, usable as API error bodies.
 */
package boost

import app.common2.ApiErrorBody

sealed interface BoostFailure: ApiErrorBody {
    data object NoLanbeRel : BoostFailure
    data object NoProductType : BoostFailure
    data object NoAttributes : BoostFailure
    data object NoBoostFound : BoostFailure
}
