package app.paymentdetails

import c2.c6_2
import l2.l_2

class PaymentDetailsSheetContentLambda(
    private val coroutineScope: od0.f_2,
    private val sheetState: c6_2,
    private val orderId: String,
    private val changed: Int,
) : Function2<l_2, Int, Unit> {
    override fun invoke(
        composer: l_2,
        changed: Int
    ) {
        // Restarts the sheet with the captured arguments. The incoming changed is ignored, and bit
        // 1 is set on the captured value.
        PaymentDetailsBottomSheet(coroutineScope, sheetState, orderId, composer, d3.b_2.e(this.changed or 1))
    }
}
