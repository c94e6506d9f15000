/*
 * Puts the address column from OrderSummaryContent into ScaffoldContent with no top bar, wrapping
 * it through composableLambda with the current Composer.
 */
package app.order.overview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

class OrderSummaryScaffold(
    val state: OverviewState.SuccessState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        ScaffoldContent(
            topBar = null,
            content = composableLambda(
                p1,
                766791423,
                true,
                OrderSummaryContent(state)
            ),
            p1,
            48
        )
    }
}
