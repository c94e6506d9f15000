/*
 * Shows the localized open-browser title; openBrowserTitleLambda wraps it for dialogs.
 */
package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import com.qxl.Client.R
import androidx.compose.ui.res.stringResource

@Composable
fun OpenBrowserTitleContent() = Text(
    stringResource(
        R.string.Account_OpenBrowserTitle
    )
)
