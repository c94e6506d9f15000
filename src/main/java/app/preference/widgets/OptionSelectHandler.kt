/*
 * A zero-argument callback for one option: invoking it first marks that option selected in the
 * shared state, then reports the preference id and option.
 */
package app.preference.widgets

import androidx.compose.runtime.MutableState
import app.preference.widgets.PreferenceUIModel as PreferenceUiModel

class OptionSelectHandler (
    private val option: Int,
    private val onOptionSelected: (String, Int) -> Unit,
    private val pref: PreferenceUiModel,
    private val selectedOption: MutableState<Int?>):Function0<Unit>{
    override fun invoke() {
        selectedOption.value = option
        onOptionSelected(pref.id, option)
    }
}
