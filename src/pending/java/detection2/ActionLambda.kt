/*
 * One integer kind sets both the metadata handed to FunctionReferenceImpl and the action invoke
 * performs on the bound receiver. Kind 0 builds SearchFilters from a DetectionViewModel and posts
 * a navigation event. Kind 1 launches ConditionViewModel submit tasks, and kind 2, set by the
 * second constructor, calls onCancelClicked. Any other kind calls closeFeature.
 */
package detection2

import ui.cancelsale.decline.DeclineCancellationViewModel
import ch.ricardo.ai.view.result.Distance
import ch.ricardo.shared.data.models.request.search.RangeAttribute
import ch.ricardo.shared.data.search.SearchFilters
import checkoutflow.CheckoutOutActions
import app.base.compose.Consumable as Event
import app.base.compose.launchInScope
import condition.ConditionViewModel
import condition.EditSubmitTask
import condition.SubmitTask
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import range.RangeValue

// Bound function references to no-argument view model actions; kind selects the target.
class ActionLambda : FunctionReferenceImpl, Function0<Any?> {
    /**
     * Read on every invoke; it must agree with the receiver's type, or the unchecked cast in
     * invoke throws ClassCastException.
     */
    private val kind: Int

    /**
     * Owner, name and signature come from the companion helpers, so kind 1 yields
     * ConditionViewModel, "submit" and "submit()V". This metadata describes the reference for
     * reflection and equality, while the call itself is chosen by kind in invoke.
     */
    constructor(receiver: Any, kind: Int) : super(
        0,
        receiver,
        referenceOwner(kind),
        referenceName(kind),
        referenceName(kind) + "()V",
        0,
    ) {
        this.kind = kind
    }

    constructor(viewModel: DeclineCancellationViewModel) : super(
        0,
        viewModel,
        DeclineCancellationViewModel::class.java,
        "onCancelClicked",
        "onCancelClicked()V",
        0,
    ) {
        kind = 2
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel = boundReceiver as DetectionViewModel
                val query = viewModel.searchQuery
                // Without a query nothing happens: no filters are built and no event is posted.
                if (query != null) {
                    val distanceFilter = viewModel.distanceFilter()
                    var radius: String? = null
                    var location: String? = null
                    // Distance values go in only when the filter exists and is checked; otherwise
                    // radius and location stay null.
                    if (distanceFilter != null && distanceFilter.isChecked) {
                        val distance = distanceFilter.value as Distance
                        location = distance.location
                        radius = distance.radius.toString()
                    }
                    val rangeFilter = viewModel.rangeFilter()
                    val range = if (rangeFilter != null) {
                        val values = rangeFilter.values
                        // Only the first value's range counts; with no values both bounds are
                        // null, so the key maps to RangeAttribute(null, null).
                        val min = (values.firstOrNull()?.value as RangeValue?)?.min
                        val max = (values.firstOrNull()?.value as RangeValue?)?.max
                        rangeFilter.key to RangeAttribute(min, max)
                    } else {
                        null
                    }
                    val valuesFilter = viewModel.valuesFilter()
                    val selectedValues = if (valuesFilter != null) {
                        valuesFilter.key to valuesFilter.values.map { it.value as String }
                    } else {
                        null
                    }
                    val filters = SearchFilters(
                        radius = radius,
                        location = location,
                        rangeAttributes = range?.let { mapOf(it) },
                        multiValueAttributes = selectedValues?.let { mapOf(it) },
                        query = query,
                        imageUri = viewModel.imageUri,
                    )
                    // Replaces only the event field and keeps the rest of the current state, using
                    // the atomic update on the state flow.
                    viewModel.state.update {
                        it.copy(event = Event(DetectionEvent.NavigateToSearch(filters)))
                    }
                }
            }

            1 -> {
                val viewModel = boundReceiver as ConditionViewModel
                // An editable view model gets an EditSubmitTask launched first, and SubmitTask is
                // launched in every case, so an editable one starts both.
                if (viewModel.isEditable) {
                    viewModel.launchInScope(EditSubmitTask(viewModel, null))
                }
                viewModel.launchInScope(SubmitTask(viewModel, null))
            }

            2 -> (boundReceiver as DeclineCancellationViewModel).onCancelClicked()
            else -> (boundReceiver as CheckoutOutActions).closeFeature()
        }
        return Unit
    }

    private companion object {
        fun referenceOwner(kind: Int): Class<*> = when (kind) {
            1 -> ConditionViewModel::class.java
            3 -> CheckoutOutActions::class.java
            else -> DetectionViewModel::class.java
        }

        fun referenceName(kind: Int): String = when (kind) {
            1 -> "submit"
            3 -> "closeFeature"
            else -> "onNavigateToSearchClicked"
        }
    }
}
