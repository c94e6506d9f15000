package app.paymentdetails

import c2.c6_2
import kotlinx.coroutines.CoroutineScope

/**
 * Holds only the sheet state. invoke ignores its scope argument.
 */
class PaymentDetailsSheetCoroutine(
    private val sheetState: c6_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.c()
    }
}
