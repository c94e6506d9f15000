/*
 * Loads extra data for a listing draft's summary, namely the fees for its prices and the prices of
 * its boosts, and merges that data with the listing and picture state into one summary stream.
 * Each load writes its result into one shared MutableStateFlow map keyed by section. A failed load
 * is stored as Pending with a function that rebuilds its flow, which retryErrors runs again.
 * createSummaryFlow emits a retry callback when pending errors first appear. submitListing saves
 * the draft, then checks its product type and attributes before passing it to the listing editor.
 */
package summary

import app.attribute.AttributeInteractor
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.listing4.ListingRoute
import app.pictures2.PictureRepository
import app.common2.Result2
import boost.BoostSource
import lanberel.fee.FeeRepository
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan
import java.util.concurrent.ConcurrentHashMap
import app.attribute.AttributeState
import lanberel.fee.FeeState
import lanberel.fee.FeeType
import summary.LanbeRelState as SubmitError

internal class SummaryInteractorImpl(
    private val listingRepository: ListingEditor,
    private val pictureRepository: PictureRepository,
    private val attributeRepository: AttributeInteractor,
    private val feeRepository: FeeRepository,
    private val boostRepository: BoostSource
) : SummaryInteractor {

    /**
     * Passed to toSummary on every summary emission and reads the system default time zone.
     */
    private val clock = Clock.systemDefaultZone()

    // Only the price and boosts sections load additional data; every other section starts empty.
    private val state: MutableStateFlow<Map<ListingRoute.ListingSection, Optional<Any?>>> = run {
        // Only this first map is concurrent; every later update copies the current map with
        // toMutableMap and assigns the copy.
        val mutableMap = ConcurrentHashMap<ListingRoute.ListingSection, Optional<Any?>>()
        // Keys come only from SECTIONS, so the map starts with exactly Price and Boosts, both
        // Loading.
        SECTIONS.associateWithTo(mutableMap) {
            when (it) {
                is ListingRoute.ListingSection.Price -> Optional.Loading
                is ListingRoute.ListingSection.Boosts -> Optional.Loading
                else -> Optional.Empty
            }
        }
        MutableStateFlow(mutableMap)
    }

    // A failed load keeps a way to start it again, used by retryErrors.
    private fun getFlow(event: ListingState.Progress): Flow<Optional<Any?>> = flow {
        // The flow is cold and emits once, so every collection fetches the fees again.
        val result = getFees(event)
        emit(if (result is Result2.Success) Optional.Present(result.data) else Optional.Pending(source = { getFlow(event) }, error = (result as? Result2.Error)?.error))
    }

    /**
     * This is internal rather than private so that DeferredSummaryFactory can build this flow from
     * outside the class.
     */
    internal fun fetchBoostFees(event: ListingState.Progress): Flow<Optional<Any?>> = flow {
        val result = getBoostFees(event)
        emit(if (result is Result2.Success) Optional.Present(result.data) else Optional.Pending(source = { fetchBoostFees(event) }, error = (result as? Result2.Error)?.error))
    }

    private inner class FetchAdditionalData {


        /**
         * Runs both loads in parallel and returns once each has written its section; if one
         * throws, coroutineScope cancels the other and rethrows.
         */
        suspend fun handleEvent(event: ListingState.Progress) = coroutineScope {
            val jobs = mutableListOf<Job>()
            jobs += launch {
                CollectListingJob(event).run()
            }
            jobs += launch {
                CollectBoostJob(event).run()
            }
            jobs.joinAll()
        }

        inner class CollectListingJob(private val event: ListingState.Progress) {
            suspend fun run() {
                getFlow(event)
                    .collect(CollectListingCollector())
            }

            private inner class CollectListingCollector : FlowCollector<Optional<Any?>> {
                override suspend fun emit(it: Optional<Any?>) {
                    // Publishes a new map with only Price replaced; StateFlow skips the update if
                    // the new map equals the current one.
                    state.value = state.value.toMutableMap().apply {
                        this[ListingRoute.ListingSection.Price] = it
                    }
                }
            }
        }

        inner class CollectBoostJob(private val event: ListingState.Progress) {

            suspend fun run() {
                fetchBoostFees(event)
                    .collect(CollectBoostCollector())

            }

            private inner class CollectBoostCollector : FlowCollector<Optional<Any?>> {
                override suspend fun emit(it: Optional<Any?>) {
                    // This matches the Price collector above, but it writes the Boosts entry.
                    state.value = state.value.toMutableMap().apply {
                        this[ListingRoute.ListingSection.Boosts] = it
                    }

                }
            }

        }
    }

    /**
     * This is the keyed form of the two collectors above, and retryErrors uses it to write a
     * retried result back under its own section.
     */
    private inner class StateEntryCollector(private val key: ListingRoute.ListingSection) :
        FlowCollector<Optional<Any?>> {
        override suspend fun emit(it: Optional<Any?>) {
            state.value = state.value.toMutableMap().apply {
                this[key] = it
            }
        }
    }

    /**
     * A new FetchAdditionalData is made on every event, and the call suspends until both sections
     * are filled.
     */
    override suspend fun handleEvent(event: ListingState.Progress) {
        FetchAdditionalData()
            .handleEvent(event)

    }

    /**
     * Emits only while the listing is in Progress; any change to the listing, the section map or
     * the loading pictures rebuilds the summary, unless the triple equals the one before it.
     */
    override fun getSummaryState(): Flow<Optional<ImmutableSummary>> =
        listingRepository.getState()
            .combine(state) { listing, extraState -> listing to extraState }
            .combine(pictureRepository.loadingPictures) { listingWithState, pictures -> listingWithState to pictures }
            .mapNotNull {
                val (listing, extraState) = it.first
                val pictures = it.second
                (listing as? ListingState.Progress)?.let { progress -> Triple(progress, extraState, pictures) }
            }
            .distinctUntilChanged()
            .map { (listing, extraState, pictures) ->
                val summary = listing.toSummary(extraState, pictures, clock, listing.productType?.key?.let(attributeRepository::observeName))

                // Every emission is Present; this flow never emits Loading or Empty.
                Optional.Present(summary)
            }

    /**
     * Walks the map as it was when the call started and retries each Pending entry one after
     * another; a retry that fails again stores a fresh Pending.
     */
    override suspend fun retryErrors() {
        state.value
            .forEach { entry ->
                val value = entry.value
                if (value is Optional.Pending) {
                    value.source
                        ?.invoke()
                        ?.collect(StateEntryCollector(entry.key))
                }
            }
    }


    override fun getSummaryData(): Flow<ListingState.Progress> =
        listingRepository.getState().filterIsInstance<ListingState.Progress>()

    /**
     * The draft is saved before it is read back, so the checks below see the saved listing.
     */
    override suspend fun submitListing(): Result2<Unit> {
        listingRepository.saveListing()

        return (listingRepository.getListing() as? ListingState.Progress)?.let { listing ->
            val productType = listing.productType ?: return Result2.Error(SubmitError.MissingProductType)
            val attributes = attributeRepository.observeName(productType.key)
            if (attributes !is Result2.Success<*>) {
                return Result2.Error(SubmitError.MissingAttributes)
            }
            // Keeps only each AttributeState's value, in the map's iteration order.
            val attributeValues = (attributes.data as Map<String, AttributeState>).map { it.value.value }
            listingRepository.submitListing(listing, pictureRepository.cover, productType, attributeValues)
        } ?: Result2.Error(SubmitError.NoLanbeRel)
    }

    /**
     * Emits a retry callback only when the map moves from no Pending entries to at least one;
     * every other change emits null.
     */
    override fun createSummaryFlow(coroutineScope: CoroutineScope): Flow<(() -> Unit)?> {
        return state
            .map { sections -> sections.values }
            .map { values -> values.filterIsInstance<Optional.Pending>() }
            .map { errors -> errors.isNotEmpty() }
            .distinctUntilChanged()
            // Pairs each value with the one before it.
            .scan(Pair<Boolean?, Boolean?>(null, null)) { (_, previous), current -> previous to current }
            .map { (previous, current) ->
                val retry: () -> Unit = { coroutineScope.launch { retryErrors() } }
                // For example, error flags false then true give the pair (false, true) and a
                // callback; a later false gives (true, false) and null.
                retry.takeIf { current == true && previous != true }
            }

    }


    /** The fees of the draft's prices (fixed and auction) for its product type. */
    private suspend fun getFees(event: ListingState.Progress): Result2<PriceDetails> {
        // Without a product type neither fee is fetched.
        val key = event.productType?.key ?: return Result2.Error(SubmitError.MissingProductType)
        // A missing price succeeds with null fees and makes no fetch.
        suspend fun fees(price: money2.Currency?, type: FeeType): Result2<lanberel.fee.Fees?> = when (price) {
            null -> Result2.Success(null)
            else -> when (val state = feeRepository.fetchFees(key, price, type)) {
                is FeeState.Success -> Result2.Success(state.fees)
                is FeeState.Error -> Result2.Error(state.error)
                // A fee state that is still loading is reported as a fetch error, so the section
                // becomes Pending and can be retried.
                FeeState.Loading -> Result2.Error(SubmitError.FeesFetching)
            }
        }
        // Both fees are fetched in turn; the auction fetch still runs when the fixed one failed.
        val fixed = fees(event.prices?.fixedPrice, FeeType.Fixed)
        val auction = fees(event.prices?.auctionPrice, FeeType.Auction)
        // When both fail, the fixed price error is the one returned.
        return when {
            fixed is Result2.Error -> fixed
            auction is Result2.Error -> auction
            else -> Result2.Success(PriceDetails((fixed as Result2.Success).data, (auction as Result2.Success).data))
        }
    }

    /** The prices of the boosts offered for the draft's product type and attributes. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun getBoostFees(event: ListingState.Progress): Result2<BoostDetails> {
        // Fails with MissingProductType when there is no product type, or with MissingAttributes
        // when the attribute lookup does not succeed with a map.
        val attributes = (attributeRepository.observeName(event.productType?.key ?: return Result2.Error(SubmitError.MissingProductType)) as? Result2.Success<*>)
            ?.data as? Map<String, AttributeState> ?: return Result2.Error(SubmitError.MissingAttributes)
        // Boosts are keyed by their key; if two share a key, associate keeps the later price.
        return when (val boosts = boostRepository.loadBoosts(event.productType, event.attributes, attributes)) {
            is Result2.Error -> boosts
            is Result2.Success -> Result2.Success(BoostDetails(boosts.data.associate { it.key to it.price }))
        }
    }

    private companion object {
        /** The sections that load data of their own. */
        val SECTIONS = listOf(ListingRoute.ListingSection.Price, ListingRoute.ListingSection.Boosts)
    }
}
