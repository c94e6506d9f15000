/*
 * Registers the token for this device if the session manager allows it, saving it locally only
 * when registration succeeds.
 */
package ch.ricardo.ui

internal suspend fun MainViewModel.registerFCMToken(FCMToken: String) {
  if (!userSessionManager.shouldRegisterToken()) return
  val success = notificationsRepository.register(
    deviceId = deviceIdProvider.deviceId(),
    token = FCMToken
  )
  if (success) {
    fcmTokenStore.save(FCMToken)
  }
}
