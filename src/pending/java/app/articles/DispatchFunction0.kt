/*
 * Zero-argument callback whose work is chosen by kind, each kind casting the captured target to
 * its own type, so a target of the wrong type throws ClassCastException. Depending on kind it
 * returns a state update, a slider mapper, a tooltip count, Koin parameters, a fee, a list of
 * options, or Unit.
 */
package app.articles

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import app.attribute.presentation.MultiSelectAttribute
import app.base.compose.Consumable
import price.PriceViewModel
import app.pricestep.PriceStepScope
import ch.ricardo.ai.view.detection.DetectionViewState
import org.koin.core.parameter.parametersOf
import rangefilter.ExponentialSliderMapper
import rangefilter.LinearSliderMapper
import rangefilter.RangeFilterViewModel
import kotlin.math.E
import kotlin.math.ln
import kotlin.math.pow

private class DispatchFunction0(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val viewModel = target as SuccessViewModel
            viewModel.updateState(viewModel.state) {
                it.copy(navigationEvent = Consumable(NavigationEvent.Exit))
            }
        }
        1 -> {
            val viewModel = target as RangeFilterViewModel
            if (viewModel.isExponential) {
                ExponentialSliderMapper().apply {
                    // -500.0.pow(2) parses as -(500²), so offset is -250000 / 99000 ≈ -2.525, and
                    // scale, assigned after it, becomes +2.525.
                    offset = -500.0.pow(2) / 99000.0
                    scale = -offset
                    // ln(E) is 1, so growthRate is 2 · ln(199) ≈ 10.59.
                    growthRate = ln(199.0) / ln(E) * 2
                }
            } else {
                val range = viewModel.range
                LinearSliderMapper(range.start, range.endInclusive)
            }
        }
        2 -> (target as State<DetectionViewState>).value.tooltips.size
        3 -> parametersOf(target as String)
        4 -> (target as PriceStepScope).viewModel.onInfoDismissed()
        5 -> {
            val vm = target as PriceViewModel
            vm.feeInteractor.calculateFee(vm.getFixedPriceInput())
        }
        6 -> {
            val selection = target as MultiSelectAttribute.SelectionState
            // Newly selected ids come first, then every initial id, with duplicates dropped; ids
            // missing from optionsById are skipped. Example: selected {a, c} and initial {a, b}
            // give the options for c, a, b.
            val initialIds = selection.initialIds
            (selection.selectedIds.subtract(initialIds) + initialIds).mapNotNull { selection.optionsById[it] }
        }
        else -> (target as FocusManager).clearFocus(false)
    }
}
