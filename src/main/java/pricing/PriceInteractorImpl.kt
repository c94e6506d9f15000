/*
 * Validates prices and writes them into the in-progress listing held by the editor, which also
 * supplies the observed state stream and discards changes on clear.
 */
package pricing

import app.common2.Result2
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.listing3.ListingStep
import money2.Currency as Money
import validation.MAX_AMOUNT

class PriceInteractorImpl(
    private val lanbeRelRepository: ListingEditor,
) : PriceInteractor {
    override suspend fun clearPrices() {
        lanbeRelRepository.discardChanges()
    }

    override suspend fun savePrices(prices: Prices): Result2<Unit> {
        val fixedPrice = prices.fixedPrice
        val auctionPrice = prices.auctionPrice
        // Checks run in order, so the first failing rule wins: a negative fixed price with an
        // oversized auction price reports FixedPriceError, and a missing price counts as zero for
        // the range checks.
        val error = when {
            fixedPrice == null && auctionPrice == null -> PriceError.MissingPricesError
            (fixedPrice ?: Money.ZERO) < Money.ZERO -> FixedPriceError
            (auctionPrice ?: Money.ZERO) < Money.ZERO -> AuctionPriceError
            (fixedPrice ?: Money.ZERO) > MAX_AMOUNT -> FixedPriceTooHighError
            (auctionPrice ?: Money.ZERO) > MAX_AMOUNT -> AuctionPriceTooHighError
            else -> null
        }
        error?.let { return Result2.Error(it) }

        // Validation happens before the listing is read; any state other than progress fails with
        // NoLanbeRel.
        val progress = lanbeRelRepository.getListing() as? ListingState.Progress
        progress ?: return Result2.Error(PriceError.NoLanbeRel)
        val updated = progress.copy(prices = prices)
        lanbeRelRepository.updateProgress(updated, ListingStep.PRICE)
        lanbeRelRepository.saveListing()
        return Result2.Success(Unit)
    }

    override fun observePrices(): MappedPriceFlow {
        return MappedPriceFlow(
            upstream = FilteredPriceFlow(
                lanbeRelRepository.getState(),
            ),
        )
    }
}
