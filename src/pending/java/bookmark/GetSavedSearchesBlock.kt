/*
 * Lists saved searches through the repository's bookmarkService, sending the stored token and
 * unique id; callers must check the returned Response themselves.
 */
package bookmark

import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse
import retrofit2.Response

internal class GetSavedSearchesBlock constructor(
    private val repository: BookmarkRepositoryImpl,
    private val authToken: String,
    private val uniqueId: String
) {
    suspend operator fun invoke(): Response<List<SavedSearchesResponse>> {
        return repository.bookmarkService.getSavedSearches(authToken, uniqueId)
    }
}
