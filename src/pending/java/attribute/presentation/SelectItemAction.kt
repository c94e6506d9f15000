/*
 * A click action that clears focus, unforced, then sends the item's id to onClick. A non-enum item
 * makes the cast throw.
 */
package attribute.presentation

import androidx.compose.ui.focus.FocusManager

internal class SelectItemAction(
    private val viewModel: FocusManager,
    private val onClick: (String) -> Unit,
    private val item: AttributeModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.clearFocus(false)
        onClick.invoke((item as AttributeModel.EnumAttribute).id)
    }

}
