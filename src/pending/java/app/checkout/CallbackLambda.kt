/*
 * Implements a single-argument function whose behaviour is picked by `kind`, casting `target` and
 * `argument` to the types each branch expects. A mismatched type throws a `ClassCastException`
 * when invoked. Kind 3 returns the mapper's result, and all other branches return `Unit`.
 */
package app.checkout

import app.article2.ArticleModel
import app.banner2.BannerScreen
import app.base.compose.launchWithDefaultHandler
import app.jalvetor.BookmarkClickedContinuation
import app.wishlist.OnArticleWishlistChanged
import app.wishlist.WishlistEvent
import app.cash.sqldelight.db.SqlCursor
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import ch.ricardo.ui.home.HomeFragment

/**
 * A single-argument callback whose behaviour is selected by [kind]; [target] is the captured receiver.
 */
class CallbackLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        // Every value outside 0 to 3, negatives included, falls through to the banner branch.
        return when (kind) {
            // `argument` must be an Int, and `target` is then run with no arguments.
            0 -> {
                argument as Int
                (target as () -> Unit).invoke()
                Unit
            }
            1 -> {
                val event = argument as WishlistEvent
                val fragment = target as HomeFragment
                // Only `OnArticleWishlistChanged` is handled; any other `WishlistEvent` does
                // nothing and still yields `Unit`.
                when (event) {
                    is OnArticleWishlistChanged -> fragment.getHomeViewModel().updateArticleBookmark(event.articleId, event.onWishlist)
                }
                Unit
            }
            2 -> {
                val article = argument as ArticleModel
                val fragment = target as JalveTorFragment
                val viewModel = fragment.getViewModel()
                viewModel.launchWithDefaultHandler(BookmarkClickedContinuation(viewModel, article, null))
                Unit
            }
            3 -> {
                val cursor = argument as SqlCursor
                // Cursor columns 0, 1 and 2 go through `!!`, so a null in any of them throws;
                // columns 3 and 4 are passed on as nullable values.
                val mapper = target as (String, String, Long, String?, Boolean?) -> Any?
                mapper(
                    cursor.getString(0)!!, cursor.getString(1)!!, cursor.getLong(2)!!, cursor.getString(3), cursor.getBoolean(4)
                )
            }
            else -> {
                val screen = argument as BannerScreen
                val activity = target as MainActivity
                // Displays the given screen through the activity view model's banner observer.
                activity.mainViewModel.bannerObserver.show(screen)
                Unit
            }
        }
    }
}
