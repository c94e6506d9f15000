/*
 * Contract for turning a saved-search response into a SavedSearch model.
 */
package saved.search

import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse

interface SavedSearchMapper {
    fun map(savedSearchesResponse: SavedSearchesResponse): SavedSearch
}
