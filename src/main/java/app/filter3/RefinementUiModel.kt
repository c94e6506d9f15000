/*
 * Pairs a title with its refined search parameters and a see-all flag.
 */
package app.filter3

import app.search.navigation.SearchResultParams

data class RefinementUiModel(
    val title: String,
    val refinedParams: SearchResultParams,
    val showSeeAll: Boolean,
)
