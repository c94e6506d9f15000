package app.categories2

import app.analytics.events.AnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.ScreenCategory
import app.base.compose.launchSafely
import app.category.Category as Category2
import ch.ricardo.ui.categories.CategoriesFragment
import ch.ricardo.ui.categories.CategoriesUserOrigin

/**
 * A plain function type, so it can be handed straight to CategoryAdapter as the row click
 * callback.
 */
class CategoryClickHandler(private val fragment: CategoriesFragment) : (Category2, Boolean, Int) -> Unit {

    override fun invoke(category: Category2, isDrilling: Boolean, position: Int) {
        val viewModel = fragment.getViewModel6()

        // Applies the category, then opens the search results when coming from home, otherwise goes back
        fun applyCategory(categoryId: String) {
            viewModel.actions.value = ApplyCategory(categoryId)
            if (viewModel.userOrigin == CategoriesUserOrigin.Home) {
                // Only the home path records the selection before opening search results.
                viewModel.selectedCategoryId = categoryId
                viewModel.events.value = NavigateToSrp(categoryId)
            } else {
                viewModel.events.value = DefaultNavigationEvent
            }
        }

        // Drilled rows are applied directly, which skips the job cancel and the tap tracking.
        if (isDrilling) {
            applyCategory(category.id)
        } else {
            // Cancels in-flight work so that an earlier child fetch can't finish after this tap.
            viewModel.job?.cancel(null)
            if (category.hasNoChildren) {
                applyCategory(category.id)
            } else {
                // The count is raised before the child fetch is launched.
                viewModel.pendingRequests++
                viewModel.launchSafely { viewModel.fetchChildCategories(category) }
            }

            // Only non-drilling taps are tracked, and position is the adapter position at tap
            // time.
            viewModel.tracker.trackEvent(
                HitKind.Event,
                AnalyticsEvent.CategoryLevelTapped(levelTapped = category.treeLevel),
                Activity2.BrowsingActivity,
                AnalyticsInteraction.CategoriesInteraction,
                ScreenCategory.CategoryTreeScreen,
                parameters = mutableMapOf(AnalyticsParameter.Position2 to position),
                dimensions = mutableMapOf(ItemDimension.ProductCategoryDimension to category.id),
            )
        }
    }
}
