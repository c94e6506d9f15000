/*
 * Implements MfaService by routing push-notification parsing, approval and device enrollment
 * through GuardianGateway, using the user id read from UserPreferences as the device identifier.
 * Four of the suspend methods first resolve that stored id and stop with InvalidUserIdError when
 * it is absent, before reaching the gateway. Enrollment is a two-step sequence: a ticket is
 * created through MfaApiService to obtain a barcode URI, and that URI is then handed to the
 * gateway. Several methods log failures to Timber and Crashlytics through one helper, and the
 * error is still returned to the caller as Result2.Error rather than thrown.
 */
package app.guardian

import android.content.Context
import app.apierror.ApiErrorWrapper
import ch.ricardo.authentication.mfa.data.network.MFARequest
import com.auth0.android.guardian.sdk.ParcelableNotification
import app.common2.ApiErrorBody
import app.common2.Result2
import app.common2.ResultException
import auth.ApplicationIdSource
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.enrollment.Enrollment
import kotlinx.coroutines.withContext
import mfa.api.MfaApiService
import auth.user.UserPreferences
import app.user.service.UserService
import app.error3.ResultWrapper
import kotlinx.coroutines.NonCancellable

class MFAServiceImpl(
    private val guardAdapter: GuardianGateway,
    private val mfaApiService: MfaApiService,
    private val userService: UserService,
    private val localDataSource: UserPreferences,
    private val resultWrapper: ResultWrapper,
    private val apiWrapper: ApiErrorWrapper,
    private val auth0ConfigsProvider: ApplicationIdSource,
    private val crashlytics: CrashReporter
) : MfaService {

    override fun isMfaNotification(data: Map<String, String>): Boolean {
        // A payload counts as an MFA notification exactly when the gateway can parse it into a
        // non-null notification.
        return guardAdapter.parseNotification(data) != null
    }

    override fun parseNotification(data: Map<String, String>): ParcelableNotification? =
        guardAdapter.parseNotification(data)

    /**
     * The gateway result or the missing-id error is returned unchanged, with no logging.
     */
    override suspend fun process(): Result2<Enrollment> =
        when (val storedId = getStoredDeviceId()) {
            is Result2.Success -> guardAdapter.retrieveEnrollmentById(storedId.value)
            is Result2.Error -> storedId
        }

    override suspend fun enrollDevice(
        context: Context,
        webAuthToken: String,
        notificationToken: String,
        deviceName: String
    ): Result2<Unit> {
        val result = when (val storedId = getStoredDeviceId()) {
            is Result2.Success -> {
                val deviceId = storedId.value
                when (val result2 = createMFATicket(webAuthToken)) {
                    is Result2.Success -> {
                        val enrollmentURI = result2.value
                        // NonCancellable lets the gateway enrollment run to completion even if the
                        // calling coroutine is cancelled, so a registration already started with a
                        // fresh ticket is not cut off midway.
                        withContext(NonCancellable) {
                            guardAdapter.enroll(
                                context,
                                enrollmentURI,
                                notificationToken,
                                deviceName,
                                deviceId
                            )
                        }
                    }
                    is Result2.Error -> result2
                }
            }
            is Result2.Error -> storedId
        }
        if (result is Result2.Error) {
            val error = result.error
            // The error here may come from the missing id, the ticket request or the gateway. A
            // ticket failure therefore reaches Crashlytics twice: once inside createMFATicket and
            // again here.
            logFailure(error, "MFAEnrollment-Service - enroll failed; device=$deviceName", error.toString())
        }
        return result
    }

    override suspend fun allow(notification: ParcelableNotification): Result2<Unit> {
        val result = guardAdapter.allow(notification)
        if (result is Result2.Error) {
            val error = result.error
            logFailure(error, "MFANotification-Service - allow failed", error.toString())
        }

        return result
    }

    override suspend fun retrieveEnrollment(): Result2<Enrollment> {
        return when (val storedId = getStoredDeviceId()) {
            is Result2.Success -> guardAdapter.retrieveEnrollment(storedId.value)
            is Result2.Error -> storedId
        }
    }

    override suspend fun deny(notification: ParcelableNotification): Result2<Unit> {
        val result = guardAdapter.deny(notification)
        if (result is Result2.Error) {
            val error = result.error
            logFailure(error, "MFANotification-Service - deny failed", error.toString())
        }
        return result
    }

    override suspend fun disEnrollDevice(): Result2<Unit> {
        val result = when (val storedId = getStoredDeviceId()) {
            is Result2.Success -> guardAdapter.clearEnrollment(userId = storedId.value)
            is Result2.Error -> storedId
        }
        if (result is Result2.Error) {
            val error = result.error
            logFailure(error, "MFAEnrollment-Service - disEnroll failed", error.toString())
        }
        return result
    }

    override suspend fun fetchPushEnrolledInfo(): Result2<Enrollment> {
        // The getOrThrow call throws when the lookup fails, so the error result depends on how
        // wrapToResult handles that throw. A response with no enrollment becomes a successful
        // NotEnrolled, not an error.
        val result = resultWrapper.wrapToResult {
            userService.getMfaPushEnrollment()
                .getOrThrow()
                .enrollment
                ?.let {
                    Result2.Success(Enrollment.Enrolled(it.enrollmentId))
                }
                ?: Result2.Success(Enrollment.NotEnrolled)
        }
        if (result is Result2.Error) {
            val error = result.error
            logFailure(error, "MFAEnrollment-Service - fetch enrollment failed", error.toString())
        }
        return result
    }

    private suspend fun createMFATicket(webAuthToken: String): Result2<String> {
        val result = resultWrapper.wrapToResult {
            val ticket = apiWrapper.wrapApiError {
                mfaApiService.createTicket(
                    authorization = webAuthToken,
                    mfaRequest = MFARequest(clientId = "YOUR_AUTH0_CLIENT_ID")
                )
            }
            // Only the ticket's barcodeUri is kept, and enrollDevice passes it to the gateway as
            // the enrollment URI.
            Result2.Success(ticket.barcodeUri)
        }
        if (result is Result2.Error) {
            val error = result.error
            logFailure(error, "MFAEnrollment-Service - create MFA Ticket failed", error.toString())
        }
        return result
    }

    // A blank stored id counts as missing.
    private fun getStoredDeviceId(): Result2<String> {
        val savedUserId = localDataSource.getUserId().ifBlank { null }
        // Callers such as process and retrieveEnrollment return this error as is.
        return if (savedUserId != null) Result2.Success(savedUserId) else Result2.Error(InvalidUserIdError)
    }

    /**
     * The same ResultException goes to Timber and to Crashlytics. The details string is logged as
     * a breadcrumb before recordException, so the recorded report carries it.
     */
    private fun logFailure(error: ApiErrorBody, message: String, details: String) {
        val resultException = ResultException(error, message)
        // Passing the message as a "%s" argument stops a percent sign, for example inside
        // deviceName, from being read as a format specifier.
        timber.log.Timber.e(resultException, "%s", message)
        crashlytics.log(details)
        crashlytics.recordException(resultException)
    }
}
