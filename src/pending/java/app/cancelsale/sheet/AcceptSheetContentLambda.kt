/*
 * Holds the coroutine scope, the sheet state and the order ID, so that calling the object inside
 * composition renders the accept-cancellation bottom sheet with those three values.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.cancelsale.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

private class AcceptSheetContentLambda(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val orderId: String,
) {
    @Composable
    operator fun invoke() {
        AcceptCancellationBottomSheet(coroutineScope, sheetState, orderId)
    }
}
