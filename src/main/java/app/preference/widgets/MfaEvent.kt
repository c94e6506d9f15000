/*
 * One-shot MFA events: checking or requesting notification permission, and success or failure of
 * enroll, disenroll and status refresh.
 */
package app.preference.widgets

sealed interface MfaEvent {
    data object CheckNotificationPermission : MfaEvent

    data object RequestNotificationPermission : MfaEvent

    data object OnEnrollSuccess : MfaEvent

    data object OnDisEnrollSuccess : MfaEvent

    data object OnEnrollError : MfaEvent

    data object OnDisEnrollError : MfaEvent

    data object OnRefreshMfaError : MfaEvent
}
