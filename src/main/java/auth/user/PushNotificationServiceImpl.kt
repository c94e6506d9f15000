/*
 * Keeps the server's push-token registration in step with the login state, pairing the user ID
 * with the configured API key as device ID. initialize launches a collector in the given scope
 * that reacts to each login-state change. That collector and updateToken share cachedDevice, so
 * logout can unregister the pair cached earlier rather than whatever the user manager reports at
 * that moment.
 */
package auth.user

import app.auth.AuthRepository
import auth.session.SessionDomain
import config.ClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PushNotificationServiceImpl(
    private val repository: AuthRepository,
    private val sessionDomain: SessionDomain,
    private val userManager: UserManager,
    private val deviceManager: ClientConfig,
) : PushNotificationService {

    /**
     * Last resolved user/device pair; null until first resolved and cleared again on logout.
     */
    private var cachedDevice: RegisteredDevice? = null

    override fun initialize(scope: CoroutineScope) {
        scope.launch {
            sessionDomain.getLoginStateFlow().collect { isLoggedIn ->
                val prev = cachedDevice ?: buildRegisteredDevice()
                cachedDevice = prev

                if (isLoggedIn) {
                    // We have a new user logged in, so we refresh the token
                    val new = buildRegisteredDevice()
                    if (new != null) {
                        repository.refreshToken(new.userId, new.deviceId)
                    }
                } else {
                    // User logged out, so we should logout from the previous user
                    if (prev != null) {
                        repository.unregisterToken(prev.userId, prev.deviceId)
                    }
                    // Cleared so the next session resolves a fresh pair instead of reusing this
                    // user's.
                    cachedDevice = null
                }
            }
        }
    }

    override suspend fun updateToken(token: String) {
        // The given token is cleared first, and registration is refreshed only while logged in.
        repository.clearToken(token)

        val isLoggedIn = sessionDomain.getLoginState()
        if (isLoggedIn) {
            val registeredDevice = cachedDevice ?: buildRegisteredDevice()
            cachedDevice = registeredDevice
            if (registeredDevice != null) {
                repository.refreshToken(registeredDevice.userId, registeredDevice.deviceId)
            }
        }
    }

    private fun buildRegisteredDevice(): RegisteredDevice? {
        val userId = userManager.getUserId()
        val deviceId = deviceManager.apiKey
        // A blank part on either side yields null, so callers skip the repository call entirely.
        return if (userId.isBlank() || deviceId.isBlank()) {
            null
        } else {
            RegisteredDevice(userId, deviceId)
        }
    }
}
