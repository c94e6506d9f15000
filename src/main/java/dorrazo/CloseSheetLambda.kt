/*
 * Builds the dismiss handler for the sheet, which steps back one layer on each call.
 */
package dorrazo

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Closes the camera first if it is shown, otherwise hides the sheet.
@OptIn(ExperimentalMaterial3Api::class)
internal fun dorraZoSheetContent(coroutineScope:CoroutineScope,showCamera:MutableState<Boolean>,sheetState:SheetState): () -> Unit =
    {
        if (showCamera.value) {
            showCamera.value = false
        } else {
            // hide() suspends while the sheet animates, so it runs in the given scope and the
            // lambda returns at once.
            coroutineScope.launch {
                sheetState.hide()
            }
        }
    }
