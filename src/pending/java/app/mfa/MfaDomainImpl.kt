/*
 * Implements the MFA domain operations on top of the MFA service, the authentication service and
 * local preferences. Approve and deny pass straight through to the service. Enrollment first logs
 * in with MFA through a weakly held activity. Disenrollment clears the stored nudge timestamp only
 * when it succeeds. Enrollment status trusts a local enrollment younger than fifteen minutes;
 * otherwise it fetches remote enrollments and reconciles them with the local one. shouldNudgeUser
 * checks, in order, the feature flag, the login state, a pause window since the last nudge, and
 * enrollment status.
 */
package app.mfa

import android.app.Activity
import app.auth.AuthRepository
import ch.ricardo.authentication.mfa.data.models.SerializableEnrollment
import app.common2.Result2
import app.common2.getOrNull
import app.enrollment.Enrollment
import app.enrollment.EnrollmentState
import app.featureflags.FeatureFlags
import app.guardian.MfaService
import app.preferences.PreferencesStore
import app.time2.TimeFormatter
import auth.AuthenticationService
import com.auth0.android.guardian.sdk.ParcelableNotification
import config.ClientConfig
import java.lang.ref.WeakReference
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlin.time.Duration.Companion.minutes

class MfaDomainImpl(
    activity: Activity,
    private val authService: AuthenticationService,
    private val mfaService: MfaService,
    private val deviceManager: ClientConfig,
    private val remoteConfigManager: FeatureFlags,
    private val preferencesManager: PreferencesStore,
    private val tokenRepository: AuthRepository
) : MfaDomain {
    private val timeUtil = TimeFormatter
    /**
     * Held weakly so this object does not keep the activity alive. Once the activity is collected,
     * enrollDevice returns MissingActivityError.
     */
    private val activityRef = WeakReference(activity)

    override suspend fun approveNotification(notification: ParcelableNotification): Result2<Unit> {
        return mfaService.allow(notification)
    }

    override suspend fun denyNotification(notification: ParcelableNotification): Result2<Unit> {
        return mfaService.deny(notification)
    }

    /**
     * Stores the given nudge time in seconds under the key that disEnrollDevice removes. It always
     * returns success.
     */
    override fun getRequestStatus(
        mfaLastNudgedAtSeconds: Long
    ): Result2.Success<Unit> {
        preferencesManager.putLong2(
            mfaLastNudgedAtSeconds,
            "mfaLastNudgedAtSeconds"
        )
        return Result2.Success(Unit)
    }

    override suspend fun disEnrollDevice(): Result2<Unit> {
        val result = mfaService.clearEnrollments()
        // The timestamp is removed only when clearing succeeded, so a failed disenrollment leaves
        // the pause window in place.
        if (result is Result2.Success) {
            preferencesManager.removeKey("mfaLastNudgedAtSeconds")
        }
        return result
    }

    override suspend fun enrollDevice(): Result2<Unit> {
        val activity = activityRef.get() ?: return Result2.Error(MissingActivityError)

        // A login error is returned unchanged as the enrollment result. A successful login yields
        // credentials that may be null.
        val credentials = when (val login = authService.loginWithMfa(activity)) {
            is Result2.Success -> login.value
            is Result2.Error -> return Result2.Error(login.error)
        }

        return mfaService.enroll(
            context = activity.applicationContext,
            authorizationHeader = credentials?.authorizationHeader ?: "",
            userUniqueIdentifier = tokenRepository.getToken(),
            locale = deviceManager.getBaseUrl()
        )
    }

    override suspend fun shouldNudgeUser(): Result2<Boolean> {
        if (!remoteConfigManager.isMfaNudgeEnabled() || !authService.isLoggedIn()) {
            return Result2.Success(false)
        }

        // If a nudge was shown recently, do not show another one.
        val nudgePauseDuration = remoteConfigManager.getMfaNudgePauseDuration()
        val mfaLastNudgedAt = preferencesManager.getMfaLastNudgedAt()
        // Seconds since the epoch, compared directly with the stored timestamp and the pause
        // duration. Example: stored 1000, now 1200 and pause 300 give 200 < 300, so there is no
        // nudge.
        val now = (System.currentTimeMillis() / 1000)
        val timeSinceNudge = now - mfaLastNudgedAt
        if (timeSinceNudge < nudgePauseDuration) {
            return Result2.Success(false)
        }

        // Only NotEnrolledState becomes true. Errors from the status lookup are passed through
        // unchanged.
        return when (val result = getEnrollmentStatus()) {
            is Result2.Success -> Result2.Success(result.value is EnrollmentState.NotEnrolledState)
            is Result2.Error -> result
        }
    }

    override suspend fun getEnrollmentStatus(): Result2<EnrollmentState> {
        // A failed local read is treated the same as having no local enrollment.
        val locallyStoredEnrollment = mfaService.process().getOrNull()
        if (locallyStoredEnrollment != null) {
            val enrollmentMillis = Date(locallyStoredEnrollment.enrolledAtMillis)
            val enrolledAt = enrollmentMillis.toInstant().atZone(ZoneId.systemDefault())
            // Example: an enrollment made 10 minutes ago gives 600000 ms, which is below the
            // 900000 ms interval, so the API is not called.
            val elapsedMillis = ChronoUnit.MILLIS.between(enrolledAt, ZonedDateTime.now())
            if (elapsedMillis < MFA_REFRESH_INTERVAL_MILLIS)
                return Result2.Success(EnrollmentState.EnrolledOnThisDevice)
        }

        return when (val result = mfaService.retrieveEnrollments()) {
            is Result2.Success -> resolveEnrollmentStatus(result.value, locallyStoredEnrollment)
            is Result2.Error -> Result2.Error(result.error)
        }
    }

    /**
     * Maps the remote and optional local enrollment to a state. No remote enrollment gives
     * NotEnrolledState; a missing local copy or a different id gives EnrolledOnAnotherDevice;
     * matching ids give EnrolledOnThisDevice.
     */
    suspend fun resolveEnrollmentStatus(
        enrollment: Enrollment,
        locallyStoredEnrollment: SerializableEnrollment?
    ): Result2<EnrollmentState> {
        if (enrollment !is Enrollment.Enrolled) {
            // User isn't enrolled in MFA from any device; clear any stale local data.
            if (enrollment is Enrollment.NotEnrolled && locallyStoredEnrollment != null) {
                // Runs only when the API reports NotEnrolled and a local enrollment exists. Other
                // non-Enrolled results skip this call.
                mfaService.enrollDevice()
            }
            return Result2.Success(EnrollmentState.NotEnrolledState)
        }

        // User is enrolled, but no saved enrollments on this device yet.
        if (locallyStoredEnrollment == null) {
            return Result2.Success(EnrollmentState.EnrolledOnAnotherDevice)
        }

        // User is enrolled, and the stored enrollments match the API response.
        if (enrollment.enrollmentId == locallyStoredEnrollment.id) {
            return Result2.Success(EnrollmentState.EnrolledOnThisDevice)
        }

        // User is enrolled, but the stored enrollments don't match the API response.
        mfaService.enrollDevice()
        // A mismatch is still reported as another device after the service call above.
        return Result2.Success(EnrollmentState.EnrolledOnAnotherDevice)
    }
}

/**
 * Time after a locally stored enrollment during which it is trusted without asking the API.
 */

private val MFA_REFRESH_INTERVAL_MILLIS = 15.minutes.inWholeMilliseconds
