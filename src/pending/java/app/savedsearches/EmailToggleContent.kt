/*
 * Composable wrapper that renders emailAlertToggle with the stored enabled flag and toggle
 * callback.
 */
package app.savedsearches

import androidx.compose.runtime.Composable

private class EmailToggleContent(
    val enabled: Boolean,
    val onEmailToggled: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke() {
        emailAlertToggle(enabled, onEmailToggled)
    }
}
