package delivery2

import app.common2.ApiErrorBody

/**
 * Listing form errors
 */
sealed interface LanbeRelError : ApiErrorBody {
    /**
     * User trying to access the listing form when it is not created
     */
    data object NoLanbeRel : LanbeRelError
}
