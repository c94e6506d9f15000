/*
 * Turns a payment method pick into a launched coroutine. This lets the list's non-suspending
 * selection callback still trigger the suspending sheet hide.
 */
package checkout.completion

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class PaymentMethodSelectAction(
    private val coroutineScope: CoroutineScope,
    private val onSelect: (PaymentMethodUiModel) -> Unit,
    private val bottomSheetState: ModalBottomSheetState
) : (PaymentMethodUiModel) -> Unit {
    override fun invoke(paymentMethodModel: PaymentMethodUiModel) {
        // Each pick starts its own coroutine, so two quick picks launch two.
        coroutineScope.launch(block = PaymentMethodSelectCoroutine(onSelect, paymentMethodModel, bottomSheetState))
    }
}
