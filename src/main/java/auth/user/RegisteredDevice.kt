/*
 * Pairs a user ID with a device ID for push-token registration calls.
 */
package auth.user

data class RegisteredDevice(
    val userId: String,
    val deviceId: String,
)
