/*
 * Contract for consuming a push message's data map and reporting whether it was handled.
 */
package app.mfa

interface NotificationHandler {
    fun handleMessage(data: Map<String, String>): Boolean
}
