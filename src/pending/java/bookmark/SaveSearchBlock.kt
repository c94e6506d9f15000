/*
 * Runs a save-search request for the stored filters and query inside the repository's
 * apiErrorWrapper.
 */
package bookmark

import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse
import ch.ricardo.shared.data.search.SearchFilters

internal class SaveSearchBlock constructor(
    private val repository: BookmarkRepositoryImpl,
    private val filters: SearchFilters,
    private val query: String
) {
    /**
     * The token arrives per call, not at construction; an empty list goes to wrapApiError as its
     * first argument.
     */
    suspend operator fun invoke(authToken: String) =
        repository.apiErrorWrapper.wrapApiError(listOf<SavedSearchesResponse>()) {
            SaveSearchRequestBlock(repository, authToken, filters, query)()
        }
}
