/*
 * Defines a composable Row-scoped lambda that shows the shared confirm string as a button label.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

val ConfirmLabelLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.Common_Confirm)
    )
}
