/*
 * Shows the localized open-browser message; openBrowserMessageLambda wraps it for dialogs.
 */
package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import com.qxl.Client.R
import androidx.compose.ui.res.stringResource

@Composable
fun OpenBrowserMessageContent() = Text(
    stringResource(
        R.string.Account_OpenBrowserMessage
    )
)
