/*
 * Handles a toggle of a category filter chip. It writes the new selection into the view model's
 * category at the tapped position. Then it reports a category-filter analytics event with that
 * position and the category id. Last, it asks the view model to update the favorite status.
 */
package app.feed

import analytics.EventAction
import app.analytics5.ItemDimension
import analytics.Screen
import analytics.SubScreen
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import app.analytics5.ScreenCategory
import tracking.EventDimension
import tracking.Media

class ArticleFavoriteToggle(private val fragment: SavedArticlesFragment) : Function2<Int, Boolean, Unit> {
    override fun invoke(position: Int, state: Boolean) {
        val viewModel = fragment.getViewModel()

        // The position indexes viewModel.categories directly, so a position outside the list
        // throws.
        viewModel.categories[position].isSelected = state
        val categoryId = viewModel.categories[position].id

        // linkedMapOf keeps the dimensions in insertion order.
        val eventDimensions = linkedMapOf(
            EventDimension.Position to position
        )

        val itemDimensions = linkedMapOf(
            ItemDimension.ProductCategory to categoryId
        )
        viewModel.analyticsManager.reportEvent(
            screen = Screen.SavedCockpitScreen,
            screenCategory = ScreenCategory.CategoryFilter,
            subScreen = SubScreen.FilterChips,
            media = Media.WatchlistInteraction,
            eventAction = EventAction.EventHit,
            eventDimensions = eventDimensions,
            itemDimensions = itemDimensions
        )

        // This runs only after the selection flag has been written and the event has been
        // reported.
        viewModel.updateFavoriteStatus()
    }
}
