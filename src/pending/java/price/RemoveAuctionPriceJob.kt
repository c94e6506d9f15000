package price

import app.selling.analytics.Analytics2

/**
 * Only records the removal in analytics; prices are left untouched.
 */
internal class RemoveAuctionPriceJob(
    private val analytics: Analytics2
) {
    suspend operator fun invoke() {
        analytics.trackAuctionPriceRemoved()
    }
}
