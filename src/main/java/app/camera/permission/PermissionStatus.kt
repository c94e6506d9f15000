package app.camera.permission

sealed interface PermissionStatus {
    /**
     * Permission Denied, with a flag to see if it's possible to show a rationale.
     */
    class Denied(
        val shouldShowRationale: Boolean
    ) : PermissionStatus {
        /**
         * Two Denied values with the same flag compare equal, so a status update with the same
         * flag is treated as no change.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Denied) return false
            if (shouldShowRationale != other.shouldShowRationale) return false
            return true
        }

        /**
         * Hash is 1 or 0, taken from the same flag equals compares.
         */
        override fun hashCode(): Int = if (shouldShowRationale) 1 else 0

        override fun toString(): String {
            return "Denied(shouldShowRationale=$shouldShowRationale)"
        }
    }

    /**
     * Permission Granted.
     */
    object Granted : PermissionStatus
}
