/*
 * Stores the requested sheet type in the shared state, then shows the sheet in a coroutine. The
 * type is written first so that the sheet body already reads the new type when it opens.
 */
package app.checkout.ui3

import androidx.compose.runtime.MutableState
import bottomsheet.BottomSheetDialogType
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun interface BottomSheetTypeListener {

    operator fun invoke(bottomSheetDialogType: BottomSheetDialogType)
}

private val bottomSheetTypeListener: (
    coroutineScope: CoroutineScope,
    sheetType: MutableState<BottomSheetDialogType?>,
    state: ModalBottomSheetState,
) -> BottomSheetTypeListener = { coroutineScope, sheetTypeDelegate, state ->
    BottomSheetTypeListener {
        sheetTypeDelegate.value = it
        coroutineScope.launch {
            showBottomSheet(state)
        }
    }

}
