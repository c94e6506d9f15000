/*
 * Confirms an email through the repository and refreshes the user when a session is logged in,
 * with resultWrapper turning the outcome into a Result2.
 */
package userdomain

import auth.user.UserRepository
import app.common2.Result2
import app.error3.ResultWrapper
import app.user.UserSession

class UserDomainImpl(
    private val userRepository: UserRepository,
    private val resultWrapper: ResultWrapper,
    private val userSessionManager: UserSession,
) : UserDomain {

    override suspend fun confirmEmail(code: String): Result2<Unit> =
        resultWrapper.wrapToResultSuccess {
            userRepository.confirmEmail(code)
            // The refresh runs only after confirmEmail returns, and a logged-out session skips it.
            if(userSessionManager.isLoggedIn()){
                userSessionManager.refreshUser()
            }
        }
}
