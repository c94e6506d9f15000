/*
 * When Compose invokes it, draws a boost card from the captured arguments, after setting the
 * lowest bit of the captured flags and passing them through d3.b_2.e.
 */
package boost2

import androidx.compose.runtime.Composer

class BoostContentLambda(private val boost: BoostUiModel, private val selected: Boolean, private val onSelect: BoostSelectHandler, private val changedFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) {
        val codeIdentity = changedFlags or 1
        renderBoostCard(boost, selected, onSelect, p0, d3.b_2.e(codeIdentity))
    }
}
