/*
 * Handles a failed user update by calling refreshUserState.
 */
package ch.ricardo.ui

internal fun MainViewModel.onUpdateUserError(throwable: Throwable) {
  refreshUserState()
}
