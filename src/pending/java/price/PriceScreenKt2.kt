/*
 * Draws a single-line price input with the title as trailing content and a numeric keyboard. It
 * attaches the caller's FocusRequester to the field and closes the soft keyboard on the IME done
 * action.
 */
package price

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import ch.ricardo.shared.ui.model.TextModel
import textfield.InputTextField

@Composable
fun PriceScreen(
    modifier: Modifier,
    textValue: TextFieldValue,
    title: String,
    label: String,
    focusRequester: FocusRequester,
    onValueChange: (TextFieldValue) -> Unit
    ) {
    // Can be null when no software keyboard controller is available, and the done action then does
    // nothing.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The requester is chained onto the caller's modifier, so a requestFocus on it targets this
    // field.
    val fieldModifier = modifier.focusRequester(focusRequester)

    // Hides the keyboard when the IME "done" action is triggered
    val onKeyboardDone: KeyboardActionScope.() -> Unit = remember(keyboardController) {
        { keyboardController?.hide() }
    }

    // Uses the Number keyboard type with autocorrect off, and wraps the plain label string in
    // TextModel.Plain.
    InputTextField(
        textValue = textValue,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        label = TextModel.Plain(label),
        trailingContent = { Text(text = title) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Number),
        keyboardActions = KeyboardActions(onDone = onKeyboardDone)
    )
}
