/*
 * Implements GuardianGateway on top of the Auth0 Guardian SDK: it turns push-data maps into
 * ParcelableNotification objects, enrolls and disenrolls this device, and passes notifications to
 * allow and deny request blocks. SDK callbacks are turned into suspend calls with
 * suspendCancellableCoroutine, and every public suspend method runs its work inside resultWrapper
 * so it returns a Result2. Enrollments live locally in one PreferencesStore entry holding a
 * Moshi-serialized EnrollmentsMap keyed by user id. enrollDevice adds to that map, disEnrollDevice
 * removes from it only after the server DELETE succeeds, and each write first reads the whole map
 * back through getEnrollmentsMap.
 */
package app.guardian

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.common2.Result2
import app.error3.ResultWrapper
import app.preferences.PreferencesStore
import ch.ricardo.authentication.mfa.data.models.EnrollmentsMap
import ch.ricardo.authentication.mfa.data.models.SerializableEnrollment
import com.auth0.android.guardian.sdk.ClientInfo
import com.auth0.android.guardian.sdk.CurrentDevice
import com.auth0.android.guardian.sdk.Enrollment
import com.auth0.android.guardian.sdk.Guardian
import com.auth0.android.guardian.sdk.ParcelableNotification
import com.auth0.android.guardian.sdk.networking.Callback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import java.security.KeyPairGenerator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Adapter for interfacing with Auth0's MFA/Guardian API
 */
