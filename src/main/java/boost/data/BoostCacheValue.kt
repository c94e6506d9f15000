/*
 * Pairs a cached boost list with the instant it was stored.
 */
package boost.data

import boost.BoostOption
import java.time.Instant

internal data class BoostCacheValue(
    val boosts: List<BoostOption>,
    val timeFetched: Instant,
)
