/*
 * Maps an EvveRix result to an address verification status. Any Success gives VALID, a Failure
 * whose error is an InvalidAddressError gives INVALID, and any other Failure gives UNKNOWN.
 * fromResult never returns VERIFYING or SERVER_ERROR.
 */
package app.article2

import errors3.InvalidAddressError
import evverix.EvveRix

enum class VerificationStatus(val description: String) {
    VALID("Valid"),
    INVALID("Not Valid"),
    UNKNOWN("Unknown"),
    VERIFYING("Verifying"),
    SERVER_ERROR("Server Error");

    companion object {
        fun fromResult(value: EvveRix<*>): VerificationStatus {
            return when(value) {
                is EvveRix.Success -> VALID
                is EvveRix.Failure -> {
                    when(value.error) {
                        is InvalidAddressError -> INVALID
                        else -> UNKNOWN
                    }
                }
            }
        }
    }
}
