package app.auth

import app.common2.Result2

/**
 * A repository interface for interacting with the authentication service.
 */
interface AuthRepository {
    /**
     * Returns the access token for the user.
     *
     * @return the access token for the user
     */
    fun getToken(): String

    /**
     * Clears the access token.
     *
     * @param token the token
     */
    fun clearToken(token: String)

    /**
     * Unregisters the device's push token for the user (on logout).
     *
     * @param tenant the user id
     * @param deviceId the device id
     */
    suspend fun unregisterToken(tenant: String, deviceId: String): Result2<Unit>

    /**
     * Registers the stored push token of the device for the user (on login or a new token).
     *
     * @param tenant the user id
     * @param deviceId the device id
     */
    suspend fun refreshToken(tenant: String, deviceId: String): Result2<Unit>
}
