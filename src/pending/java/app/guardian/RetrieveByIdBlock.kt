/*
 * Finds an enrollment by its id by scanning every stored enrollment and returning the first whose
 * id matches.
 */
package app.guardian

import app.common2.ResultException
import app.common2.Result2
import ch.ricardo.authentication.mfa.data.models.SerializableEnrollment

class RetrieveByIdBlock(
    val adapter: GuardianAdapterImpl,
    val enrollmentId: String
) {

    suspend fun run(): Result2<SerializableEnrollment> {
        return adapter.getEnrollments().enrollmentsMap.values.firstOrNull<SerializableEnrollment> {
            it.id == enrollmentId
        }?.let { safe ->
            Result2.Success(safe)
        } ?: Result2.Error(adapter.logError(
            "MFAEnrollment-Adapter - retrieve enrollment by enrollmentId not found",
            ResultException(EnrollmentNotFoundError, "MFAEnrollment-Adapter - retrieve enrollment by enrollmentId not found")
        ).let {
            // On a miss the error is logged together with a ResultException, but the returned
            // Error carries only EnrollmentNotFoundError.
            EnrollmentNotFoundError
        })
    }
}
