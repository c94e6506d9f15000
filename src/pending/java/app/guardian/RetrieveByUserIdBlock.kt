/*
 * Looks up the enrollment stored under userId by direct key; a missing key returns
 * EnrollmentNotFoundError without logging anything.
 */
package app.guardian

import app.common2.Result2
import ch.ricardo.authentication.mfa.data.models.SerializableEnrollment

class RetrieveByUserIdBlock(
    val adapter: GuardianAdapterImpl,
    val userId: String
) {

    suspend fun run(): Result2<SerializableEnrollment> =
        adapter.getEnrollments().enrollmentsMap[userId]?.let { map ->
            Result2.Success(map)
        } ?: Result2.Error(EnrollmentNotFoundError)
}
