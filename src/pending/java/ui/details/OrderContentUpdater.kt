/*
 * Restart lambda: when Compose reruns the scope, it calls showOrderSummary again with the captured
 * arguments, after passing changed with bit 0x1 set through d3.b_2.e.
 */
package ui.details

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class OrderContentUpdater(
    private val orderUiModel: OrderUiModel,
    private val onClick: ((String) -> Unit)?,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        val e = d3.b_2.e(changed or 0x1)
        showOrderSummary(orderUiModel, onClick, p1, e, default)
    }
}
