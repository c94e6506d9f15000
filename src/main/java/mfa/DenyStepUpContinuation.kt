/*
 * Denies the notification held in the current content, keeps isDenying true during the domain
 * call, and maps success to a close event and API errors to the error-return event.
 */
package mfa

import app.common2.ApiErrorBody
import app.common2.Result2
import app.base.compose.Consumable

/**
 * Denies a step-up MFA transaction. */
suspend fun StepUpViewModel.deny() {
    val notification = this.viewState.value.content.notification
    // With no notification there is nothing to deny, so the error-return event is sent and
    // isDenying is never set.
    if (notification == null) {
        this.sendNavigationEvent()
        return
    }
    this.updateViewState({ it.copy(isDenying = true) }, null)

    val res = this.mfaDomain.denyNotification(notification)

    if (res is Result2.Success) {
        this.setContent { it.copy(event = Consumable(MfaEvent.CloseEvent)) }
    }
    if (res is Result2.Error && res.error is ApiErrorBody) {
        this.sendNavigationEvent()
    }
    this.updateViewState({ it.copy(isDenying = false) }, null)
}
