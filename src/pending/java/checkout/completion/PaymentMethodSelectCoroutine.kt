/*
 * Coroutine body for a payment method pick: it reports the chosen model and then hides the bottom
 * sheet.
 */
package checkout.completion

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class PaymentMethodSelectCoroutine(
    private val onSelect: (PaymentMethodUiModel) -> Unit,
    private val paymentMethodModel: PaymentMethodUiModel,
    private val bottomSheetState: ModalBottomSheetState
): suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onSelect(paymentMethodModel)
        // Runs after onSelect returns, so the selection is already recorded even if the hide
        // suspends or is cancelled.
        bottomSheetState.hide()
    }
}
