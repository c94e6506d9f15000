/*
 * Converts an in-progress listing and its picture upload states into a persistable save model, and
 * converts a save back. The save direction copies each optional section field by field, stamps the
 * save time from the injected clock, and turns every picture into an ImageSave through a private
 * helper for its upload state. The restore direction reverses this: it rebuilds start times in the
 * clock's zone and rebuilds copying images through the URI parser. Delivery options keep only
 * their label, so restored options get zero money and null details. Saved images that lack the
 * data their state needs are dropped on restore.
 */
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
 * The same clock supplies the save timestamp and the zone used to turn stored instants back into
 * zoned start times, so both directions depend on it.
 */
internal class LanbeRelSaveMapperImpl(
    private val clock: Clock,
    private val uriMapper: calsario.UriParser
) : calsario.LanbeRelSaveMapper {

    /**
     * Pictures keep their given order, and every upload state maps to an ImageSave, so no picture
     * is lost when saving.
     */
    override fun toLanbeRelSave(
        listingState: ListingState.Progress,
        pictures: List<UploadState>
    ): LanbeRelSave = listingState.let { lanbeRel -> LanbeRelSave(
        uuid = lanbeRel.uuid,
        title = lanbeRel.title,
        description = lanbeRel.description,
        condition = when (lanbeRel.condition) {
            ItemCondition.New -> calsario.ItemCondition.NEW
            ItemCondition.LikeNew -> calsario.ItemCondition.LIKE_NEW
            ItemCondition.Used -> calsario.ItemCondition.USED
            ItemCondition.Defective -> calsario.ItemCondition.DEFECTIVE
        },
        productType = lanbeRel.productType?.let {
            ProductTypeSave(
                key = it.key,
                name = it.name,
                source = it.source
            )
        },
        prices = lanbeRel.prices?.let {
            PricesSave(
                auctionPrice = it.auctionPrice,
                buyNowPrice = it.fixedPrice
            )
        },
        deliveryOption = lanbeRel.deliveryOption?.let {
            when (it) {
                is DeliveryOption2.Parcel -> DeliveryOptionSave.Parcel(id = it.label, null)
                is DeliveryOption2.Pickup -> DeliveryOptionSave.Pickup(id = it.label)
                is DeliveryOption2.LocationItem -> DeliveryOptionSave.Letter(id = it.label, null)
            }
        },
        extraPickupOption = lanbeRel.extraPickupOption?.let {
            // Only the pickup's label is stored; a missing inner option stays null inside a
            // non-null ExtraPickupOptionSave.
            ExtraPickupOptionSave(
                deliveryOption = it.deliveryOption?.let { DeliveryOptionSave.Pickup(it.label) }
            )
        },
        images = pictures.map {
            when (it) {
                is UploadState.Uploaded -> it.toImageSave()
                is UploadState.Uploading -> it.toImageSave()
                is UploadState.Copying -> it.toImageSave()
                is UploadState.Error -> it.toImageSave()
            }
        },
        saveDate = Instant.now(clock),
        attributes = lanbeRel.attributes,
        boost = lanbeRel.boostOption?.let {
            BoostSave(
                key = it.key,
                name = it.name,
                trackingPrefix = it.trackingPrefix
            )
        },
        timingConfiguration = lanbeRel.timingConfiguration?.let {
            TimingConfigurationSave(
                startTime = it.startTime.toInstant(),
                daysDuration = it.daysDuration,
                automaticReactivation = it.automaticReactivation
            )
        }
    ) }

    override fun toListingAndPictures(model: LanbeRelSave): Pair<ListingState.Progress, List<UploadState>> {
        val lanbeRel = model
        val listing = ListingState.Progress(
            uuid = lanbeRel.uuid,
            title = lanbeRel.title,
            description = lanbeRel.description,
            condition = when (lanbeRel.condition) {
                calsario.ItemCondition.NEW -> ItemCondition.New
                calsario.ItemCondition.LIKE_NEW -> ItemCondition.LikeNew
                calsario.ItemCondition.USED -> ItemCondition.Used
                calsario.ItemCondition.DEFECTIVE -> ItemCondition.Defective
            },
            productType = lanbeRel.productType?.let {
                ProductType(
                    key = it.key,
                    name = it.name,
                    source = it.source
                )
            },
            prices = lanbeRel.prices?.let {
                Prices(
                    auctionPrice = it.auctionPrice,
                    fixedPrice = it.buyNowPrice
                )
            },
            deliveryOption = lanbeRel.deliveryOption?.let {
                when (it) {
                    is DeliveryOptionSave.Parcel -> DeliveryOption2.Parcel(it.id, Money.ZERO, null, null, null)
                    is DeliveryOptionSave.Pickup -> DeliveryOption2.Pickup(it.id)
                    is DeliveryOptionSave.Letter -> DeliveryOption2.LocationItem(it.id, Money.ZERO, null, null, null, null)
                }
            },
            extraPickupOption = lanbeRel.extraPickupOption?.let {
                // A saved extra pickup without an id is restored as an ExtraPickupOption whose
                // deliveryOption is null.
                ExtraPickupOption(deliveryOption = it.deliveryOption?.id?.let { DeliveryOption2.Pickup(it) })
            },
            attributes = lanbeRel.attributes,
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

        // mapNotNull drops any image whose branch yields null, so the restored list can be shorter
        // than the saved one.
        val images = lanbeRel.images.mapNotNull { image ->
            when (image.status) {
                // An uploaded image is kept only when remoteKey, thumbnailUrl and localFile are
                // all present; the non-null assertions below rely on this check.
                calsario.ImageUploadState.UPLOADED -> image.takeIf { it.remoteKey != null && it.thumbnailUrl != null && it.localFile != null }
                    ?.let {
                        UploadState.Uploaded(
                            localUuid = image.localUUID,
                            localFile = File(image.localFile!!),
                            remoteKey = it.remoteKey!!,
                            thumbnailUrl = it.thumbnailUrl!!
                        )
                    }
                // Uploading and failed images need a local file path, and without one the entry is
                // dropped.
                calsario.ImageUploadState.UPLOADING -> image.localFile?.let {
                    UploadState.Uploading(image.localUUID, File(it))
                }
                calsario.ImageUploadState.FAILED -> image.localFile?.let {
                    UploadState.Error(image.localUUID, File(it))
                }
                // Copying images are rebuilt from the stored URI string, which the COPYING save
                // helper writes; an entry without a URI is dropped.
                calsario.ImageUploadState.COPYING -> image.uri?.let {
                    UploadState.Copying(image.localUUID, uriMapper.parse2(it))
                }
            }
        }

        return listing to images
    }

    /**
     * Uploading and Error saves keep only the local path and uuid, which is all the restore
     * branches read for those states.
     */
    private fun UploadState.Uploading.toImageSave() = ImageSave(
        localFile = localFile.path,
        remoteKey = null,
        thumbnailUrl = null,
        localUUID = localUuid,
        uri = null,
        status = calsario.ImageUploadState.UPLOADING
    )

    private fun UploadState.Uploaded.toImageSave() = ImageSave(
        localFile = localFile.path,
        localUUID = localUuid,
        thumbnailUrl = thumbnailUrl,
        remoteKey = remoteKey,
        uri = null,
        status = calsario.ImageUploadState.UPLOADED
    )

    private fun UploadState.Error.toImageSave() = ImageSave(
        localFile = localFile.path,
        remoteKey = null,
        thumbnailUrl = null,
        localUUID = localUuid,
        uri = null,
        status = calsario.ImageUploadState.FAILED
    )


    /**
     * A copying image has no local file yet, so only its URI string is stored.
     */
    private fun UploadState.Copying.toImageSave() = ImageSave(
        localFile = null,
        remoteKey = null,
        thumbnailUrl = null,
        localUUID = localUuid,
        status = calsario.ImageUploadState.COPYING,
        uri = uri.toString()
    )
}
