/*
 * Handles a WebView file-chooser request by keeping its callback in shared state. It then runs
 * ChromeClientEffect in a coroutine with the picker sheet and the shown-state.
 */
package ui.details

import android.net.Uri
import android.webkit.ValueCallback
import androidx.compose.runtime.MutableState
import app.ui.PickerState
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImagePickerCallbackHandler(
    private val coroutineScope: CoroutineScope,
    private val imagePickerCallback: MutableState<ValueCallback<Array<Uri>>?>,
    private val statePicker: ModalBottomSheetState,
    private val pickerShown: MutableState<PickerState>
) : Function1<ValueCallback<Array<Uri>>?, Unit> {
    override fun invoke(input: ValueCallback<Array<Uri>>?) {
        // Stored first, so that the picker and sheet handlers can answer or cancel it later.
        imagePickerCallback.value = input;
        coroutineScope.launch {
            val statePicker2 = statePicker;
            ChromeClientEffect(statePicker = statePicker2, pickerShown = pickerShown)
        }
    }
}
