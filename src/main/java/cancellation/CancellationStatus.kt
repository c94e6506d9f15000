package cancellation

/**
 * Constant names differ from stored values: CANCELLED holds "approved" and REJECTED holds
 * "declined".
 */
enum class CancellationStatus(val value: String) {
    REQUESTED("created"),
    CANCELLED("approved"),
    REJECTED("declined"),
    UNKNOWN("");

    companion object {
        /**
         * This is an exact, case-sensitive match, and an empty string matches UNKNOWN.
         */
        fun fromValue(status: String): CancellationStatus? = entries.find { it.value == status }
    }
}
