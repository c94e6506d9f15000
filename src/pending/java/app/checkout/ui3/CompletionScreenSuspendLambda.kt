/*
 * Suspend wrapper that awaits d on the given bottom-sheet state.
 */
package app.checkout.ui3

import androidx.compose.material.ModalBottomSheetState

internal suspend fun completionScreenSuspend(checkoutState: ModalBottomSheetState) {
    checkoutState.d()
}
