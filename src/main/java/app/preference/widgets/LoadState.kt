/*
 * Tracks loading of the MFA enrollment status: in progress, failed, or loaded with an
 * EnrollmentState. The two objects print as single words. LoadedState compares, hashes and prints
 * by its status alone, so two loaded states with equal status are equal.
 */
package app.preference.widgets

import app.enrollment.EnrollmentState

sealed class LoadState {
    data object LoadingState : LoadState() {
        override fun toString(): String {
            return "Loading"
        }
    }

    data object ErrorState : LoadState() {
        override fun toString(): String {
            return "Error"
        }
    }

    class LoadedState(val status: EnrollmentState) : LoadState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is LoadedState) {
                return false
            }

            if (status != other.status) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            return status.hashCode()
        }

        override fun toString(): String {
            return "Loaded(status=" + status + ")"
        }
    }
}
