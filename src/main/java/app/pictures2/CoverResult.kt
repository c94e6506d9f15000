/*
 * Closed set of cover outcomes, each also an ApiErrorBody.
 */
package app.pictures2

import app.common2.ApiErrorBody

sealed interface CoverResult : ApiErrorBody {
    data object NoLanbeRel : CoverResult

    data object MissingCover : CoverResult

    /**
     * filePath is nullable, so callers must handle a missing path.
     */
    data class IOError(val filePath: String?) : CoverResult

    data class SecurityError(val filePath: String?) : CoverResult

    data object NotFound : CoverResult
}
