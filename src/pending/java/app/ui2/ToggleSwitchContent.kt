/*
 * Forwards all seven arguments unchanged and in order to ToggleRows.toggleSwitchRow. The
 * composable adds no state, defaults or logic of its own.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.preference.widgets.ToggleHandler

@Composable
fun ToggleSwitchContent(
    modifier: Modifier,
    text: String,
    subtitle: String?,
    checked: Boolean,
    enabled: Boolean,
    variant: Int,
    onToggle: ToggleHandler
) {
    ToggleRows.toggleSwitchRow(
        modifier,
        text,
        subtitle,
        checked,
        enabled,
        variant,
        onToggle
    )
}
