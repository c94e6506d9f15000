/*
 * Applies a one-off focus and cursor reset to a text field's state. When the flag is false, update
 * leaves everything as it is.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

class TextFieldUpdate(
    private val resetOnChange: Boolean,
    private val focusState: FocusRequester,
    private val text: String,
    private val textState: MutableState<TextFieldValue>,
) {
    fun update(scope: CoroutineScope) {
        // The new TextFieldValue also drops any earlier selection or composition. For "abc", the
        // selection collapses to 3..3.
        if (resetOnChange) {
            focusState.requestFocus()
            // Place the cursor at the end of the text
            textState.value = TextFieldValue(text, TextRange(text.length))
        }
    }
}
