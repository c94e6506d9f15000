/*
 * Results screen loading flags; by default only the top bar is loading.
 */
package app.search.navigation

data class SearchResultLoadingState(
    val topBarLoading: Boolean = true,
    val resultLoading: Boolean = false,
    val verticalDisplay: Boolean = false
)
