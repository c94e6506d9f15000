/*
 * Stand-in for the Auth0 Guardian SDK's side of app.mfa.MfaDomain, which no registry here serves: the app's
 * MfaDomainImpl, MfaService and MFAServiceImpl wrap the SDK and stay out (they are three versions whose members
 * disagree). This device has no Guardian enrolment: nothing is enrolled, there are no push requests to approve or
 * deny, and activating or deactivating answers that no enrolment is found.
 */
package stubs.sdk.guardian

import app.common2.Result2
import app.enrollment.EnrollmentState
import app.guardian.EnrollmentNotFoundError
import app.mfa.MfaDomain
import com.auth0.android.guardian.sdk.ParcelableNotification

class GuardianMfaStandIn : MfaDomain {
    private fun unavailable() = Result2.Error(EnrollmentNotFoundError)

    override suspend fun activate(): Result2<Unit> = unavailable()
    override suspend fun deactivate(): Result2<Unit> = unavailable()
    override suspend fun isEnrolled(): Result2<Boolean> = Result2.Success(false)
    override suspend fun getEnrollmentStatus(): Result2<EnrollmentState> = Result2.Success(EnrollmentState.NotEnrolled)
    override suspend fun approveNotification(notification: ParcelableNotification): Result2<Unit> = unavailable()
    override suspend fun denyNotification(notification: ParcelableNotification): Result2<Unit> = unavailable()
    override fun getRequestStatus(requestId: Long): Result2.Error = unavailable()
}
