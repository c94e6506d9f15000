/*
 * Implements AuthRepository for push tokens. The token is kept on the device and registered or
 * unregistered with the server through the remote datasource, with each remote call wrapped by
 * ResultWrapper.
 */
package app.notifications2

import app.auth.AuthRepository
import app.error3.ResultWrapper

class FcmPushNotificationTokenRepository(

    private val remoteDatasource: PushNotificationRemoteDatasource,

    private val localDatasource: PushTokenLocalDatasource,

    private val resultWrapper: ResultWrapper

) : AuthRepository {

    /**
     * Stores the passed value as the local token.
     */
    override fun clearToken(token: String) = localDatasource.saveToken(token)

    override suspend fun unregisterToken(tenant: String, deviceId: String) = resultWrapper.wrapToResultSuccess {
        // A tenant that is not numeric makes toInt() throw NumberFormatException, and this happens
        // inside the wrapper block.
        remoteDatasource.unregisterToken(tenant.toInt(), deviceId)
    }

    override suspend fun refreshToken(tenant: String, deviceId: String) = resultWrapper.wrapToResultSuccess {
        // Only a non-empty stored token is sent to the server.
        val token = localDatasource.getToken()?.takeIf { it.isNotEmpty() }
        if (token != null) {
            remoteDatasource.registerToken(deviceId, token, tenant.toInt())
        }
    }

    override fun getToken(): String = localDatasource.getToken()

}
