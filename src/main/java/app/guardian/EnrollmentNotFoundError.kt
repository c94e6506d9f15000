/*
 * Singleton error body for a missing MFA enrollment: it equals only an instance of its own type
 * and has a fixed hash and name.
 */
package app.guardian

import app.common2.ApiErrorBody

object EnrollmentNotFoundError : ApiErrorBody {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EnrollmentNotFoundError) {
            return false
        }
        return true
    }

    override fun toString(): String = "GuardianEnrollmentNotFoundError"

    override fun hashCode(): Int = 1673416717
}
