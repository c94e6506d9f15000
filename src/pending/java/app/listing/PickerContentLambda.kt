/*
 * Composable lambda with two modes: kind 0 renders TimingPickerSection from a captured value cast
 * to pd_2, any other kind renders a secondary call-to-action with a captured click callback.
 */
package app.listing

import ui.filters.CtaComponents
import d3.b_2
import j2.pd_2
import androidx.compose.runtime.Composer

class PickerContentLambda(
    private val captured: Any,
    private val changedFlags: Int,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // The Composer comes from p1 and p2 is ignored; captured must match the kind or
                // the cast throws ClassCastException.
                TimingPickerSection(
                    (captured as pd_2),
                    (p1 as Composer),
                    (b_2.e(changedFlags or 1)),
                )
                return Unit
            }

            else -> {
                CtaComponents.secondaryAction(
                    captured as () -> Unit,
                    (p1 as Composer),
                    (b_2.e(changedFlags or 1)),
                )
                return Unit
            }
        }
    }
}
