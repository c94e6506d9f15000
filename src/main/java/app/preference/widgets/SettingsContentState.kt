/*
 * One snapshot of the settings screen: whether MFA shows, its state, and any permission prompt.
 */
package app.preference.widgets

import app.ui.PermissionPromptModel

data class SettingsContentState(
    val showMfaOption: Boolean,
    val mfaState: MfaState,
    val requiredAction: PermissionPromptModel?
)
