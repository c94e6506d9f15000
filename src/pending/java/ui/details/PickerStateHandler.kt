/*
 * Applies a new picker state. Hiding the picker cancels any pending file-chooser callback and runs
 * TempWebViewEffect with the sheet state in a coroutine.
 */
package ui.details

import android.net.Uri
import android.webkit.ValueCallback
import androidx.compose.runtime.MutableState
import app.ui.PickerState
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PickerStateHandler(
    private val coroutineScope: CoroutineScope,
    private val imagePickerCallback: MutableState<ValueCallback<Array<Uri>>?>,
    private val statePicker: ModalBottomSheetState,
    private val pickerShown: MutableState<PickerState>
) : Function1<PickerState, Unit> {
    override fun invoke(picker: PickerState) {
        if (picker == PickerState.HIDDEN) {
            imagePickerCallback.value?.onReceiveValue(null)
            // Cleared after answering, so a later hide finds nothing to answer.
            imagePickerCallback.value = null;
            coroutineScope.launch {
                val statePicker2 = statePicker;
                TempWebViewEffect(statePicker = statePicker2)
            }
        }
        // Recorded for every state, hidden or not.
        pickerShown.value = picker
    }
}
