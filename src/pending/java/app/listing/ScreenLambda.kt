/*
 * Composable lambda with three targets chosen by kind: the timing screen with a captured
 * SnackbarHostState, or the event observer or screen content of a captured filter fragment.
 */
package app.listing

import androidx.compose.material.SnackbarHostState
import ch.ricardo.ui.filters.location.LocationFilterFragment
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment
import d3.b_2
import androidx.compose.runtime.Composer

class ScreenLambda(
    private val captured: Any,
    private val changedFlags: Int,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> TimingContent(
                captured as SnackbarHostState,
                p1 as Composer,
                b_2.e(changedFlags or 1),
            )

            // The fragment methods take the flags before the Composer, the reverse of
            // TimingContent; p2 is never read.
            1 -> (captured as LocationFilterFragment)
                .ObserveEvents(b_2.e(changedFlags or 1), p1 as Composer)

            else -> (captured as MultiSelectOptionFragment)
                .ScreenContent(b_2.e(changedFlags or 1), p1 as Composer)
        }
        return Unit
    }
}
