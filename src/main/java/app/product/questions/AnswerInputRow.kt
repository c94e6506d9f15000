/*
 * Lays out an optional slot above a text-entry row, where the field and the send button share one
 * caller-owned MutableState<String>. Typing writes into that state. The button passes the state's
 * current value to onSend without clearing it, so the caller decides when the text is reset.
 */
package app.product.questions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

@Composable
internal fun AnswerInputRow(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
    text: String,
    enabled: Boolean,
    canSend: Boolean,
    isBusy: Boolean,
    onSend: (String) -> Unit = {},
    textState: MutableState<String>,
) {
    // The padding uses a fresh Modifier, and the caller's modifier goes to the inner Row instead,
    // so it shapes only the field-and-button line.
    Column(
        modifier = Modifier.padding(AppTheme.dimensions.spacings.inset),
    ) {
        content()

        Row(
            modifier = modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.Absolute.spacedBy(AppTheme.dimensions.spacings.gap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the field all the width the button leaves, and maxLines lets it
            // grow with the text up to seven lines.
            OutlinedTextField(
                value = textState.value,
                onValueChange = { textState.value = it },
                modifier = Modifier.weight(1f).wrapContentHeight(),
                enabled = enabled,
                label = { Text(text) },
                maxLines = 7,
            )

            // Sending needs all three conditions: sendable text, an enabled row and no work in
            // progress. For example, canSend true with isBusy true still keeps the button
            // disabled.
            IconButton(
                enabled = canSend && enabled && !isBusy,
                onClick = { onSend(textState.value) },
            ) {
                if (isBusy) CircularProgressIndicator() else Icon(painterResource(R.drawable.ic_send_on_primary), stringResource(R.string.QnA_Send))
            }
        }
    }
}
