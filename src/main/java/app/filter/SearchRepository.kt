/*
 * Contract for running a search either from a text query or from an image URI, each narrowed by
 * the given filters and returning a Result.
 */
package app.filter

import android.net.Uri
import app.common2.Result
import app.similar.LabeledFilter
import app.similar.RefinedResult
import app.similar.SimilarResultsHolder

interface SearchRepository {
    suspend fun searchByQuery(
        query: String,
        filters: List<LabeledFilter>,
    ): Result<RefinedResult>

    suspend fun fetchSearchResults(
        imageUri: Uri,
        filters: List<LabeledFilter>,
    ): Result<SimilarResultsHolder>
}
