/*
 * Supplies the modal sheet's column content. In Content state it lists the state's payment
 * methods, and both picking and dismissing close the sheet through coroutineScope. A pick goes
 * through PaymentMethodSelectAction, which calls onSelect before hiding; a dismissal only hides.
 */
package checkout.completion

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import app.checkout.paymentmethod.PaymentMethodList
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class ModalSheetLayoutContent(

    private val state: ViewState,

    private val coroutineScope: CoroutineScope,

    private val onSelect: (PaymentMethodUiModel) -> Unit,

    private val bottomSheetState: ModalBottomSheetState

) {
    val view: @Composable ColumnScope.() -> Unit = {
        if (state is ViewState.Content) {
            PaymentMethodList(
                paymentMethods = state.paymentMethods,
                onSelect = PaymentMethodSelectAction(coroutineScope, onSelect, bottomSheetState),
                onDismiss = {
                    coroutineScope.launch(block = BottomSheetHideCoroutine(bottomSheetState))
                }
            )
        }
    }
}
