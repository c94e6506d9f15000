/*
 * Captures the seven arguments of searchTextField, nullable ones included, and the changed flags
 * it was given; invoke reruns searchTextField with them.
 */
package app.ui2

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue as f0_2
import androidx.compose.runtime.Composer
import androidx.compose.foundation.text.KeyboardActions as i1_2
import androidx.compose.foundation.text.KeyboardOptions as j1_2

// Restarts searchTextField with the arguments of its last composition.
class SearchTextFieldLambda(
    val modifier: Modifier?,
    val value: f0_2,
    val onValueChanged: (f0_2) -> Unit,
    val hintRes: Int?,
    val trailingContent: Function2<Composer, Int, Unit>?,
    val keyboardOptions: j1_2?,
    val keyboardActions: i1_2?,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Bit 0 is set before d3.b_2.e. searchTextField tests bit 0 of changed, and when it is set and
     * b0() is false, it calls D() before U().
     */
    override fun invoke(composer: Composer, changed: Int) =
        searchTextField(
            modifier,
            value,
            onValueChanged,
            hintRes,
            trailingContent,
            keyboardOptions,
            keyboardActions,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
}
