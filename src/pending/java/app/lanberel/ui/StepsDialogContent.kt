/*
 * Composable content that draws the summary steps and forwards every captured value to
 * SummarySteps.
 */
package app.lanberel.ui

import androidx.compose.runtime.Composable
import summary.LanbeRelSection

class StepsDialogContent(
    val steps: List<LanbeRelSection>,
    val expanded: Boolean,
    val onClick: (Any?) -> Unit,
    val onShowDialogTiming: (Any?) -> Unit,
    val onBack: () -> Unit,
    val isEnabled: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are passed by position, so their order must match SummarySteps'
        // parameters.
        SummarySteps(steps, expanded, onClick, onShowDialogTiming, onBack, isEnabled)
    }
}
