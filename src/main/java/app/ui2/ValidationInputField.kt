/*
 * Text field bound to a ValidationState: it shows the state's input, and an Invalid state adds a
 * warning icon and its error message as supporting text. Typed text lives in local remembered
 * state and is also forwarded to onValueChange. Passing onAction turns the field into a read-only
 * trigger whose text follows state.input and whose action runs on focus. The IME Next key moves
 * focus down to the following field.
 */
package app.ui2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import app.ui.TextInputField
import app.ui.input.ValidationState
import ch.ricardo.shared.ui.model.ofStringRes

@Composable
fun ValidationInputField(
    modifier: Modifier = Modifier,
    state: ValidationState,
    onValueChange: (String) -> Unit = {},
    labelRes: Int,
    isEnabled: Boolean = true,
    onAction: (() -> Unit)? = null,
) {
    val focusManager = LocalFocusManager.current
    val hasValue = state.input.isNotBlank()
    // Whitespace-only values start as "" rather than the raw value. Only the first value is
    // remembered, so later state.input changes never reach text unless onAction is set.
    var text by if (hasValue) {
        remember { mutableStateOf(state.input) }
    } else {
        remember { mutableStateOf("") }
    }
    // With an action the field is read-only, so text mirrors state.input on each recomposition
    // instead of holding typed input.
    if (onAction != null) {
        text = state.input
    }
    // Remembered so the focus collection below observes the same source the text field reports its
    // interactions to.
    val interactionSource = remember { MutableInteractionSource() }

    Column(modifier = modifier) {
        val label = ofStringRes(labelRes)
        // Only the Invalid subtype supplies an error message and icon; every other state leaves
        // both null.
        val invalidState = state as? ValidationState.Invalid
        val supportingText = invalidState?.errorMessage
        val trailingIcon: (@Composable () -> Unit)? = if (invalidState != null) {
            { Icon(imageVector = Icons.Filled.Warning, contentDescription = null) }
        } else {
            null
        }

        // The change handler updates the local text first and then notifies the caller with the
        // same string.
        TextInputField(
            value = text,
            onValueChange = { newText ->
                text = newText
                onValueChange(newText)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
            readOnly = onAction != null,
            label = label,
            trailingIcon = trailingIcon,
            supportingText = supportingText,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            interactionSource = interactionSource,
        )

        if (onAction != null) {
            // Re-read on each focus change; because the effect below is keyed on this value, every
            // change relaunches it.
            val isFocused = interactionSource.collectIsFocusedAsState().value
            // Runs the action whenever the field gains focus
            LaunchedEffect(isFocused) {
                // Losing focus also relaunches the effect, so this guard makes the action run only
                // on gaining focus.
                if (isFocused) {
                    onAction()
                }
            }
        }
    }
}
