/*
 * Shows the localized OK string as text; okButtonLambda uses it as button content.
 */
package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import com.qxl.Client.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource

@Composable
fun OkButtonContent() = Text(
    stringResource(
        R.string.Common_Ok
    )
)
