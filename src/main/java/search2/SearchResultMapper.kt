/*
 * Declares how a search response SearchResult is turned into a SearchResultModel.
 */
package search2

import ch.ricardo.shared.data.models.response.search.SearchResult

interface SearchResultMapper {
    fun map(result: SearchResult): SearchResultModel
}
