/*
 * Registers and unregisters a device's push token with the server.
 */
package app.notifications2

interface PushNotificationRemoteDatasource {

    suspend fun registerToken(deviceId: String, token: String, appTenant: Int)

    suspend fun unregisterToken(tenant: Int, deviceId: String)

}
