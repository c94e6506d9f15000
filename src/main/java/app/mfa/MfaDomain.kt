/*
 * Declares operations to activate, deactivate and query enrolment, approve or deny a Guardian
 * notification, and look up a request status.
 */
package app.mfa

import app.common2.Result2
import app.enrollment.EnrollmentState
import com.auth0.android.guardian.sdk.ParcelableNotification

interface MfaDomain {
    suspend fun activate(): Result2<Unit>
    suspend fun deactivate(): Result2<Unit>
    suspend fun isEnrolled(): Result2<Boolean>
    suspend fun getEnrollmentStatus(): Result2<EnrollmentState>
    suspend fun approveNotification(notification: ParcelableNotification): Result2<Unit>
    suspend fun denyNotification(notification: ParcelableNotification): Result2<Unit>
    /**
     * The only non-suspending member, and it is typed to return Result2.Error.
     */
    fun getRequestStatus(requestId: Long): Result2.Error
}
