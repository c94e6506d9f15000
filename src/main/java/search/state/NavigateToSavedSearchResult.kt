/*
 * A navigation request that carries the id of the saved search whose results to open.
 */
package search.state

data class NavigateToSavedSearchResult(
    val savedSearchId: String,
) : SearchNavigation()
