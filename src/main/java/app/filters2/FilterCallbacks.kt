/*
 * Bridges fragment results to plain callbacks. The constructor takes one handler per filter kind,
 * and registerResultListeners ties each handler to a result request key on the given fragment.
 * Each result args object is unpacked into the handler's parameters, so the handlers never see the
 * args types.
 */
package app.filters2

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.location.LocationFilterResultArgs
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionResultArgs
import ch.ricardo.ui.filters.option.single.SingleSelectOptionResultArgs
import ch.ricardo.ui.filters.range.RangeFilterResultArgs
import ui.helpers.CategoriesFilterListener
import ui.helpers.setResultListener

class FilterCallbacks(
        val onSingleSelectOptionSelected: (filterType: FilterType, selectedOptionKey: String) -> Unit,
        val onMultiSelectOptionSelected: (filterType: FilterType, selectedOptionKeys: List<String>) -> Unit,
        val onRangeFilterSelected: (filterType: FilterType, minValue: Double?, maxValue: Double?) -> Unit,
        val onLocationFilterSelected: (region: String?, kmRadius: String?) -> Unit,
        val onCategorySelected: (category: String?) -> Unit,
) {
    /**
     * Registers five listeners. Single, multi, range and location results go through the
     * setResultListener helper, which takes a request key and a bundle key; categories go through
     * the fragment-ktx listener with a request key only.
     */
    fun registerResultListeners(fragment: Fragment) {
        fragment.setResultListener("SINGLE_SELECT_REQUEST_KEY", "SINGLE_SELECT_BUNDLE_KEY") { result: SingleSelectOptionResultArgs ->
            onSingleSelectOptionSelected(result.filterType, result.optionValue)
        }
        fragment.setResultListener("MULTI_SELECT_REQUEST_KEY", "MULTI_SELECT_BUNDLE_KEY") { result: MultiSelectOptionResultArgs ->
            onMultiSelectOptionSelected(result.filterType, result.selectedValues)
        }
        fragment.setResultListener("RANGE_FILTER_REQUEST_KEY", "RANGE_FILTER_BUNDLE_KEY") { result: RangeFilterResultArgs ->
            onRangeFilterSelected(result.filterType, result.rangeSelection.first, result.rangeSelection.second)
        }
        // The zip code is passed as the region argument and the range as kmRadius.
        fragment.setResultListener("LOCATION_FILTER_REQUEST_KEY", "LOCATION_FILTER_BUNDLE_KEY") { result: LocationFilterResultArgs ->
            onLocationFilterSelected(result.zipCode, result.range)
        }

        fragment.setFragmentResultListener("CATEGORIES_FILTER_KEY", CategoriesFilterListener { category: String? -> onCategorySelected(category) })
    }
}
