/*
 * Suspending wrapper that removes one enrollment by id through the adapter.
 */
package app.guardian

class ClearEnrollmentBlock(
    val adapter: GuardianAdapterImpl,
    val enrollmentId: String
) {

    suspend fun run() {
        adapter.removeEnrollment(enrollmentId)
    }
}
