package app.listing2

import app.ui.overlay.ScreenOverlayError
import saved.search.SavedSearch

/**
 * Kind 0 reports an unauthenticated error of the view model in [target] through the callback in [p].
 * Any other kind passes the saved search in [p] to the "more results" callback in [target].
 */
class ErrorAction(val k: Int, val target: Any, val p: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (k) {
            0 -> {
                // Kind 0 needs a ListingViewModel here; any other target fails the cast.
                val viewModel = target as ListingViewModel<*, *>
                val onError = p as ((ScreenOverlayError) -> Unit)
                viewModel.crashlytics.log(UnauthenticatedListingError(true))
                onError(viewModel.createUnauthenticatedOverlay())
            }
            else -> {
                val onMoreResultsClick = target as ((Any?, Any?, Any?) -> Unit)
                val savedSearch = p as SavedSearch
                // All three parameters are typed Any?, so swapping query, title and id would still
                // compile; this order must match the callback.
                onMoreResultsClick(savedSearch.query, savedSearch.title, savedSearch.id)
            }
        }
    }
}
