/*
 * Wraps a two-argument callback so each call first clears focus, unforced, then passes attributeId
 * and valueId on unchanged.
 */
package attribute.presentation

import androidx.compose.ui.focus.FocusManager

internal class OnValueSelected(
    private val viewModel: FocusManager,
    private val onSelected: (String, String) -> Unit
): Function2<String, String, Unit> {
    override fun invoke(attributeId: String, valueId: String) {
        viewModel.clearFocus(false)
        onSelected(attributeId, valueId)
    }

}
