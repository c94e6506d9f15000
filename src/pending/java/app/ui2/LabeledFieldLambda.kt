/*
 * Keeps one styledLabelRow call's arguments in fields so the Function2 interface can replay it
 * later.
 */
package app.ui2

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle as e0_2
import androidx.compose.runtime.Composer

// Restarts styledLabelRow with the arguments of its last composition.
class LabeledFieldLambda(
    val modifier: Modifier,
    val leftSideLabel: String,
    val textStyle: e0_2,
    val onAction: () -> Unit,
    val hint: String,
    val maxLines: Int,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed is ignored; the saved flags get bit 0 set before d3.b_2.e.
     */
    override fun invoke(composer: Composer, changed: Int) =
        styledLabelRow(modifier, leftSideLabel, textStyle, onAction, hint, maxLines, composer, d3.b_2.e(changedFlags or 1))
}
