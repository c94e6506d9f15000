/*
 * Wraps a zero-argument view-model action as a bound function reference. Each constructor binds
 * its receiver, records method metadata in FunctionReferenceImpl and fixes the kind that invoke
 * switches on. Kind 0 launches a reset job, and every other kind resets search results after
 * navigating.
 */
package app.callbacks

import app.base.compose.launchInScope
import app.search.navigation.ApplyRefinement
import ch.ricardo.ui.searchResult.SearchResultViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to either [SoldOrdersViewModel]'s `resetFilters` (kind 0)
 * or [SearchResultViewModel]'s `onApplyRefinementClicked` (kind 1).
 */
class LoadOrderDetailJob : FunctionReferenceImpl, Function0<Unit> {
    val kind: Int

    constructor(searchResultViewModel: SearchResultViewModel) : super(
        0,
        searchResultViewModel,
        SearchResultViewModel::class.java,
        "onApplyRefinementClicked",
        "onApplyRefinementClicked()V",
        0,
    ) {
        kind = 1
    }

    constructor(soldOrdersViewModel: SoldOrdersViewModel) : super(
        0,
        soldOrdersViewModel,
        SoldOrdersViewModel::class.java,
        "resetFilters",
        "resetFilters()V",
        0,
    ) {
        kind = 0
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val soldOrdersViewModel = receiver as SoldOrdersViewModel
                // The reset work is launched in the view model's scope instead of running inline.
                soldOrdersViewModel.launchInScope(ResetFiltersJob(soldOrdersViewModel, null))
            }
            else -> {
                val searchResultViewModel = receiver as SearchResultViewModel
                // Navigation receives the current query first; after that, the shown items and the
                // cached domain results are cleared and the search job is reset.
                searchResultViewModel.fromSavedState = true
                searchResultViewModel.navigation.navigate(ApplyRefinement(searchResultViewModel.searchState.query))
                searchResultViewModel.updateItems(emptyList())
                searchResultViewModel.searchResultDomain.clear()
                SearchResultViewModel.resetSearchJob(searchResultViewModel)
            }
        }
    }
}
