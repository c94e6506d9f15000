/*
 * Pairs cached fees with the instant they were stored, which is used for expiry checks.
 */
package fee.data

import lanberel.fee.Fees
import java.time.Instant

data class FeeValue(
    val fees: Fees,
    val timeFetched: Instant,
)