class GuardianAdapterImpl(
    private val guardian: Guardian,
    private val preferenceManager: PreferencesStore,
    private val resultWrapper: ResultWrapper,
    private val crashlytics: Crashlytics,
    private val moshi: Moshi,
) : GuardianGateway {

    /**
     * Parses notification data
     * @param data notification data as Map<String, String>
     * @return Parsed ParcelableNotification or null if parsing fails
     */
    override fun parseNotification(data: Map<String, String>): ParcelableNotification? {
        // Copies the map into a Bundle so the reads below use Bundle lookups; any key missing from
        // data reads back as null.
        val bundle = Bundle(data.size)
        for ((key, value) in data) {
            bundle.putString(key, value)
        }

        val domain = bundle.getString("sh")
        val id = bundle.getString("dai")
        val tx = bundle.getString("txtkn")
        val txlnkid = bundle.getString("txlnkid")
        val source = bundle.getString("s")
        val deviceName = bundle.getString("c")
        val date = bundle.getString("d")
        // A missing date gives null, and so does a string that does not match the pattern; either
        // way the whole method then returns null.
        val initiatedAt: Date? = if (date == null) {
            null
        } else {
            // The trailing 'Z' is matched as a literal character, so the UTC time zone set on the
            // next line decides how the time is read.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            format.timeZone = TimeZone.getTimeZone("UTC")
            try {
                format.parse(date)
            } catch (exp: ParseException) {
                Log.e("com.auth0.android.guardian.sdk.ParcelableNotification", "Error while parsing date", exp)
                null
            }
        }

        // Only these five values are required; source, txlnkid and location may be absent and
        // their fields then stay null.
        return if (domain != null && id != null && tx != null && deviceName != null && initiatedAt != null) {
            // The check ignores case. A value already carrying a scheme is parsed as a full URL,
            // and if that parse fails domainUrl is null while the notification is still built.
            val domainUrl = if (domain.lowercase().startsWith("http")) {
                try {
                    domain.toHttpUrl()
                } catch (exp: IllegalArgumentException) {
                    null
                }
            } else {
                HttpUrl.Builder()
                    .scheme("https")
                    .host(domain)
                    .build()
            }
            // These four start as null and are filled only from non-null "n" and "v" entries of
            // the nested "b" and "os" objects.
            var deviceType: String? = null
            var deviceVersion: String? = null
            var osName: String? = null
            var osVersion: String? = null
            // Any exception while parsing source is logged and swallowed, so a missing or
            // malformed source leaves whichever fields were not yet set as null.
            try {
                val sourceJson = JSONObject(source)

                sourceJson.optJSONObject("b")?.let { b ->
                    if (b.has("n") && !b.isNull("n")) {
                        deviceType = b.getString("n")    // Extract the "n" key
                    }
                    if (b.has("v") && !b.isNull("v")) {
                        deviceVersion = b.getString("v")
                    }
                }
                sourceJson.optJSONObject("os")?.let { os ->
                    if (os.has("n") && !os.isNull("n")) {
                        osName = os.getString("n")
                    }
                    if (os.has("v") && !os.isNull("v")) {
                        osVersion = os.getString("v")
                    }
                }
            } catch (exp: Exception) {
                Log.e("com.auth0.android.guardian.sdk.ParcelableNotification", "Error while parsing source", exp)
            }
            var locationName: String? = null
            var latitude: Double? = null
            var longitude: Double? = null
            // Location is optional. lat and long go through getDouble, so a value that is not
            // numeric throws and is caught below, leaving the later fields null.
            if (bundle.containsKey("l")) {
                try {
                    val locationJson = JSONObject(bundle.getString("l"))
                    if (locationJson.has("n") && !locationJson.isNull("n")) {
                        locationName = locationJson.getString("n")
                    }
                    if (locationJson.has("lat") && !locationJson.isNull("lat")) {
                        latitude = locationJson.getDouble("lat")
                    }
                    if (locationJson.has("long") && !locationJson.isNull("long")) {
                        longitude = locationJson.getDouble("long")
                    }
                } catch (exp: Exception) {
                    Log.e("com.auth0.android.guardian.sdk.ParcelableNotification", "Error while parsing location", exp)
                }
            }
            // The arguments are positional and must keep this order to match the constructor.
            ParcelableNotification(
                domainUrl,
                id,
                tx,
                initiatedAt,
                osName,
                osVersion,
                deviceType,
                deviceVersion,
                locationName,
                latitude,
                longitude,
                txlnkid,
                deviceName
            )
        } else {
            null
        }
    }

    /**
     * Enrolls the device with MFA
     * @param context application context
     * @param enrollmentToken MFA enrollment token
     * @param domain MFA domain
     * @param deviceName MFA device name
     * @return Result<Unit>
     */
    override suspend fun enrollDevice(
        context: Context,
        enrollmentToken: String,
        domain: String,
        deviceName: String,
        userId: String,
    ): Result2<Unit> {
        // Any exception thrown in this block, including one passed to resumeWithException from the
        // SDK callback, leaves the block before the local map is updated.
        return resultWrapper.wrapToResult {
            // A new 2048-bit RSA key pair is created on every call and handed to the enroll
            // request together with the token and device config.
            val keyPairGenerator: KeyPairGenerator = KeyPairGenerator.getInstance("RSA")
            keyPairGenerator.initialize(2048)

            //lets enrol our mobile with the help of
            //enrollment token received
            val config = CurrentDevice(context, domain, deviceName)

            val rsaKeyPair = keyPairGenerator.generateKeyPair()
            // Suspends until the enroll callback fires; the Enrollment passed to onSuccess becomes
            // the value handed to the following let.
            suspendCancellableCoroutine<Enrollment> { continuation ->
                guardian.enroll(
                    enrollmentToken, config, rsaKeyPair
                ).let {
                    it.start(object : Callback<Enrollment> {
                        override fun onSuccess(enrollment: Enrollment) {
                            continuation.resume(value = enrollment)
                        }

                        // The failure is logged with device name and user id, then rethrown into
                        // the suspended caller.
                        override fun onFailure(error: Throwable) {
                            val errorMsg =
                                "MFAEnrollment-Adapter - enroll failed; device=$deviceName; " + "userId=$userId"
                            logError(errorMsg, error)
                            continuation.resumeWithException(error)
                        }
                    })
                }
            }.let {
                    // EnrollmentInserter gets the user id, the new enrollment and the current time
                    // in milliseconds, and is applied to the stored enrollments to produce the map
                    // that gets saved.
                    val updatedMap = EnrollmentInserter(
                        userId, it, System.currentTimeMillis()
                    )(getEnrollmentsMap().enrollments)
                    // The whole map is rewritten as one JSON string, so enrollments already stored
                    // for other users are kept only because they were read back first.
                    preferenceManager.saveEnrollments(
                        moshi.adapter(
                            EnrollmentsMap::class.java
                        ).toJson(EnrollmentsMap(updatedMap))
                    )
                    timber.log.Timber.d("MFAEnrollment-Adapter - Device ${it.a()} enrolled successfully")
                }
            Result2.Success(Unit)
        }
    }

    /**
     * Retrieves the enrollment details
     * @param userId The user id of whom we need enrollment
     */
    override suspend fun retrieveEnrollment(
        userId: String
    ): Result2<SerializableEnrollment> {
        return resultWrapper.wrapToResultSuccess { ClearEnrollmentBlock(this, userId)() }
    }

    /**
     * Allows the MFA authentication
     * @param notification The MFA notification
     * @return Result<Unit>
     */
    override suspend fun allow(notification: ParcelableNotification): Result2<Unit> {
        // The enrollment named in the notification is looked up first; if that fails its Error is
        // returned unchanged and no allow request is made.
        val enrollmentOrError = resultWrapper.wrapToResult {
            RetrieveByIdBlock(this, notification.enrollmentId)()
        }

        return when (enrollmentOrError) {
            is Result2.Success -> {
                resultWrapper.wrapToResult {
                    AllowRequestBlock(this, notification, enrollmentOrError.value)()
                }
            }

            is Result2.Error -> enrollmentOrError
        }
    }

    /**
     * Denies the MFA authentication
     * @param notification The MFA notification
     * @return Result<Unit>
     */
    override suspend fun deny(notification: ParcelableNotification): Result2<Unit> {
        val enrollmentOrError = resultWrapper.wrapToResult {
            RetrieveByIdBlock(this, notification.enrollmentId)()
        }

        // Same two-stage flow as allow, ending in DenyRequestBlock instead.
        return when (enrollmentOrError) {
            is Result2.Success -> {
                resultWrapper.wrapToResult {
                    DenyRequestBlock(this, notification, enrollmentOrError.value)()
                }
            }

            is Result2.Error -> enrollmentOrError
        }
    }

    /**
     * Disenrolls the device with Auth0's MFA
     * @return Result<Unit>
     */
    override suspend fun disEnrollDevice(userId: String): Result2<Unit> {
        // The local enrollment is required first; without one the Error is returned and nothing is
        // sent to the server.
        val result = retrieveEnrollmentById(userId)

        return when (result) {
            is Result2.Success -> {
                resultWrapper.wrapToResult {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val enrollment = result.value
                        val key = enrollment.privateKey
                        val client: com.auth0.android.guardian.sdk.f_2 = guardian.a
                        val networkClient: com.auth0.android.guardian.sdk.networking.d_2 = client.a
                        val base: HttpUrl = client.b
                        val baseUrl: HttpUrl =
                            base.newBuilder().addPathSegments("api/device-accounts").build()
                        // Epoch seconds. With now = 1000000, exp becomes 1007200, seven thousand
                        // two hundred seconds later.
                        val now = Date().time / 1000
                        val parameters: MutableMap<String, Any> = HashMap()
                        parameters["iat"] = now
                        parameters["exp"] = now + 60 * 60 * 2 // 2 hours from now
                        // Adding path segments does not change the host, so aud equals the base
                        // host.
                        parameters["aud"] = baseUrl.host
                        // The map uses JWT claim names: the enrollment id as issuer and the
                        // enrollment's user id as subject.
                        parameters["iss"] = enrollment.id
                        parameters["sub"] = enrollment.userId
                        val signed: String = com.auth0.android.guardian.sdk.f_2.b(key, parameters)

                        // The DELETE target is the base URL plus api/device-accounts/ and the
                        // enrollment id.
                        val disenrollUrl = base.newBuilder().addPathSegments("api/device-accounts")
                            .addPathSegment(enrollment.id).build()

                        val clientInfo = ClientInfo(null)

                        val request = com.auth0.android.guardian.sdk.networking.c_2<Void>(
                            "DELETE", disenrollUrl, networkClient.a, networkClient.b, Void::class.java
                        )
                        request.c("Auth0-Client", clientInfo.a())
                        request.b(signed)

                        request.start(object : Callback<Void> {
                            override fun onSuccess(result: Void?) {
                                // The local entry is removed only after the server accepts the
                                // DELETE; on failure it stays stored.
                                removeEnrollment(userId)
                                timber.log.Timber.d("MFAEnrollment-Adapter - Device ${enrollment.deviceName} dis-enrolled successfully")
                                continuation.resume(Unit)
                            }

                            override fun onFailure(error: Throwable) {
                                val errMsg =
                                    "MFAEnrollment-Adapter - disEnroll device failed; deviceName: ${enrollment.deviceName}; userId: $userId"
                                logError(errMsg, error)
                                continuation.resumeWithException(error)
                            }
                        })
                    }
                    // Reached only after the callback resumed normally; a failure leaves the block
                    // through the resumed exception instead.
                    Result2.Success(Unit)
                }
            }

            is Result2.Error -> result
        }
    }

    /**
     * Takes a user id and looks the enrollment up through RetrieveByUserIdBlock; disEnrollDevice
     * relies on this to find the stored enrollment.
     */
    override suspend fun retrieveEnrollmentById(
        userId: String
    ): Result2<SerializableEnrollment> {
        return resultWrapper.wrapToResult { RetrieveByUserIdBlock(this, userId)() }
    }

    /**
     * Logs the error
     * @param errorMsg The error message
     * @param throwable The error
     */
    private fun logError(errorMsg: String, throwable: Throwable) {
        // The original stack trace is sent as a log line, while the recorded exception is a new
        // RuntimeException carrying only the message.
        crashlytics.log(throwable.stackTraceToString())
        crashlytics.recordException(RuntimeException(errorMsg))
        // Passing the message through "%s" keeps any percent sign in device names or user ids from
        // being read as a format directive.
        timber.log.Timber.e(throwable, "%s", errorMsg)
    }

    /**
     * Removes an enrollment using the user id as a key.
     */
    private fun removeEnrollment(userId: String) {
        val updatedEnrollments: EnrollmentsMap = getEnrollmentsMap()
        // A mutable copy is made because the decoded map may be read-only; removing an absent user
        // id changes nothing, yet the map is still saved again.
        val enrollmentsMap = updatedEnrollments.enrollments.toMutableMap()
        enrollmentsMap.remove(userId)
        val jsonAdapter: JsonAdapter<EnrollmentsMap> = moshi.adapter(
            EnrollmentsMap::class.java
        )
        preferenceManager.saveEnrollments(
            jsonAdapter.toJson(
                EnrollmentsMap(enrollments = enrollmentsMap)
            )
        )
    }

    /**
     * Retrieves the map of enrollments using userId as key
     */
    private fun getEnrollmentsMap(): EnrollmentsMap {
        val currentMap = preferenceManager.getEnrollments()
        // Null or blank stored text yields an empty map, so the first enrollment starts from
        // nothing.
        return if (currentMap.isNullOrBlank()) {
            EnrollmentsMap(emptyMap())
        } else {
            val jsonAdapter: JsonAdapter<EnrollmentsMap> = moshi.adapter(
                EnrollmentsMap::class.java
            )
            // A JSON null decodes to null and is replaced by an empty map; malformed JSON makes
            // fromJson throw, and the exception reaches the caller.
            jsonAdapter.fromJson(currentMap) ?: EnrollmentsMap(emptyMap())
        }
    }
}
