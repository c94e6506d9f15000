/*
 * Fetches a user's seller payment info from the API, authenticated with the current session's
 * access token.
 */
package ch.ricardo.data.sellerPaymentInfo

import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.response.sellerPaymentInfo.PaymentInfo
import paymentinfo.PaymentInfoRepository
import api.ApiService
import app.user.UserSession

class PaymentInfoRepositoryImpl(
    private val userSessionManager: UserSession,
    private val apiService: ApiService
) : PaymentInfoRepository {
    override suspend fun getPaymentInfo(userId: String): PaymentInfo {
        // Without a stored access token this fails with UserNotLoggedInException before any
        // request is sent.
        val token = userSessionManager.getAccessToken() ?: throw UserNotLoggedInException
        return ApiErrorWrapper.wrapApiError { apiService.getPaymentInfo(token, userId) }
    }
}
