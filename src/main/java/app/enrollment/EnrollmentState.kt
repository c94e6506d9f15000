/*
 * Separates no enrollment from enrollment on this device or on another device.
 */
package app.enrollment

sealed class EnrollmentState {
    data object NotEnrolled : EnrollmentState()
    data object EnrolledOnThisDevice : EnrollmentState()
    data object EnrolledOnAnotherDevice : EnrollmentState()
}
