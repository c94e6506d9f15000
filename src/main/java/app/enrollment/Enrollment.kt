/*
 * Enrollment is either absent, or present with its id string.
 */
package app.enrollment

sealed class Enrollment {

    data object NotEnrolled : Enrollment()

    data class Enrolled(val id: String) : Enrollment()
}
