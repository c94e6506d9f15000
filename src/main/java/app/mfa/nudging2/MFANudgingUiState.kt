/*
 * Whether enrolment is running and which prompt, if any, the sheet shows.
 */
package app.mfa.nudging2

import app.ui.PermissionPromptModel

internal data class MFANudgingUiState(
    val isEnrolling: Boolean = false,
    val action: PermissionPromptModel? = null,
)
