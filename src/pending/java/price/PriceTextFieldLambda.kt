/*
 * Thin wrapper that passes every argument unchanged to PriceField, adding defaults of an empty
 * Modifier and readOnly set to false.
 */
package price

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import ch.ricardo.shared.ui.model.TextModel

@Composable
fun PriceTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    currency: String,
    title: String,
    label: TextModel,
    enabled: Boolean,
    hint: String,
    readOnly: Boolean = false,
    focusRequester: FocusRequester,
    onValueChange: ((TextFieldValue) -> Unit),
    onDone: () -> Unit
) {
    // value is passed on as textValue, and onDone is passed as is, so done handling rests with
    // PriceField.
    PriceField(
        modifier = modifier,
        textValue = value,
        currency = currency,
        title = title,
        label = label,
        enabled = enabled,
        hint = hint,
        readOnly = readOnly,
        focusRequester = focusRequester,
        onValueChange = onValueChange,
        onDone = onDone
    )
}
