/*
 * Replays one of two composable calls with the given Composer. Kind 0 draws NoResultScreen for a
 * NoResultScreenModel receiver; any other kind draws FiltersOverlay on a FiltersFragment receiver.
 */
package app.ui

import androidx.compose.runtime.Composer
import ch.ricardo.ui.filters.FiltersFragment

internal class FilterCompositionCallback(
    private val receiver: Any,
    private val flags: Int,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {
    /**
     * In both branches flags gets its lowest bit set before e, and mask is never read.
     */
    override fun invoke(composer: Any?, mask: Any?) {
        val comp = composer as Composer
        // kind selects which captured lambda body runs
        when (kind) {
            0  -> {
                val model = receiver as NoResultScreenModel
                NoResultScreen(model, comp, d3.b_2.e(flags or 1))
            }
            else -> {
                val fragment = receiver as FiltersFragment
                fragment.FiltersOverlay(d3.b_2.e(flags or 1), comp)
            }
        }
    }
}
