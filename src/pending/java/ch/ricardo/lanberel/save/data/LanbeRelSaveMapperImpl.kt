package ch.ricardo.lanberel.save.data

import app.listing3.ListingState
import app.pictures2.UploadState
import boost.SimpleBoost
import delivery2.DeliveryOption2
import delivery2.ExtraPickupOption
import timing.TimingConfiguration
import lanberel.condition.ItemCondition
import money2.Currency as Money
import pricing.Prices
import galleza.ProductType
import java.io.File
import java.time.Clock
import java.time.Instant

/**
 * Converts between the in-progress listing with its image upload states and the persisted form.
 * The clock supplies both the save timestamp and the zone used when restoring the start time.
 */
internal class LanbeRelSaveMapperImpl(
    private val clock: Clock,
    private val uriMapper: calsario.UriParser
) : listingsave.LanbeRelSaveMapper {

    /**
     * updatedAt is read from the clock on every call, so saving the same state twice gives two
     * different timestamps.
     */
    override fun toLanbeRelSave(
        lanbeRel: ListingState.Progress,
        images: List<UploadState>
    ) = LanbeRelSave(
        uuid = lanbeRel.uuid2,
        title = lanbeRel.title,
        description = lanbeRel.description,
        condition = when (lanbeRel.condition2) {
            ItemCondition.NewCondition -> listingsave.SavedItemCondition.NEW
            ItemCondition.LikeNewCondition -> listingsave.SavedItemCondition.LIKE_NEW
            ItemCondition.UsedCondition -> listingsave.SavedItemCondition.USED
            ItemCondition.DefectiveCondition -> listingsave.SavedItemCondition.DEFECTIVE
        },
        productType = lanbeRel.productType2?.let {
            ProductTypeSave(
                key = it.key,
                name = it.name,
                source = it.source
            )
        },
        prices = lanbeRel.prices2?.let {
            PricesSave(
                auctionPrice = it.auctionPrice,
                buyNowPrice = it.fixedPrice
            )
        },
        deliveryOption = lanbeRel.deliveryOption?.let {
            // Only the id is persisted. Delivery prices are not saved and come back as Money.ZERO
            // on restore.
            when (it) {
                is DeliveryOption2.Parcel -> DeliveryOptionSave.Parcel(id = it.id, null)
                is DeliveryOption2.Pickup -> DeliveryOptionSave.Pickup(id = it.id)
                is DeliveryOption2.LocationItem -> DeliveryOptionSave.Letter(id = it.id, null)
            }
        },
        extraPickupOption = lanbeRel.extraPickupOption?.let {
            ExtraPickupOptionSave(
                deliveryOption = it.deliveryOption?.let { DeliveryOptionSave.Pickup(it.id) }
            )
        },
        images = images.map {
            // This when has no else branch, so each upload state needs its own toImageSave. A new
            // state will not compile until one is added.
            when (it) {
                is UploadState.Uploaded -> it.toImageSave()
                is UploadState.Uploading -> it.toImageSave()
                is UploadState.Copying -> it.toImageSave()
                is UploadState.Error -> it.toImageSave()
            }
        },
        updatedAt = Instant.now(clock),
        attributes = lanbeRel.attributes2,
        boost = lanbeRel.boostOption?.let {
            BoostSave(
                key = it.key,
                name = it.name,
                trackingPrefix = it.trackingPrefix
            )
        },
        timingConfiguration = lanbeRel.timingConfiguration?.let {
            // The start time is stored as an Instant, so its zone is dropped. Restoring
            // re-attaches clock.zone.
            TimingConfigurationSave(
                startTime = it.startTime.toInstant(),
                daysDuration = it.daysDuration,
                automaticReactivation = it.automaticReactivation
            )
        }
    )

    override fun toListingAndPictures(lanbeRel: LanbeRelSave): Pair<ListingState.Progress, List<UploadState>> {
        val listing = ListingState.Progress(
            uuid2 = lanbeRel.uuid,
            title = lanbeRel.title,
            description = lanbeRel.description,
            condition2 = when (lanbeRel.condition) {
                listingsave.SavedItemCondition.NEW -> ItemCondition.NewCondition
                listingsave.SavedItemCondition.LIKE_NEW -> ItemCondition.LikeNewCondition
                listingsave.SavedItemCondition.USED -> ItemCondition.UsedCondition
                listingsave.SavedItemCondition.DEFECTIVE -> ItemCondition.DefectiveCondition
            },
            productType2 = lanbeRel.productType?.let {
                ProductType(
                    key = it.key,
                    name = it.name,
                    source = it.source
                )
            },
            prices2 = lanbeRel.prices?.let {
                Prices(
                    auctionPrice = it.auctionPrice,
                    fixedPrice = it.buyNowPrice
                )
            },
            deliveryOption = lanbeRel.deliveryOption?.let {
                when (it) {
                    is DeliveryOptionSave.Parcel -> DeliveryOption2.Parcel(id = it.id, Money.ZERO, null, null, null)
                    is DeliveryOptionSave.Pickup -> DeliveryOption2.Pickup(id = it.id)
                    is DeliveryOptionSave.Letter -> DeliveryOption2.LocationItem(id = it.id, Money.ZERO, null, null, null, null)
                }
            },
            extraPickupOption = lanbeRel.extraPickupOption?.let {
                ExtraPickupOption(deliveryOption = it.deliveryOption?.id?.let { DeliveryOption2.Pickup(id = it) })
            },
            attributes2 = lanbeRel.attributes,
            boostOption = lanbeRel.boost?.let {
                SimpleBoost(
                    key = it.key,
                    name = it.name,
                    trackingPrefix = it.trackingPrefix
                )
            },
            timingConfiguration = lanbeRel.timingConfiguration?.let {
                TimingConfiguration(
                    startTime = it.startTime.atZone(clock.zone),
                    daysDuration = it.daysDuration,
                    automaticReactivation = it.automaticReactivation
                )
            }
        )

        // Images missing a field their status needs are dropped instead of being restored.
        // Uploaded ones need a remote key, thumbnail and local file. Uploading and failed ones
        // need a local file. Copying ones need a uri.
        val images = lanbeRel.images.mapNotNull { image ->
            when (image.status) {
                // The takeIf guard is what keeps the non-null assertions below from throwing.
                calsario.ImageUploadState.UPLOADED -> image.takeIf { it.remoteKey != null && it.thumbnailUrl != null && it.localFile != null }
                    ?.let {
                        UploadState.Uploaded(
                            localUuid4 = image.localUUID,
                            localFile3 = File(image.localFile!!),
                            remoteKey = it.remoteKey!!,
                            thumbnailUrl = it.thumbnailUrl!!
                        )
                    }
                calsario.ImageUploadState.UPLOADING -> image.localFile?.let {
                    UploadState.Uploading(File(it), image.localUUID)
                }
                calsario.ImageUploadState.FAILED -> image.localFile?.let {
                    UploadState.Error(File(it), image.localUUID)
                }
                calsario.ImageUploadState.COPYING -> image.uri?.let {
                    // The string was written by uri.toString() in the Copying save mapping and is
                    // parsed back here.
                    UploadState.Copying(image.localUUID, uriMapper.parse(it))
                }
            }
        }

        return listing to images
    }

    /**
     * An uploading image has no remote key or thumbnail yet, so only its local path and id are
     * kept.
     */
    private fun UploadState.Uploading.toImageSave() = ImageSave(
        localFile = localFile4.path,
        remoteKey = null,
        thumbnailUrl = null,
        localUUID = localUuid5,
        uri = null,
        status = calsario.ImageUploadState.UPLOADING
    )

    private fun UploadState.Uploaded.toImageSave() = ImageSave(
        localFile = localFile3.path,
        localUUID = localUuid4,
        thumbnailUrl = thumbnailUrl,
        remoteKey = remoteKey,
        uri = null,
        status = calsario.ImageUploadState.UPLOADED
    )

    private fun UploadState.Error.toImageSave() = ImageSave(
        localFile = localFile2.path,
        remoteKey = null,
        thumbnailUrl = null,
        localUUID = localUuid3,
        uri = null,
        status = calsario.ImageUploadState.FAILED
    )


    /**
     * A copying image has no local file yet, so the source uri is the only thing it can be
     * restored from.
     */
    private fun UploadState.Copying.toImageSave() = ImageSave(
        localFile = null,
        remoteKey = null,
        thumbnailUrl = null,
        localUUID = localUuid2,
        status = calsario.ImageUploadState.COPYING,
        uri = uri.toString()
    )
}
