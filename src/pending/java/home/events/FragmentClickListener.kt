/*
 * One click listener serves two fragments, and kind picks the behaviour. Kind 0 tracks a home
 * search click and sends a search-result navigation event built from the view model's category.
 * Any other kind calls openCyteLor on a ProductFragment.
 */
package home.events

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.ui.product.ProductFragment
import filter.FilterOption
import ui.base.BindingBaseFragment

/**
 * The owner must be a HomeFragment when kind is 0 and a ProductFragment otherwise, or the click
 * throws ClassCastException.
 */
class FragmentClickListener(private val owner: BindingBaseFragment, private val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> {
                val f = owner as HomeFragment
                val viewModel = f.getHomeViewModel()
                viewModel.tracker.trackSearchClick()
                val navigationEvents = viewModel.navigationEvents
                val categoryId = viewModel.categoryId
                val filterValue = FilterOption.ZERO.filterValue
                // This uses the same 21-slot shape as the seller search filters. Here slot eight
                // holds FilterOption.ZERO's value, slot nine the view model's categoryId, the
                // fourth slot false and the sixth 0.
                val filters = SearchFilters(null, null, null, false, null, 0, null, filterValue, categoryId, null, null, null, null, null, null, null, null, null, null, null, null)
                // The event is sent with a null query, so only the filters narrow the search.
                navigationEvents.send(NavigationEvent.NavigateToSearchResult(null, filters))
            }
            else -> {
                val f = owner as ProductFragment
                f.openCyteLor()
            }
        }
    }
}
