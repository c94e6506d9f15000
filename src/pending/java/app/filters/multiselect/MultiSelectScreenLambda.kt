/*
 * Re-runs MultiSelectOptionContent with the captured modifier, state and callbacks, so the content
 * can be invoked again later with a composer. The two callbacks arrive as typed actions, are held
 * as plain function fields and are cast back to those action types for the call. The integer
 * argument is ignored. The captured changed value has bit 0 set and then passes through
 * ChangedFlagsUtils.updateChangedFlags.
 */
package app.filters.multiselect

import androidx.compose.ui.Modifier
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment
import changedflags.ChangedFlagsUtils
import filter.option.multi.MultiSelectOptionContentState
import runtime.Composer

class MultiSelectScreenLambda(
    @JvmField val modifier: Modifier,
    @JvmField val viewState: MultiSelectOptionContentState,
    onOptionClicked: MultiSelectOptionFragment.OptionToggleAction,
    onSearchTextFieldValueChanged: MultiSelectOptionFragment.SearchTextChangedAction,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {

    @JvmField val onOptionClicked: Function2<*, *, *> = onOptionClicked
    @JvmField val onSearchTextFieldValueChanged: Function1<*, *> = onSearchTextFieldValueChanged

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        p2 as Int
        val updatedChanged = ChangedFlagsUtils.updateChangedFlags(changed or 1)
        MultiSelectOptionContent(
            modifier = modifier,
            viewState = viewState,
            onOptionClicked = onOptionClicked as MultiSelectOptionFragment.OptionToggleAction,
            onSearchTextFieldValueChanged = onSearchTextFieldValueChanged as MultiSelectOptionFragment.SearchTextChangedAction,
            composer = composer,
            changed = updatedChanged
        )
        return Unit
    }
}
