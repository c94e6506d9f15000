/*
 * Function-reference object for range changes: invoke casts its bound receiver to FiltersViewModel
 * and hands updateFilters a FilterRangeTask built from filterType, min and max, while the
 * constructor arguments pass straight to p_2.
 */
package app.filters2

import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.FiltersViewModel
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl as p_2

class FilterRangeAdapter(
    arity: Int,
    signature: Any?,
    source: Class<*>?,
    callback: String?,
    requestCode: String?,
    flags: Int
) : p_2(arity, signature, source, callback, requestCode, flags), Function3<FilterType, Double?, Double?, Unit> {
    override fun invoke(filterType: FilterType, min: Double?, max: Double?) {
        val viewModel = receiver as FiltersViewModel
        viewModel.updateFilters(FilterRangeTask(viewModel, filterType, min, max))
    }
}
