/*
 * Renders a Material switch driven by the caller's checked value and change callback, sized to the
 * theme's switch height, with its checked thumb tinted by the theme's secondary colour.
 */
package app.listing

import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme


@Composable
fun BoostSwitchContent(checked: Boolean, onCheckedChange: (Boolean) ->Unit) {
    Switch(
        checked,
        onCheckedChange,
        Modifier.height(AppTheme.dimensions.sizes.switchHeight),
        colors = SwitchDefaults.colors(MaterialTheme.colors.secondary)
    )
}
