/*
 * Draws one single-line numeric text field, an optional add action beside it, and a caption line
 * below. The caller owns the text: each edit goes straight to onValueChange, and the field shows
 * whatever value is passed back in. Gaining focus calls onFocus. keyboardFlags chooses the
 * keyboard's action key: Done clears focus, and Next moves focus down. The add action is drawn
 * only when showAddButton is set, and it reacts only while isError and enabled are both true.
 */
package attribute.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R
import app.theme.AppTheme
import designsystem.disabledContent
import androidx.compose.material.TextField
import androidx.compose.ui.focus.FocusDirection

@Composable
fun NumericInputField(
    value: String,
    modifier: Modifier,
    label: String?,
    enabled: Boolean,
    showAddButton: Boolean,
    isError: Boolean,
    placeholder: TextModel?,
    onFocus: () -> Unit,
    keyboardFlags: ImeAction,
    onAddClick: () -> Unit,
    onValueChange: (String) -> Unit
) {
    // Read from the composition so the keyboard actions below can clear or move focus.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier
    ) {
        Row {
            // weight(1f) gives the field all the row width the add action leaves free.
            TextField(
                value,
                onValueChange,
                Modifier
                    .weight(1f)
                    .onFocusChanged {
                        // Only a gain of focus calls onFocus; losing focus calls nothing.
                        if (it.isFocused) onFocus()
                    },
                enabled,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = keyboardFlags,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() },
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                ),
                label = label?.let {
                    {
                        // A null label leaves the label slot empty; otherwise TextLabel draws the
                        // text with small padding.
                        TextLabel(it).invoke()
                    }
                },
                singleLine = true,
            )
            // Clicks and the primary colour go together. With isError=false and enabled=true, the
            // action is drawn in the disabled colour and ignores clicks.
            if (showAddButton) {
                Row(
                    modifier = Modifier
                        .clickable(
                            enabled = isError && enabled,
                            onClick = onAddClick
                        )
                        .padding(AppTheme.dimensions.spacings.large),
                ) {
                    // The icon's description and the text beside it use the same string resource.
                    Icon(
                        Icons.Outlined.AddCircleOutline,
                        stringResource(R.string.LanbeRel_Attribute_NumericInput_Multiple_AddButton),
                        tint = if (isError && enabled) MaterialTheme.colors.primary else MaterialTheme.colors.disabledContent(),
                    )
                    Text(
                        modifier = Modifier.padding(start = AppTheme.dimensions.spacings.medium),
                        text = stringResource(R.string.LanbeRel_Attribute_NumericInput_Multiple_AddButton),
                        color = if (isError && enabled) MaterialTheme.colors.primary else MaterialTheme.colors.disabledContent(),
                        style = MaterialTheme.typography.subtitle1,
                    )
                }
            }
        }
        // The placeholder is shown in the error colour as a caption; a null placeholder gives an
        // empty string, so this Text is still composed.
        Text(
            modifier = Modifier.padding(start = AppTheme.dimensions.spacings.large),
            text = placeholder?.composeText() ?: "",
            color = MaterialTheme.colors.error,
            style = MaterialTheme.typography.caption,
        )
    }
}
