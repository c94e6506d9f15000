/*
 * Error callback that posts ConfirmEmailError, then passes the throwable to handleException.
 */
package ch.ricardo.ui.login

import loginstate.ConfirmEmailError

class ConfirmEmailErrorHandler(private val model: LoginViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.state.post(ConfirmEmailError)
        model.handleException(error)
    }
}
