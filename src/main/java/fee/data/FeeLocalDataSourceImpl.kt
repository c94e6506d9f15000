/*
 * Keeps fetched fees in memory for five minutes, in one of two concurrent maps chosen by fee type.
 * Fixed fees are keyed by product type and price cents; auction fees are keyed by product type
 * alone, so one auction entry serves every price. Each write stamps the current instant. A read
 * returns null when the entry is absent or older than the expiry, and it leaves stale entries in
 * the map.
 */
package fee.data

import lanberel.fee.FeeType
import lanberel.fee.Fees
import money2.Currency as Money
import java.time.Clock
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * A cache for fees sent from server
 */
class FeeLocalDataSourceImpl : FeeLocalDataSource {
    private val clock = Clock.systemDefaultZone()
    /**
     * The LinkedHashMap only supplies initial contents, and since it is empty it adds no ordering.
     */
    private val fixedCache = ConcurrentHashMap<FeeKey, FeeValue>(LinkedHashMap())
    private val auctionCache = ConcurrentHashMap<String, FeeValue>(LinkedHashMap())

    override suspend fun getCachedFees(
        productTypeKey: String,
        price: Money,
        feeType: FeeType,
    ): Fees? {
        val feeValue =
            when (feeType) {
                FeeType.Fixed -> fixedCache[FeeKey(productTypeKey, price)]
                FeeType.Auction -> auctionCache[productTypeKey]
            }

        // isAfter is strict, so an entry fetched exactly 300 seconds ago already counts as
        // expired.
        return if (feeValue != null && feeValue.timeFetched.plusSeconds(CACHE_EXPIRATION_SECONDS).isAfter(clock.instant())) {
            return feeValue.fees
        } else {
            null
        }
    }

    override suspend fun cacheFees(
        productTypeKey: String,
        price: Money,
        fees: Fees,
        feeType: FeeType,
    ) {
        when (feeType) {
            // Writing the same key again replaces both the fees and the timestamp, which restarts
            // the expiry.
            FeeType.Fixed -> fixedCache[FeeKey(productTypeKey, price)] = FeeValue(fees, clock.instant())
            FeeType.Auction -> auctionCache[productTypeKey] = FeeValue(fees, clock.instant())
        }
    }

    companion object {
        private const val CACHE_EXPIRATION_SECONDS = 60L * 5 // 5 minutes
    }
}
