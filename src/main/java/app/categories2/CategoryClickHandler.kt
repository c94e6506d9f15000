/*
 * Handles a tap on a category row by driving the fragment's view model. A drilling tap applies the
 * category at once. Otherwise the pending job is cancelled, and then either a leaf is applied or
 * the depth is raised and its children are loaded. That non-drilling tap is also reported to
 * analytics. Applying posts ApplyCategory to viewState and a navigation event that
 * CategoriesNavigator handles.
 */
package app.categories2

import app.analytics.events.AnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.ScreenCategory
import analytics2.AdEventSink
import app.category.Category as Category2
import ch.ricardo.ui.categories.CategoriesFragment
import ch.ricardo.ui.categories.CategoriesUserOrigin

/**
 * Implements the function type that CategoryAdapter calls with the category, the drilling flag and
 * the adapter position.
 */
class CategoryClickHandler(private val fragment: CategoriesFragment) : (Category2, Boolean, Int) -> Unit {

    override fun invoke(category: Category2, isDrilling: Boolean, position: Int) {
        val viewModel = fragment.getViewModel()

        // Applies the category, then opens the search results when coming from home, otherwise goes back
        fun applyCategory(categoryId: String) {
            viewModel.viewState.value = ApplyCategory(categoryId)
            if (viewModel.origin == CategoriesUserOrigin.Home) {
                // Only the home origin records the selected id, before navigating to the search
                // results.
                viewModel.selectedCategoryId = categoryId
                viewModel.navigationEvents.value = NavigateToSrp(categoryId)
            } else {
                viewModel.navigationEvents.value = DefaultNavigationEvent
            }
        }

        // Drilling taps skip the job cancel and the analytics report below.
        if (isDrilling) {
            applyCategory(category.id)
        } else {
            viewModel.job?.cancel(null)
            if (category.hasNoChildren) {
                applyCategory(category.id)
            } else {
                // The depth is raised before the child fetch is launched.
                viewModel.currentDepth++
                viewModel.showChildCategories(category)
            }

            // Reported for both leaf and parent taps, with the row position as payload and the
            // category id as a dimension.
            AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                viewModel.analyticsManager,
                HitKind.EventHit,
                AnalyticsEvent.CategoryLevelTapped(level = category.treeLevel),
                Activity2.BrowsingActivity,
                AnalyticsInteraction.CategoriesInteraction,
                ScreenCategory.CategoryTree,
                payload = mutableMapOf(AnalyticsParameter.Position to position),
                metricData = mutableMapOf(ItemDimension.ProductCategory to category.id),
            )
        }
    }
}
