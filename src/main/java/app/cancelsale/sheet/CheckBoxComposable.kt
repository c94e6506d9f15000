/*
 * Renders a Material 3 checkbox whose checked value lives in a shared MutableState and whose
 * enabled flag comes from the UI data.
 */
package app.cancelsale.sheet

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class CheckBoxComposable(
    private val state: AcceptCancellationUiData,
    private val onCheckedChange: (Boolean) -> Unit,
    private val checkedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = { checked ->
                onCheckedChange(checked)
                checkedState.value = checked
            },
            enabled = state.checkboxEnabled,
        )
    }
}
