/*
 * Emits the boost-fee state for a listing: a fetching marker first, then either an error carrying
 * a follow-up action or the loaded fee labels. Attributes for the product type are read first
 * because the boost lookup takes them, and each failure returns early, so exactly one final state
 * follows the marker.
 */
package summary

import app.common2.Result
import app.listing3.ListingState
import kotlinx.coroutines.flow.FlowCollector

class FetchBoostFeesCoroutine(
    private val interactor: SummaryInteractorImpl,
    private val progress: ListingState.Progress
) {
    suspend fun invoke(collector: FlowCollector<AdditionalData<BoostFeeData>>) {
        collector.emit(AdditionalData.FeesFetching)

        // A missing product type becomes an empty key rather than stopping here.
        val productTypeKey = progress.productType?.key.orEmpty()
        val attributesResult = interactor.attributeRepository.observeName(productTypeKey)
        if (attributesResult !is Result.Success) {
            collector.emit(
                AdditionalData.Error(
                    LanbeRelState.MissingAttributes,
                    BoostContent(0, interactor, progress)
                )
            )
            return
        }

        val boostsResult = interactor.boostRepository.loadBoosts(
            productType = progress.productType,
            productTypeForm = progress.attributes,
            attributesMap = attributesResult.value
        )

        if (boostsResult is Result.Error) {
            collector.emit(
                AdditionalData.Error(
                    boostsResult.error,
                    RetryAction(0, interactor, progress)
                )
            )
            return
        }

        // Any result that is not an Error is treated as a Success here.
        val boosts = (boostsResult as Result.Success).value
        // When two boosts share a key, associate keeps the later label.
        val boostFees = boosts.associate { it.key to it.viewLabel }
        collector.emit(AdditionalData.Loaded(BoostFeeData(boostFees)))
    }
}
