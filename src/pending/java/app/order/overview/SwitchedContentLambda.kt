/*
 * Runs one of two screens from untyped stored values, picked by kind: 0 renders
 * OrderDetailsSection, and any other value renders DescriptionScreen.
 */
package app.order.overview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import description2.DescriptionPresenter
import description.DescriptionScreen

class SwitchedContentLambda(
    val target: Any,
    val changed: Int,
    val kind: Int,
    val content: Any,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // target and content must match kind: a SuccessState and a callback for 0, or a
        // DescriptionPresenter and a Modifier otherwise, or a cast throws ClassCastException.
        when (kind) {
            0 -> OrderDetailsSection(
                target as OverviewState.SuccessState,
                content as () -> Unit,
                p1,
                updateChangedFlags(changed or 1),
            )
            else -> DescriptionScreen(
                target as DescriptionPresenter,
                content as Modifier,
                p1,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
