/*
 * Fetches fixed and auction fees one after the other for the listing's product type, then emits
 * one combined PriceData state after a fetching marker. Errors are mapped to states carrying
 * kind-1 actions. A settled but incomplete result carries a DeferredAction that reruns the listing
 * flow.
 */
package summary

import app.listing3.ListingState
import kotlinx.coroutines.flow.FlowCollector
import app.articles.ClickAction
import app.articles.DispatchAction
import lanberel.fee.FeeState
import lanberel.fee.FeeType
import money2.Currency as Money

class FetchFeesRetryCoroutine(
    private val interactor: SummaryInteractorImpl,
    private val progress: ListingState.Progress
) {

    suspend fun invoke(
        flow: FlowCollector<AdditionalData<PriceData>>
    ) {
        flow.emit(AdditionalData.FeesFetching)

        val fixedFee = interactor.feeRepository.fetchFees(
            productTypeKey = progress.productType?.key.orEmpty(),
            amount = progress.prices?.fixedPrice
                ?: Money.ZERO,
            feeType = FeeType.Fixed
        )
        val auctionFee = interactor.feeRepository.fetchFees(
            productTypeKey = progress.productType?.key.orEmpty(),
            amount = progress.prices?.auctionPrice
                ?: Money.ZERO,
            feeType = FeeType.Auction
        )

        val copy: AdditionalData<PriceData> = when {
            // PriceData takes the auction fees first, then the fixed fees.
            fixedFee is FeeState.Success && auctionFee is FeeState.Success -> AdditionalData.Loaded(
                PriceData(auctionFee.fees, fixedFee.fees)
            )
            // When both fetches fail, the fixed-fee error is the one reported.
            fixedFee is FeeState.Error -> AdditionalData.Error(
                fixedFee.error,
                DispatchAction(1, interactor, progress)
            )
            auctionFee is FeeState.Error -> AdditionalData.Error(
                auctionFee.error,
                ClickAction(1, interactor, progress)
            )
            // Neither fetch failed and neither is Loading, yet they are not both Success; if
            // either is still Loading, the else branch emits FeesFetching again instead.
            fixedFee !is FeeState.Loading && auctionFee !is FeeState.Loading -> {
                AdditionalData.Error(
                    LanbeRelState.ChipSection,
                    DeferredAction(0, interactor, progress)
                )
            }
            else -> AdditionalData.FeesFetching
        }

        flow.emit(copy)
    }
}
