package app.jalvetor

import analytics2.AdEventSink
import app.article2.ArticleModel
import app.base.compose.BaseViewModel
import app.promo.BookmarkInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineDispatcher
import md0.a2_2
import ui.product.events.ProductCallback

class JalveTorViewModel(
    dispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val analyticsManager: AdEventSink,
    val bookmarkInteractor: BookmarkInteractor
) : BaseViewModel<JalveTorViewState, JalveTorEvent, JalveTorNavigation>(dispatcher) {
    val articles = arrayListOf<ArticleModel>()
    var sellers = listOf<JalveTorItem>()
    val sellersState = k1_2.d<JalveTorViewState>()
    val refreshEvents = k1_2.d<JalveTorEvent>()
    val state = MutableStateFlow<JalveTorViewState>(Initial)

    override fun onStart() {
        launchWithHandler(ProductCallback(this, 1), FetchJalveTorContinuation(this, null))
    }

    /**
     * The outer list copy is shallow: changed seller models are updated in place, and sellers is
     * replaced only after the loop.
     */
    fun updateArticleWishlist(articleId: String, onWishlist: Boolean) {
        var sellersList: MutableList<JalveTorItem> = ArrayList(sellers)
        sellersList.run {
            forEachIndexed { index, jalveTorItem ->
                when (jalveTorItem) {
                    is SavedSeller -> {
                        val articles = jalveTorItem.seller.articles
                        val list: MutableList<ArticleModel> = ArrayList(articles)
                        var changed = false
                        list.forEachIndexed { index, article ->
                            if (article.id == articleId && article.onWishlist != onWishlist) {
                                list[index] = ArticleModel.withWishlist(article, onWishlist)
                                changed = true
                            }
                        }
                        if (changed) {
                            // This model is also referenced by the previous sellers list, which
                            // sees the new articles too.
                            jalveTorItem.seller.articles = list
                            this[index] = jalveTorItem
                            // One event per changed seller, carrying its display-list position and
                            // its new article list.
                            refreshEvents.a(RefreshSavedSellerArticles(index, list))
                        }
                    }
                    else -> Unit
            }
        }
        }
        sellers = sellersList
    }
}
