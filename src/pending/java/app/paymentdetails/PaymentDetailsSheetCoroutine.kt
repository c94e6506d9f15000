package app.paymentdetails

import c2.c6_2
import app.coroutines.h0_2

/**
 * Holds only the sheet state. invoke ignores its scope argument.
 */
class PaymentDetailsSheetCoroutine(
    private val sheetState: c6_2,
) : suspend (h0_2) -> Unit {
    override suspend fun invoke(scope: h0_2) {
        sheetState.c()
    }
}
