/*
 * Holds a shared composable that draws the refresh drawable as an icon with no content
 * description.
 */
package app.preference.widgets

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.qxl.Client.R

internal object SettingsComposables {
    val refreshIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_refresh),
            null,
        )
    }
}
