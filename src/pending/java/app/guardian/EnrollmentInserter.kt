/*
 * Update function for an enrollments map keyed by user id. It copies the input, stores a
 * SerializableEnrollment built from enrollment under userId, and stamps it with timestamp.
 */
package app.guardian

import android.util.Base64
import ch.ricardo.authentication.mfa.data.models.SerializableEnrollment

class EnrollmentInserter(
    val userId: String,
    val enrollment: com.auth0.android.guardian.sdk.c_2,
    val timestamp: Long
) : (Map<String, SerializableEnrollment>) -> Map<String, SerializableEnrollment> {

    override fun invoke(currentEnrollmentsMap: Map<String, SerializableEnrollment>): Map<String, SerializableEnrollment> =
        currentEnrollmentsMap.toMutableMap().apply {
            // Any existing entry for the same user is replaced: {u1: A} with userId u1 gives {u1:
            // new}, and with u2 it keeps both entries. The input map itself is left unchanged.
            this[userId] = SerializableEnrollment(
                enrollment.id,
                enrollment.userId,
                enrollment.e(),
                enrollment.b(),
                enrollment.algorithm,
                enrollment.g(),
                enrollment.c(),
                enrollment.a(),
                enrollment.h(),
                enrollment.d(),
                Base64.encodeToString(enrollment.f().encoded, Base64.DEFAULT),
                timestamp
            )
        }
}
