/*
 * For a logged-in user, refetches and saves the user, clears the session cache, and may show
 * pending updates.
 */
package ch.ricardo.ui

internal suspend fun MainViewModel.initializeUserSession() {
  if (!userSessionManager.isLoggedIn()) return
  val user = userRepository.fetchUser(forceRefresh = true)
  userSessionManager.saveUser(user)
  onUserSessionUpdated()
  sessionCache.clear()
  refreshUserState()
  if (userSessionManager.hasSession()) {
    showPendingUpdates()
  }
}
