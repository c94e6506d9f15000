/*
 * Stores a clickableLabelRow call, with both its changed flags and its defaults mask, so that
 * invoke can repeat it with the same values.
 */
package app.ui2

import androidx.compose.ui.Modifier
import b4.b_2
import androidx.compose.runtime.Composer

// Restarts clickableLabelRow with the arguments of its last composition.
class LabeledTextFieldLambda(
    val leftSideLabel: b_2,
    val modifier: Modifier,
    val placeholder: String,
    val label: String,
    val enabled: Boolean,
    val singleLine: Boolean,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Only changedFlags gains bit 0; defaultFlags goes through untouched and the incoming changed
     * is unused.
     */
    override fun invoke(composer: Composer, changed: Int) =
        clickableLabelRow(
            leftSideLabel,
            modifier,
            placeholder,
            label,
            enabled,
            singleLine,
            onClick,
            composer,
            d3.b_2.e(changedFlags or 1),
            defaultFlags
        )
}
