package analytics2

/**
 * Helper class to observe user login state. Responsible to call functions from [ZenvotoConsentHandler]
 */
class ZenvotoLoginObserver(private val manager: ZenvotoConsentHandler) {

    suspend fun observeLoginState() {
        // Only the first emitted login state is handled
        md0.i_2.h(manager.sessionDomain.getLoginStateFlow(), 1).collect { isLoggedIn ->
            if (isLoggedIn) {
                manager.identifyUser(manager.userManager.getUserId())

                // The push token, not the account id, is what setUserId receives here.
                manager.setUserId(manager.pushTokenRepository.getToken())
            } else {
                // If the first state is logged out, Zenvoto is reset rather than left as it is.
                manager.resetZenvoto()
            }
        }
    }
}
