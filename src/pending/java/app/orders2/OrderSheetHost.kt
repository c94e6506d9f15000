/*
 * Chooses which modal bottom sheet to compose for an order action: each handled Article2 value
 * maps to one sheet composable, and all of them get the same coroutine scope, sheet state and
 * order id, while any other value composes nothing.
 */
package app.orders2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import app.cancelsale.sheet.AcceptCancellationBottomSheet
import app.paymentdetails.PaymentDetailsBottomSheet
import dorrazo.DorraZoSheet
import ui.cancelsale.decline.showDeclineSheet
import kotlinx.coroutines.CoroutineScope

object OrderSheetHost {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun showSheet(
        type: Article2,
        modalBottomSheetState: ModalBottomSheetState,
        coroutineScope: CoroutineScope,
        orderId: String
    ) {
        // This runs in composition, so the chosen sheet exists only while the caller keeps calling
        // showSheet with that type; the scope and sheet state are passed through and not used
        // here.
        when (type) {
            Article2.CancellationAccepted -> AcceptCancellationBottomSheet(
                coroutineScope,
                modalBottomSheetState,
                orderId
            )

            Article2.CancellationRejected -> showDeclineSheet(
                coroutineScope,
                modalBottomSheetState,
                orderId
            )

            Article2.PaymentDetails ->
                PaymentDetailsBottomSheet(
                    coroutineScope,
                    modalBottomSheetState,
                    orderId
                )

            Article2.AddTrackingDetails -> DorraZoSheet(
                coroutineScope,
                modalBottomSheetState,
                orderId
            )

            else -> {}
        }
    }
}
