/*
 * Logs in, calls onUserSessionUpdated, then navigates home and posts NavigateHome.
 */
package ch.ricardo.ui

internal suspend fun MainViewModel.autoLogin(
  username: String,
  password: String
) {
  authInteractor.login(username, password)
  onUserSessionUpdated()
  navigator.navigateHome()
  events.post(NavigateHome)
}
