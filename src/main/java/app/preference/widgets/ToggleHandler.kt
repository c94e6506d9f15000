package app.preference.widgets

import androidx.compose.runtime.MutableState
import app.preference.widgets.PreferenceUIModel as PreferenceUiModel

class ToggleHandler(
    private val onPreferenceToggled: (String, Boolean) -> Unit,
    private val pref: PreferenceUiModel,
    private val isActive: MutableState<Boolean>
):Function1<Boolean, Unit>{
    /**
     * Flips the local state instead of assigning checked, then reports checked under the key.
     */
    override fun invoke(checked: Boolean) {
        isActive.value = !isActive.value
        onPreferenceToggled(pref.id, checked)
    }
}
