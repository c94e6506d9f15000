/*
 * Function-reference object for location changes: invoke casts its bound receiver to
 * FiltersViewModel and passes updateFilters a mode-0 LocationUpdateTask, with locationId as the
 * value and thresholdId as the attribute.
 */
package app.filters2

import ch.ricardo.ui.filters.FiltersViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl as p_2

class FilterValueAdapter(
    arity: Int,
    signature: Any?,
    source: Class<*>?,
    callback: String?,
    requestCode: String?,
    flags: Int
) : p_2(arity, signature, source, callback, requestCode, flags), Function2<String?, String?, Unit> {
    override fun invoke(locationId: String?, thresholdId: String?) {
        val viewModel = receiver as FiltersViewModel
        viewModel.updateFilters(LocationUpdateTask(viewModel, locationId, thresholdId))
    }
}
