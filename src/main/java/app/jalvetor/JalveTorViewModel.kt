/*
 * Holds a saved-seller list screen's state and keeps its wishlist flags current. onStart runs the
 * fetch through launchSafely, whose error handler writes Error into state. updateArticleWishlist
 * works on a shallow copy of sellers and rewrites the matching articles inside each SavedSeller.
 * For each seller that changed, it emits a RefreshSavedSellerArticles event on refreshEvents, then
 * makes the copy the new sellers list.
 */
package app.jalvetor

import analytics2.AdEventSink
import app.article2.ArticleModel
import app.base.compose.BaseViewModel
import app.ranges.ScrollState
import app.promo.BookmarkInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineDispatcher

class JalveTorViewModel(
    dispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val analyticsManager: AdEventSink,
    val bookmarkInteractor: BookmarkInteractor
) : BaseViewModel(dispatcher) {
    // The horizontal scroll state of each seller's article row, by position (saved on destroy).
    val articles = arrayListOf<ScrollState>()
    var sellers = listOf<JalveTorItem>()
    // Buffered, so tryEmit from a click hands the command to the started collector.
    val sellersState = MutableSharedFlow<JalveTorNavigation>(extraBufferCapacity = 1)
    /**
     * Has the same one-slot buffer as sellersState; if that slot is still full when a second
     * tryEmit arrives, tryEmit returns false and the event is dropped.
     */
    val refreshEvents = MutableSharedFlow<JalveTorEvent>(extraBufferCapacity = 1)
    val state = MutableStateFlow<JalveTorViewState>(Initial)

    override fun onStart() {
        launchSafely({ state.value = Error(it) }) { fetchJalveTorCoroutine() }
    }

    fun updateArticleWishlist(articleId: String, onWishlist: Boolean) {
        var sellersList: MutableList<JalveTorItem> = ArrayList(sellers)
        sellersList.run {
            forEachIndexed { index, jalveTorItem ->
                when (jalveTorItem) {
                    is SavedSeller -> {
                        // Only the article list is copied; the reassignment below mutates the
                        // existing seller model, so the previous sellers list, which shares this
                        // object, sees the new articles too.
                        val articles = jalveTorItem.seller.articles
                        val list: MutableList<ArticleModel> = ArrayList(articles)
                        var changed = false
                        list.forEachIndexed { index, article ->
                            if (article.id == articleId && article.onWishlist != onWishlist) {
                                list[index] = article.copy(onWishlist = onWishlist)
                                changed = true
                            }
                        }
                        if (changed) {
                            jalveTorItem.seller.articles = list
                            this[index] = jalveTorItem
                            // index counts every entry in sellers, including a SectionDivider, so
                            // a seller just after a divider at position 2 is reported as 3.
                            refreshEvents.tryEmit(RefreshSavedSellerArticles(index, list))
                        }
                    }
                    else -> Unit
            }
        }
        }
        // The reference is replaced even when no article changed.
        sellers = sellersList
    }
}
