/*
 * Three screen actions; only ShowResults carries data, an Int named results.
 */
package app.search.results

sealed class SearchResultsAction {
    data class ShowResults(val results: Int) : SearchResultsAction()
    object Retry : SearchResultsAction()
    object Reset : SearchResultsAction()
}
