/*
 * Handles taps on saved items for two screens with one callback. The type fixes how invoke reads
 * its two untyped arguments. For articles, it reports a saved-cockpit analytics event and then
 * dispatches navigation to the article. For sellers, it navigates to the seller's offers page
 * through the JalveTorFragment view model. The casts are unchecked: if the argument types or the
 * fragment type don't match the type, a ClassCastException is thrown.
 */
package app.feed

import analytics.EventAction
import app.analytics5.ItemDimension
import analytics.Screen
import analytics.SubScreen
import app.jalvetor.NavigateToSellerOffersPage
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import app.analytics5.ScreenCategory
import tracking.EventDimension
import tracking.Media
import ui.base.BaseFragment

// Type 0 handles a tapped saved article, any other type a tapped saved seller
class SavedItemAction(private val fragment: BaseFragment, private val type: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?) {
        when (type) {
            0 -> {
                // p0 must be the Article and p1 its list position, and the fragment must be a
                // SavedArticlesFragment.
                val article = p0 as Article
                val position = p1 as Int
                val savedArticlesFragment = fragment as SavedArticlesFragment

                val viewModel = savedArticlesFragment.getViewModel()
                // Article status and position go into the event dimensions, and the product
                // details go into the item dimensions.
                val eventDimensions = mapOf(
                    ItemDimension.ArticleStatus to article.status,
                    EventDimension.Position to position
                )

                val articleId = article.articleId
                val itemDimensions = mapOf(
                    ItemDimension.ProductId to articleId,
                    ItemDimension.ProductCategory to article.categoryId,
                    ItemDimension.SellerId to article.sellerId,
                    EventDimension.IsPromo to article.isPromo.toString(),
                    ItemDimension.ProductTitle to article.title,
                    ItemDimension.Price to article.price?.toFormattedString().orEmpty()
                )
                viewModel.analyticsManager.reportEvent(
                    screen = Screen.SavedCockpitScreen,
                    screenCategory = ScreenCategory.BrowsingActivity,
                    subScreen = SubScreen.UserActivity,
                    media = Media.SavedCockpitInteraction,
                    eventAction = EventAction.EventHit,
                    eventDimensions = eventDimensions,
                    itemDimensions = itemDimensions
                )
                // Navigation is dispatched only after the event has been reported.
                viewModel.articleNavigation.dispatch(NavigateToArticle(articleId))
            }
            else -> {
                // p0 must be the seller's nickname and p1 the seller id, in that order, matching
                // the NavigateToSellerOffersPage arguments.
                val nickname = p0 as String
                val sellerId = p1 as String
                val jalveTorFragment = fragment as JalveTorFragment
                val viewModel = jalveTorFragment.getViewModel()

                viewModel.navigator.navigate(NavigateToSellerOffersPage(nickname, sellerId))
            }
        }
    }
}
