package app.paymentdetails

import androidx.compose.material.ModalBottomSheetState
import app.coroutines.h0_2

/**
 * Holds only the sheet state. invoke ignores its scope argument.
 */
class PaymentDetailsSheetCoroutine(
    private val sheetState: ModalBottomSheetState,
) : suspend (h0_2) -> Unit {
    override suspend fun invoke(scope: h0_2) {
        sheetState.c()
    }
}
