/*
 * Closed set of three actions: refresh, clear filters, load more.
 */
package app.braneria

sealed interface SelviFenAction {
    object RefreshAction : SelviFenAction
    object ClearFiltersAction : SelviFenAction
    object LoadMoreAction : SelviFenAction
}
