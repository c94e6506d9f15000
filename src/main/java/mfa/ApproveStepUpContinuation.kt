/*
 * Approves the notification held in the current content through the domain layer, keeps
 * isApproving true while that call runs, and turns its outcome into a close or error-return event.
 */
package mfa

import app.common2.ApiErrorBody
import app.common2.Result2
import app.base.compose.Consumable

/**
 * Approves a step-up MFA transaction. */
suspend fun StepUpViewModel.approve() {
    val notification = this.viewState.value.content.notification
    if (notification == null) {
        this.sendNavigationEvent()
        return
    }
    this.updateViewState({ it.copy(isApproving = true) }, null)

    val res = this.mfaDomain.approveNotification(notification)

    if (res is Result2.Success) {
        this.setContent { it.copy(event = Consumable(MfaEvent.CloseEvent)) }
    }
    // Errors whose body is not ApiErrorBody send no event, and isApproving is still reset below.
    if (res is Result2.Error && res.error is ApiErrorBody) {
        this.sendNavigationEvent()
    }
    this.updateViewState({ it.copy(isApproving = false) }, null)
}
