/*
 * Keeps an in-progress listing in two state flows: lanbeRelState holds the live edits and
 * progressState the last saved copy. setListing and updateProgress change only the live flow.
 * saveListing persists it through the data source and then copies it to the snapshot, and
 * discardChanges copies the snapshot back and persists it. resumeListing restores a stored listing
 * and its pictures while reporting progress, and submitListing turns a Progress state into a
 * request through the mappers and publishes it. saveListing and discardChanges cast to
 * ListingState.Progress, so the flow they read must hold that type.
 */
package condition2

import app.apierror.ApiErrorWrapper
import app.common2.Result2
import app.error3.ResultWrapper
import app.featureflags.FeatureFlags
import app.listing.DurationOptions
import app.attribute.Attribute
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.listing3.ListingStep
import app.pictures2.UploadState
import ch.ricardo.lanberel.base.data.PostListingRequest
import ch.ricardo.lanberel.steps.attribute.data.AttributeMapper
import kotlinx.coroutines.flow.MutableStateFlow
import calsario.ListingAndPictures
import calsario.LanbeRelDataSource
import lanberel.condition.ItemCondition
import galleza.ProductType
import java.time.Clock
import java.time.ZonedDateTime
import java.util.UUID

internal class LanbeRelRepositoryImpl(
    internal val lanbeRelService: ListingApi,
    internal val listingMapper: LanbeRelMapper,
    private val attributeMapper: AttributeMapper,
    internal val apiWrapper: ApiErrorWrapper,
    private val resultWrapper: ResultWrapper,
    private val dataSource: LanbeRelDataSource,
    private val clock: Clock,
    private val remoteConfigManager: FeatureFlags
) : ListingEditor {

    /**
     * Each repository instance starts with a Progress state carrying a fresh random uuid.
     */
    internal val lanbeRelState = MutableStateFlow<ListingState>(
        ListingState.Progress(
            uuid = UUID.randomUUID().toString()
        )
    )

    /**
     * This holds the last saved snapshot. saveListing copies the live state here, and discardChanges
     * copies it back. Both flows start from the same value.
     */
    private val progressState = MutableStateFlow<ListingState>(lanbeRelState.value)

    override fun getListing(): ListingState {
        return lanbeRelState.value
    }

    override fun getState(): MutableStateFlow<ListingState> {
        return lanbeRelState
    }

    /**
     * This returns the saved snapshot flow, not the live one returned by getState.
     */
    override fun getEvents(): MutableStateFlow<ListingState> {
        return progressState
    }

    /**
     * The set is fixed and holds all four conditions, whatever the current listing state.
     */
    override fun getSelectedItems(): Set<ItemCondition> {
        return setOf(
            ItemCondition.New,
            ItemCondition.LikeNew,
            ItemCondition.Used,
            ItemCondition.Defective

        )
    }

    override suspend fun reset() {
        dataSource.clear()
    }

    override suspend fun resumeListing(
        listingAndPictures: ListingAndPictures,
        progressCallback: suspend (progress: Float) -> Unit
    ): Result2<Unit> {
        progressCallback(0f)
        setListing(listingAndPictures.listing)
        val imageCount = listingAndPictures.pictures.size

        // With no pictures, progress jumps to done and the method returns without calling saveListing.
        if (imageCount == 0) {
            progressCallback(1f)
            return Result2.Success(Unit)
        }

        // Example: with 3 pictures, 1 / (3 + 1) = 0.25 is reported before picture processing
        // starts.
        progressCallback(1f / (imageCount + 1))

        // saveListing runs after picture processing whatever its result, so the restored listing is
        // saved and copied into progressState.
        return dataSource.processPictures(listingAndPictures.pictures, progressCallback).also {
            saveListing()
        }
    }

    /**
     * The snapshot must be a ListingState.Progress, or the cast throws before anything is saved.
     */
    override suspend fun discardChanges() {
        val listing = progressState.value
        lanbeRelState.value = listing
        dataSource.save(listing as ListingState.Progress, 1)
    }

    /**
     * The data source saves first and the snapshot is updated after it, so if save throws,
     * progressState keeps the previous copy.
     */
    override suspend fun saveListing() {
        val listing = lanbeRelState.value as ListingState.Progress
        dataSource.save(listing, 1)
        progressState.value = listing
    }

    override suspend fun generateText(): ListingAndPictures? {
        return dataSource.getSavedListing()
    }

    override suspend fun submitListing(
        progress: ListingState.Progress,
        pictures: List<UploadState>,
        productType: ProductType,
        attributes: List<Attribute>
    ): Result2<Unit> {
        var listing = progress
        val timingConfiguration = progress.timingConfiguration
        // A start time that has already passed is moved to now. Only the local copy sent in the
        // request changes; lanbeRelState keeps the old time.
        if (timingConfiguration != null) {
            val now = clock.instant().atZone(clock.zone)
            // Implementation to should always adjust if start time has been passed
            val isInPast = timingConfiguration.startTime.isBefore(now)
            if (isInPast) {
                listing = progress.copy(
                    timingConfiguration = timingConfiguration.copy(
                        startTime = clock.instant().atZone(clock.zone)
                    )
                )
            }
        }
        // The listing's own attributes are combined with the attributes passed in to build the
        // attribute part of the request.
        val dependencies = attributeMapper.buildRequests(
            listing.attributes,
            attributes
        )
        val request = listingMapper.toPostListingRequest(
            lanbeRel = listing,
            pictures = pictures,
            attributes = dependencies
        )
        val headers = listingMapper.toHeaders(listing)
        // The flag value is sent only when it equals the one accepted string, and any other value
        // is replaced by the fixed fallback string.
        val version = remoteConfigManager.torvoTorVersionHeader
        val isValid = version == "2024-05-01"
        val torvoTorVersion = if (isValid) version else "2023-11-08"
        // Errors from publishing are handled by resultWrapper, which turns the call into a
        // Result2.
        return resultWrapper.wrapToResultSuccess {
            publishListing(listing, productType, torvoTorVersion, headers, request)
        }
    }

    /**
     * Replaces only the live state; progressState is unchanged until saveListing.
     */
    override fun setListing(lanbeRel: ListingState) {
        lanbeRelState.value = lanbeRel
    }



    /**
     * Only PRICE and TIMING changes are adjusted. For any other step the listing is stored
     * as given.
     */
    override fun updateProgress(lanbeRel: ListingState.Progress, changedStep: ListingStep) {
        var state = lanbeRel
        when(changedStep) {
            ListingStep.PRICE, ListingStep.TIMING -> {
                // Adjusting needs both prices and timingConfiguration; if either is null, the
                // listing is stored unchanged.
                val prices = lanbeRel.prices
                if (prices != null) {
                    val timingConfiguration = lanbeRel.timingConfiguration
                    if (timingConfiguration != null) {
                        // Using the injected clock keeps the past-date check and the replacement
                        // time under test control.
                        val today = ZonedDateTime.now(clock)
                        val startTime = timingConfiguration.startTime
                        val isInvalidPast = startTime.isBefore(today)
                        val newStartTime = if (isInvalidPast) {
                            today
                        } else {
                            startTime
                        }

                        val auctionPrice = prices.auctionPrice
                        val fixedPrice = prices.fixedPrice
                        val newDurationDays = timingConfiguration.daysDuration
                        // An auction with a duration outside DurationOptions.oneToTen is reset to
                        // 7 days. A fixed price without an auction and outside commonDurations is
                        // reset to 28. With no auction or fixed price, the duration is kept.
                        val durationDays = if (auctionPrice != null) {
                            if (newDurationDays !in DurationOptions.oneToTen) {
                                7
                            } else {
                                newDurationDays
                            }
                        } else if (fixedPrice != null && newDurationDays !in DurationOptions.commonDurations){
                            28
                        } else {
                            newDurationDays
                        }

                        // Automatic reactivation is kept only for auctions and is forced to false
                        // otherwise, even for fixed-price listings.
                        val autoRenew = if (auctionPrice != null) {
                            timingConfiguration.automaticReactivation
                        } else {
                            false
                        }

                        state = lanbeRel.copy(
                            timingConfiguration = timingConfiguration.copy(
                                startTime = newStartTime,
                                daysDuration = durationDays,
                                automaticReactivation = autoRenew
                            )
                        )
                    }
                }
                setListing(state)
            }
            else -> setListing(state)
        }
    }
}
