/*
 * Posts ShowLoginError after a failed session setup, but only when no session exists.
 */
package ch.ricardo.ui

internal fun MainViewModel.onInitializeUserSessionError(throwable: Throwable) {
  if (!userSessionManager.hasSession()) {
    events.post(ShowLoginError)
  }
}
