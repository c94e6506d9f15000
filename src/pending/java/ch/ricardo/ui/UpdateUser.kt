/*
 * Refetches and saves the user, then shows pending updates if a session exists.
 */
package ch.ricardo.ui

internal suspend fun MainViewModel.updateUser() {
  val user = userRepository.fetchUser(forceRefresh = true)
  userSessionManager.saveUser(user)
  if (userSessionManager.hasSession()) {
    showPendingUpdates()
  }
}
