/*
 * Stores InputField's arguments in an object so the field can later be drawn by calling that
 * object as a composable.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class InputFieldRecomposer(
    private val modifier: Modifier,
    private val value: String,
    private val onValueChanged: (String) -> Unit,
    private val iconId: Int?,
    private val trailingSlot: @Composable () -> Unit,
    private val colors: InputColors,
    private val inputState: InputState,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so their order must match InputField's parameter
        // order.
        InputField(
            modifier,
            value,
            onValueChanged,
            iconId,
            trailingSlot,
            colors,
            inputState,
        )
    }
}
