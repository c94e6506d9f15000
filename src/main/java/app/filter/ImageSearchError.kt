/*
 * Failures of an image search, reported as ApiErrorBody; only RecommendationResultError carries a
 * cause.
 */
package app.filter

import app.common2.ApiErrorBody

sealed class ImageSearchError : ApiErrorBody {
    data class RecommendationResultError(val throwable: Throwable) : ImageSearchError()
    data object ImageReadError : ImageSearchError()
    data object UserCancelledError : ImageSearchError()
}
