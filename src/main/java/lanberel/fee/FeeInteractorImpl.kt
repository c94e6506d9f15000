/*
 * Turns the listing editor's product-type events and listing state, plus caller-supplied prices,
 * into fee lookups. Each price stream is a replay-1 shared flow seeded with null, so combine can
 * emit before any price update arrives. Each observe method merges the selected product type with
 * its own price stream. For every new combination it emits Loading and then the repository result.
 * Updates only reach observers of the same instance.
 */
package lanberel.fee

import app.listing3.ListingEditor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import money2.Currency as Money
import pricing.Prices

class FeeInteractorImpl(
    private val feeRepository: FeeRepository,
    private val lanbeRelRepository: ListingEditor,
) : FeeInteractor {

    /**
     * Seeding null means collectors start with a price immediately, and each new collector gets
     * the latest value replayed.
     */
    private val fixedPrices = MutableSharedFlow<Money?>(replay = 1).apply { tryEmit(null) }
    private val auctionPrices = MutableSharedFlow<Money?>(replay = 1).apply { tryEmit(null) }

    /**
     * Keeps the listing's fixed price but overrides the auction price with the latest pushed
     * value, even when that value is null.
     */
    override fun observeFeesAuction() = combine(
        flowFeeObservation(),
        auctionPrices
    ) { observation, salesPrice ->
        observation.copy(
            prices = Prices(
                fixedPrice = observation.prices?.fixedPrice,
                auctionPrice = salesPrice
            )
        )
    }.flatMapLatest { observation ->
        flow {
            // flatMapLatest cancels this inner flow when a new observation arrives, so a slower
            // earlier fetch never emits after a newer Loading.
            emit(FeeState.Loading)
            // A null auction price is sent as Money.ZERO; for example, before any
            // updateAuctionPrice call, the fetch uses zero.
            emit(
                feeRepository.fetchFees(
                    productTypeKey = observation.productTypeKey,
                    feeType = FeeType.Auction,
                    price = observation.prices?.auctionPrice ?: Money.ZERO,
                )
            )
        }
    }

    override fun updateAuctionPrice(price: Money?) {
        auctionPrices.tryEmit(price)
    }

    override fun updateFixedPrice(price: Money?) {
        fixedPrices.tryEmit(price)
    }

    /**
     * Mirrors the auction path, so a listing's stored fixed price is replaced by the pushed one; a
     * pushed null becomes Money.ZERO.
     */
    override fun observeFeesFixedPrice() = combine(
        flowFeeObservation(),
        fixedPrices
    ) { observation, salesPrice ->
        observation.copy(
            prices = Prices(
                fixedPrice = salesPrice,
                auctionPrice = observation.prices?.auctionPrice
            )
        )
    }.flatMapLatest { observation ->
        flow {
            emit(FeeState.Loading)
            emit(
                feeRepository.fetchFees(
                    productTypeKey = observation.productTypeKey,
                    feeType = FeeType.Fixed,
                    price = observation.prices?.fixedPrice ?: Money.ZERO,
                )
            )
        }
    }

    // Emits only while a product type is selected
    private fun flowFeeObservation() = combine(
        lanbeRelRepository.getEvents(),
        lanbeRelRepository.getState()
    ) { event, listing ->
        event.productType?.let { productType ->
            FeeObservation(
                productTypeKey = productType.key,
                prices = listing.prices
            )
        }
    }.filterNotNull().distinctUntilChanged()
}
