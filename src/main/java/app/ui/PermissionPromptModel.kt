package app.ui

import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

/**
 * A prompt shown in the screen's bottom sheet (SheetLayout): icon, title, description, a primary
 * action (onSelect) and a secondary one (onDismiss). Written from its callers: the settings screen's
 * notification-permission prompts, the MFA disenrolment confirmation and the MFA enrolment nudge.
 */
sealed class PermissionPromptModel(
    val iconRes: Int?,
    val title: TextModel?,
    val description: TextModel?,
    val primaryAction: ButtonState?,
    val secondaryAction: ButtonState?,
) {
    /** Notifications are off for the app: the primary action opens the system's notification settings. */
    data object NotificationPermissionRequired : PermissionPromptModel(
        R.drawable.ic_mfa,
        TextModel.WithParams(R.string.MFA_NotificationPermissionRequired_Title),
        TextModel.WithParams(R.string.MFA_NotificationPermissionRequired_Message),
        ButtonState.Enabled(TextModel.WithParams(R.string.MFA_NotificationPermission_OpenSettings)),
        ButtonState.Enabled(TextModel.WithParams(R.string.Common_Cancel)),
    )

    /** The permission was denied before: the primary action asks for it again. */
    data object NotificationPermissionMissing : PermissionPromptModel(
        R.drawable.ic_mfa,
        TextModel.WithParams(R.string.MFA_NotificationPermissionMissing_Title),
        TextModel.WithParams(R.string.MFA_NotificationPermissionMissing_Message),
        ButtonState.Enabled(TextModel.WithParams(R.string.MFA_NotificationPermission_Allow)),
        ButtonState.Enabled(TextModel.WithParams(R.string.Common_Cancel)),
    )

    /** Turning MFA off on this device: the primary action disenrols it. */
    data object ConfirmMfaDisEnroll : PermissionPromptModel(
        R.drawable.ic_mfa,
        TextModel.WithParams(R.string.MFA_ConfirmDisEnroll_Title),
        TextModel.WithParams(R.string.MFA_ConfirmDisEnroll_Message),
        ButtonState.Enabled(TextModel.WithParams(R.string.MFA_ConfirmDisEnroll_Action)),
        ButtonState.Enabled(TextModel.WithParams(R.string.Common_Cancel)),
    )

    /** The enrolment nudge: the primary action opens the settings to turn MFA on. */
    data object NudgeMfaEnroll : PermissionPromptModel(
        R.drawable.ic_mfa,
        TextModel.WithParams(R.string.MFA_Nudge_Title),
        TextModel.WithParams(R.string.MFA_Nudge_Message),
        ButtonState.Enabled(TextModel.WithParams(R.string.MFA_Nudge_Action)),
        ButtonState.Enabled(TextModel.WithParams(R.string.MFA_Nudge_Later)),
    ) {
        val instance get() = this
    }
}
