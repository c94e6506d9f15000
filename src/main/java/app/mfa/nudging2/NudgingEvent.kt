/*
 * The one-shot events the view model sends to the fragment: closing, enrolment success or failure,
 * opening notification settings, and requesting the notification permission. Each is a singleton
 * matched by type, and its toString gives the name without the Event suffix.
 */
package app.mfa.nudging2

sealed class NudgingEvent {
    data object CloseEvent : NudgingEvent() {
        override fun toString(): String {
            return "Close"
        }
    }

    data object ReturnSuccessEvent : NudgingEvent() {
        override fun toString(): String {
            return "ReturnSuccess"
        }
    }

    data object ReturnErrorEvent : NudgingEvent() {
        override fun toString(): String {
            return "ReturnError"
        }
    }

    data object NavigateToAppNotificationSettingsEvent : NudgingEvent() {
        override fun toString(): String {
            return "NavigateToAppNotificationSettings"
        }
    }

    data object RequestNotificationPermissionEvent : NudgingEvent() {
        override fun toString(): String {
            return "RequestNotificationPermission"
        }
    }
}
