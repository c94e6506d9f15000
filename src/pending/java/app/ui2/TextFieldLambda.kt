/*
 * Captures an iconLabelRow call, including both optional icon ids, which may be null, for replay
 * through invoke.
 */
package app.ui2

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer

// Restarts iconLabelRow with the arguments of its last composition.
class TextFieldLambda(
    val modifier: Modifier,
    val leftSideLabel: String,
    val placeholder: String,
    val label: String,
    val enabled: Boolean,
    val leadingIconRes: Int?,
    val trailingIconRes: Int?,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The argument order mirrors iconLabelRow: changedFlags gets bit 0 set before d3.b_2.e,
     * defaultFlags passes through unchanged and the incoming changed is dropped.
     */
    override fun invoke(composer: Composer, changed: Int) =
        iconLabelRow(
            modifier,
            leftSideLabel,
            placeholder,
            label,
            enabled,
            leadingIconRes,
            trailingIconRes,
            onClick,
            composer,
            d3.b_2.e(changedFlags or 1),
            defaultFlags
        )
}
