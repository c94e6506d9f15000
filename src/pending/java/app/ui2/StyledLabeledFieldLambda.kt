/*
 * Holds one labelButtonRow call's arguments, the b_2 label and the TextStyle among them, so invoke
 * can repeat that call on any Composer.
 */
package app.ui2

import androidx.compose.ui.Modifier
import b4.b_2
import androidx.compose.ui.text.TextStyle as e0_2
import androidx.compose.runtime.Composer

// Restarts labelButtonRow with the arguments of its last composition.
class StyledLabeledFieldLambda(
    val modifier: Modifier,
    val leftSideLabel: b_2,
    val textStyle: e0_2,
    val onAction: () -> Unit,
    val contentDescription: String,
    val maxLines: Int,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The changed passed by the caller is ignored; only the stored flags, with bit 0 forced on,
     * reach d3.b_2.e.
     */
    override fun invoke(composer: Composer, changed: Int) =
        labelButtonRow(
            modifier,
            leftSideLabel,
            textStyle,
            onAction,
            contentDescription,
            maxLines,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
}
