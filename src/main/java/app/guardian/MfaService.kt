/*
 * Higher-level MFA contract that enrolls from a label, an enrollment URI and an email, enrolls the
 * device, and clears or reads enrollments. It also allows, denies, parses or recognises push
 * notifications, and offers process as a suspending entry point with no result.
 */
package app.guardian

import android.content.Context
import app.common2.Result2
import app.enrollment.Enrollment
import com.auth0.android.guardian.sdk.ParcelableNotification
import kotlin.Unit

interface MfaService {
    suspend fun enroll(context: Context, label: String, enrollmentUri: String, email: String): Result2<Unit>
    suspend fun enrollDevice(): Result2<Unit>
    suspend fun clearEnrollments(): Result2<Unit>
    suspend fun retrieveEnrollments(): Result2<Enrollment>
    suspend fun allow(notification: ParcelableNotification)
    suspend fun deny(notification: ParcelableNotification)
    fun parseNotification(data: Map<String,String?>): ParcelableNotification?
    fun isMfaNotification(notification: Map<String, String?>): Boolean
    suspend fun process()
}
