/*
 * Stores and reads the push token on the device.
 */
package app.notifications2

interface PushTokenLocalDatasource {

    fun saveToken(token: String)

    fun getToken(): String

}
