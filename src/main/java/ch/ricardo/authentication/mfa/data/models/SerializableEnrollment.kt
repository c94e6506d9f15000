/*
 * Stores one enrollment as plain serializable fields and exposes them through the imported
 * Enrollment interface. Most getters return their backing field directly. getSigningKey instead
 * rebuilds an RSA private key from the stored base64 text on each call. The notification token
 * getter reads the field serialized as deviceGCMToken.
 */
package ch.ricardo.authentication.mfa.data.models

import android.util.Base64
import com.auth0.android.guardian.sdk.Enrollment
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SerializableEnrollment(
    @Json(name = "id")
    internal val idInternal: String,
    @Json(name = "userId")
    internal val userIdInternal: String,
    @Json(name = "period")
    internal val periodInternal: Int?,
    @Json(name = "digits")
    internal val digitsInternal: Int?,
    @Json(name = "algorithm")
    internal val algorithmInternal: String?,
    @Json(name = "secret")
    internal val secretInternal: String?,
    @Json(name = "deviceIdentifier")
    internal val deviceIdentifierInternal: String,
    @Json(name = "deviceName")
    internal val deviceNameInternal: String,
    @Json(name = "deviceGCMToken")
    internal val deviceGCMTokenInternal: String,
    @Json(name = "deviceToken")
    internal val deviceTokenInternal: String,
    @Json(name = "privateKey")
    internal val privateKeyInternal: String,
    @Json(name = "enrolledAt")
    val enrolledAtMillis: Long
) : Enrollment {

    override fun getDeviceName(): String = deviceNameInternal
    /**
     * Period, digits, algorithm and secret may be null because the JSON may omit them.
     */
    override fun getDigits(): Int? = digitsInternal
    override fun getDeviceIdentifier(): String = deviceIdentifierInternal
    override fun getDeviceToken(): String = deviceTokenInternal
    override fun getPeriod(): Int? = periodInternal

    /**
     * Decodes privateKeyInternal as base64 into PKCS#8 bytes and lets the RSA KeyFactory parse
     * them; the key is not cached, so every call repeats this work.
     */
    override fun getSigningKey(): PrivateKey {
        try {
            val privateBytes: ByteArray = Base64.decode(privateKeyInternal, Base64.DEFAULT)
            val keySpec = PKCS8EncodedKeySpec(privateBytes)
            val kf = KeyFactory.getInstance("RSA")
            return kf.generatePrivate(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException("Invalid private key!")
        } catch (e: InvalidKeySpecException) {
            throw IllegalStateException("Invalid private key!")
        }
    }

    override fun getSecret(): String? = secretInternal

    override fun getAlgorithm(): String? = algorithmInternal

    override fun getId(): String = idInternal

    override fun getUserId(): String = userIdInternal

    /**
     * Named deviceGCMToken in JSON but served here as the notification token.
     */
    override fun getNotificationToken(): String = deviceGCMTokenInternal
}
