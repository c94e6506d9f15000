/*
 * Stand-in for the Auth0 Guardian SDK's side of app.mfa.MfaDomain, which no registry here serves: the app's
 * MfaDomainImpl, MfaService and MFAServiceImpl wrap the SDK and stay out (they are three versions whose members
 * disagree). It answers as the Guardian service does for this device: activating enrols it (one enrolment, with its
 * id), deactivating removes the enrolment, and a push request for this device's enrolment is allowed or rejected
 * once (the answers are kept by transaction); a request for another enrolment, or without one, is not found.
 */
package stubs.sdk.guardian

import app.common2.Result2
import app.enrollment.EnrollmentState
import app.guardian.EnrollmentNotFoundError
import app.mfa.MfaDomain
import com.auth0.android.guardian.sdk.ParcelableNotification
import java.util.UUID

class GuardianMfaStandIn : MfaDomain {
    /** This device's enrolment, while it is enrolled. */
    var enrollmentId: String? = null
        private set
    /** Transaction token -> "allow" or "reject", as the service recorded the answers. */
    val answers = LinkedHashMap<String, String>()

    private fun notFound() = Result2.Error(EnrollmentNotFoundError)

    override suspend fun activate(): Result2<Unit> {
        enrollmentId = enrollmentId ?: "dev_" + UUID.randomUUID().toString().take(8)
        return Result2.Success(Unit)
    }

    override suspend fun deactivate(): Result2<Unit> {
        enrollmentId ?: return notFound()
        enrollmentId = null
        return Result2.Success(Unit)
    }

    override suspend fun isEnrolled(): Result2<Boolean> = Result2.Success(enrollmentId != null)

    override suspend fun getEnrollmentStatus(): Result2<EnrollmentState> =
        Result2.Success(if (enrollmentId != null) EnrollmentState.EnrolledOnThisDevice else EnrollmentState.NotEnrolled)

    override suspend fun approveNotification(notification: ParcelableNotification) = answer(notification, "allow")

    override suspend fun denyNotification(notification: ParcelableNotification) = answer(notification, "reject")

    private fun answer(notification: ParcelableNotification, answer: String): Result2<Unit> {
        if (enrollmentId == null || notification.enrollmentId != enrollmentId || notification.transactionToken in answers) return notFound()
        answers[notification.transactionToken] = answer
        return Result2.Success(Unit)
    }

    override fun getRequestStatus(requestId: Long): Result2.Error = notFound()
}
