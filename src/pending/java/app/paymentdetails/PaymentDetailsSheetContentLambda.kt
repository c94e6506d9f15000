/*
 * Wraps a PaymentDetailsBottomSheet call as a function object that holds the sheet's arguments and
 * is invoked with a Composer and change flags.
 */
package app.paymentdetails

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer

class PaymentDetailsSheetContentLambda(
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val orderId: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // This uses the stored changed value with its lowest bit set, not the changed value passed
        // to invoke.
        PaymentDetailsBottomSheet(coroutineScope, sheetState, orderId, composer, d3.b_2.e(this.changed or 1))
    }
}
