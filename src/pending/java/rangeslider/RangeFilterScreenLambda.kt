/*
 * Holds the arguments for one of two composable calls, the range filter content or the filters
 * fragment's screen, so either one can be rerun with a new composer. Four untyped slots (subject,
 * first, second, third) carry the arguments in the order each constructor writes them, and invoke
 * casts them back according to the tag.
 */
package rangeslider

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ch.ricardo.ui.filters.FiltersFragment
import ch.ricardo.ui.filters.FiltersViewModel
import ch.ricardo.ui.filters.range.RangeFilterFragment.ApplySliderChangedReference
import ch.ricardo.ui.filters.range.RangeFilterFragment.SliderChangedReference
import ch.ricardo.ui.filters.range.RangeFilterFragment.TextValueChangedReference
import rangefilter.RangeFilterContentState

// Restarts either the range filter content or the filters screen; tag selects which one.
class RangeFilterScreenLambda private constructor(
    private val tag: Int,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val subject: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : (Composer, Int) -> Unit {

    /**
     * Tag 0 stores onTextValueChanged before onApplySliderChanged, as second and third. invoke
     * reads them back in that same order.
     */
    constructor(
        modifier: Modifier,
        viewState: RangeFilterContentState,
        onSliderChanged: SliderChangedReference,
        onTextValueChanged: TextValueChangedReference,
        onApplySliderChanged: ApplySliderChangedReference,
        changed: Int
    ) : this(0, modifier, changed, viewState, onSliderChanged, onTextValueChanged, onApplySliderChanged)

    /**
     * Tag 1 stores the fragment as subject; it becomes the receiver of renderScreen. The
     * navController, viewModel and scaffoldState go into first, second and third.
     */
    constructor(
        fragment: FiltersFragment,
        modifier: Modifier,
        navController: androidx.navigation.NavController,
        viewModel: FiltersViewModel,
        scaffoldState: ScaffoldState,
        changed: Int
    ) : this(1, modifier, changed, fragment, navController, viewModel, scaffoldState)

    /**
     * The changed argument is ignored. Each branch passes the flags captured at construction, with
     * the lowest bit set, through updateChangedFlags, and the modifier is passed through
     * unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) = when (tag) {
        // Only tag 0 lands here, and any other tag runs renderScreen on the fragment.
        0 -> RangeFilterContent(
            modifier = modifier,
            viewState = subject as RangeFilterContentState,
            onSliderChanged = first as SliderChangedReference,
            onTextValueChanged = second as TextValueChangedReference,
            onApplySliderChanged = third as ApplySliderChangedReference,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1)
        )
        else -> (subject as FiltersFragment).renderScreen(
            modifier = modifier,
            navController = first as androidx.navigation.NavController,
            viewModel = second as FiltersViewModel,
            scaffoldState = third as ScaffoldState,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1)
        )
    }
}
