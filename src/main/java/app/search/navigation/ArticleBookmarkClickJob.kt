/*
 * Flips an article's watchlist state from the search results. The outer job hands the sync job to
 * runIfEnabled with a toggle whose isEnabled returns the session's login state. The sync job reads
 * the article's onWishlist flag and deletes or saves the bookmark through the interactor. It then
 * tracks the matching analytics label with the current display mode. Last, it passes the inverted
 * flag to ChangeWishlistValueContinuation on the default dispatcher, and the view model handles
 * any failure.
 */
package app.search.navigation

import app.article2.ArticleModel
import app.features.FeatureToggle
import ch.ricardo.ui.searchResult.SearchResultViewModel
import kotlinx.coroutines.withContext
import app.listing.format.displayModeName
import app.tracking.ArticleTrackingEvent.AddedToWatchlist as AddedToWatchlistEvent
import app.tracking.ArticleTrackingEvent.RemovedFromWatchlist as RemovedFromWatchlistEvent

class ArticleBookmarkClickJob(
    private val viewModel: SearchResultViewModel,
    private val bookmarkParams: ArticleModel
) {

    /**
     * The toggle is built on each call, so the login state is read when the click is processed.
     */
    suspend operator fun invoke() = viewModel.runIfEnabled(object : FeatureToggle { override fun isEnabled() = viewModel.userSessionManager.isLoggedIn() }) {
        ArticleBookmarkSyncJob(viewModel, bookmarkParams).invoke()
    }

    class ArticleBookmarkSyncJob(
        private val viewModel: SearchResultViewModel,
        private val bookmarkParams: ArticleModel
    ) {
        suspend operator fun invoke() {
            try {
                // Read once before any call, so the new state is always its inverse: true leads to
                // delete and a continuation value of false.
                val oldSavedState = bookmarkParams.onWishlist

                if (oldSavedState) {
                    // Currently Bookmarked -> Delete
                    viewModel.bookmarkInteractor.deleteArticle(bookmarkParams.id)

                    viewModel.searchResultAnalytics.trackLabelArticle(
                        label = RemovedFromWatchlistEvent,
                        article = bookmarkParams,
                        displayMode = displayModeName(viewModel.getDisplayMode())
                    )

                } else {
                    // Currently not Bookmarked -> Bookmark
                    viewModel.bookmarkInteractor.saveArticle(
                        articleId = bookmarkParams.id,
                        categoryId = bookmarkParams.categoryId,
                        bidPrice = bookmarkParams.bidPrice,
                        buyNowPrice = bookmarkParams.buyNowPrice
                    )

                    viewModel.searchResultAnalytics.trackLabelArticle(
                        label = AddedToWatchlistEvent,
                        article = bookmarkParams,
                        displayMode = displayModeName(viewModel.getDisplayMode())
                    )

                }

                // Set to new Bookmark state
                withContext(viewModel.defaultDispatcher) {
                    // Reached only after the interactor call and tracking return normally, so a
                    // failed save or delete leaves the shown state unchanged.
                    ChangeWishlistValueContinuation(
                        viewModel,
                        bookmarkParams.id,
                        !oldSavedState
                    ).invoke()
                }

            } catch (t: Throwable) {
                // Failures from the interactor, the tracking or the continuation all end up here
                // instead of propagating to the caller.
                viewModel.handleException(t)
            }
        }
    }
}
