/*
 * Declares the two events the screen state can carry, close and return-error.
 */
package mfa

sealed interface MfaEvent {

    data object CloseEvent : MfaEvent {
        override fun toString() = "Close"
    }

    data object ReturnErrorEvent : MfaEvent {
        override fun toString() = "ReturnError"
    }

}
