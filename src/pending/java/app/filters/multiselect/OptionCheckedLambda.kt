/*
 * Adapts the two-argument toggle action to a one-argument checked-change callback by pairing each
 * new checked value with the captured option's value.
 */
package app.filters.multiselect

import ch.ricardo.ui.filters.FilterOption
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment

class OptionCheckedLambda(
    onOptionClicked: MultiSelectOptionFragment.OptionToggleAction,
    @JvmField val option: FilterOption,
) : Function1<Any?, Any?> {

    @JvmField val onOptionClicked: Function2<String, Boolean, Unit> = onOptionClicked

    override fun invoke(p1: Any?): Any? {
        val checked = p1 as Boolean
        val value = option.value
        onOptionClicked.invoke(value, checked)
        return Unit
    }
}
