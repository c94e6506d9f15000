/*
 * Contract for enrolling a device and for reading, clearing and resolving MFA enrollments, with
 * most steps suspending and reporting through Result2. Lookups go either by user id or by
 * enrollment id, and allow and deny act on an already parsed notification.
 */
package app.guardian

import android.content.Context
import app.common2.Result2
import ch.ricardo.authentication.mfa.data.models.SerializableEnrollment
import com.auth0.android.guardian.sdk.ParcelableNotification
import kotlin.Unit

interface GuardianGateway {
    suspend fun enroll(context: Context, enrollment: String, userId: String, deviceName: String, token: String): Result2<Unit>
    suspend fun retrieveEnrollmentByUserId(userId: String): Result2<SerializableEnrollment>
    suspend fun clearEnrollment(enrollmentId: String): Result2<Unit>
    suspend fun retrieveEnrollmentById(enrollmentId: String): Result2<SerializableEnrollment>
    suspend fun allow(notification: ParcelableNotification): Unit?
    suspend fun deny(notification: ParcelableNotification): Unit?
    fun parseNotification(data: Map<String, String?>): ParcelableNotification?
}
