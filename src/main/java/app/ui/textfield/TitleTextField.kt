/*
 * Draws a single-line outlined field with a length counter under it and, while error is non-null,
 * an error line below that, all stacked in a column. The caller owns the value: each edit goes to
 * onValueChange, and maxLength is only displayed here, never enforced.
 */
package app.ui.textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

/**
 * A one-line text field with its placeholder, its length against [maxLength], and its error (shown under it
 * while there is one).
 */
@Composable
fun TitleTextField(
    value: String,
    onValueChange: (String?) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: TextModel,
    error: TextModel?,
    maxLength: Int,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    Column {
        // The caller's modifier reaches only the field; the Column has none, so size or padding
        // set by the caller does not apply to the counter or the error line.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            placeholder = { Text(placeholder.composeText()) },
            isError = error != null,
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
        )
        // Counts UTF-16 chars of value: "Bike" with maxLength 60 shows "4/60"; nothing clamps, so
        // 65 chars shows "65/60".
        Text("${value.length}/$maxLength", style = MaterialTheme.typography.caption)
        // The test tag lets UI tests find the error line; it shows whenever error is set, together
        // with the field's error outline.
        error?.let { Text(it.composeText(), Modifier.testTag("text-field-error"), color = MaterialTheme.colors.error) }
    }
}
