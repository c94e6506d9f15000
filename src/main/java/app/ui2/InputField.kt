/*
 * Lays out a text field with an optional trailing icon in one row. The caller owns the text: on
 * each recomposition, value is copied into a remembered TextFieldValue, which keeps only the
 * cursor and selection locally. When requestFocus is true, TextFieldUpdate focuses the field and
 * moves the cursor to the end. Edits reach the caller through onValueChanged only when the text
 * itself changed.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.TextFieldValue
import app.components.AppTextField
import ch.ricardo.shared.ui.model.TextModel
import app.theme.AppTheme

@Composable
fun Input(
    modifier: Modifier,
    value: String,
    iconEnabled: Boolean,
    placeholder: String,
    iconId: Int?,
    maxLines: Int,
    requestFocus: Boolean,
    onValueChanged: (String) -> Unit,
    onIconClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(modifier),
        horizontalArrangement = Arrangement.Absolute.spacedBy(AppTheme.dimensions.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val focusRequester = remember { FocusRequester() }
        // Remembered so that the selection survives recomposition. Its initial value matters only
        // on first composition, since the next line always overrides the text.
        val textFieldValueState = remember { mutableStateOf(TextFieldValue(value)) }
        val textFieldValue = textFieldValueState.value.copy(text = value)

        // Runs on first composition and again whenever requestFocus changes. Only a true value
        // does anything.
        LaunchedEffect(requestFocus) {
            TextFieldUpdate(
                resetOnChange = requestFocus,
                focusState = focusRequester,
                text = value,
                textState = textFieldValueState
            ).update(this)
        }

        AppTextField(
            value = textFieldValue,
            onValueChange = {
                textFieldValueState.value = it
                if (it.text != value) {
                    // Cursor or selection moves update only the local state. The caller is told
                    // only about real text changes.
                    onValueChanged(it.text)
                }
            },
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .focusRequester(focusRequester),
            placeholder = TextModel.Plain(placeholder),
            maxLines = maxLines,
        )
        // The icon is added only when an id is given. Otherwise the weighted text field fills the
        // whole row.
        iconId?.let {
            InputIcon(
                iconId = it,
                enabled = iconEnabled,
                onClick = onIconClick,
            )
        }
    }
}
