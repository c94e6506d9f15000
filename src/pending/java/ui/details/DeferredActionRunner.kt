/*
 * Zero-argument wrappers that capture their inputs, so a click or sheet action can be passed
 * around and run later.
 */
package ui.details

import app.cancelsale.sheet.ShowMoveDialogSelector
import app.pictures2.UploadState
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeferredActionRunnerFactory(
    private val action: ((String) -> Unit)?, private val orderUiModel: OrderUiModel
) : Function0<Unit> {
    override fun invoke() {
        // A null action makes this a no-op; otherwise the action gets the article number.
        action?.invoke(orderUiModel.articleNumber);
    }
}

class DeferredSheetShowRunner(
    private val coroutineScope: CoroutineScope, private val sheetState: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch { ShowMoveDialogSelector(sheetState = sheetState) }
    }
}

class DeferredUploadRetryRunner(
    private val retryUpload: ((String) -> Unit)?, private val uploadState: UploadState
) : Function0<Unit> {
    override fun invoke() {
        // Retries by the upload's local uuid; nothing happens when retryUpload is null.
        retryUpload?.invoke(uploadState.getLocalUuid());
    }
}
