/*
 * Models each summary section as a sealed subtype that judges its own data. isValid checks that
 * the section's required value is present and usable, and isIncomplete flags an optional choice
 * left empty. state exposes extra loaded data, and for Price a Pending value blocks validity.
 */
package summary

import app.attribute.AttributeWithValues
import app.pictures2.UploadState
import boost.SimpleBoost
import delivery2.DeliveryOption2
import java.time.ZonedDateTime
import lanberel.condition.ItemCondition
import money2.Currency as Money

internal sealed class LanbeRelSection {
    /**
     * Default for sections that load no extra data; Price and Boosts override it to return their
     * additionalData.
     */
    open val state: Optional<SummaryDetail> = Optional.Ready

    abstract fun isValid(): Boolean

    /**
     * Among these sections only Boosts overrides this.
     */
    open fun isIncomplete(): Boolean = false

    data class Condition(
        val condition: ItemCondition?,
    ) : LanbeRelSection() {
        override fun isValid(): Boolean = condition != null
    }

    data class Title(
        val title: String?,
    ) : LanbeRelSection() {
        /**
         * Null, empty and whitespace-only titles all fail.
         */
        override fun isValid(): Boolean = !title.isNullOrBlank()
    }

    data class ProductType(
        val productType: galleza.ProductType?,
    ) : LanbeRelSection() {
        override fun isValid(): Boolean = productType != null
    }

    data class Description(
        val description: String?,
    ) : LanbeRelSection() {
        override fun isValid(): Boolean = !description.isNullOrBlank()
    }

    data class Attributes(
        val isSuccess: Boolean,
        val attributes: List<AttributeWithValues>,
        val productTypeName: String,
        val hasNoValue: Boolean,
    ) : LanbeRelSection() {
        override fun isValid(): Boolean {
            // A failed attribute load makes the section invalid whatever the list holds.
            if (!isSuccess) return false
            // Valid when no attribute counts as missing, so an empty list is valid; attributes
            // that already have values never count.
            return attributes.none {
                if (it.values.isEmpty()) {
                    // Example: a mandatory, valueless attribute with parent id p is missing only
                    // if some attribute's values include p.
                    val attribute = it.state.value
                    // A required attribute without values is missing, unless its value list is set
                    // and none of those values is selected in any attribute.
                    attribute.isMandatory && (attribute.parentTraitValueIds.isEmpty() ||
                        attributes.flatMap { it.values }.intersect(attribute.parentTraitValueIds.toSet()).isNotEmpty())
                } else {
                    false
                }
            }
        }
    }

    data class Pictures(
        val pictures: List<UploadState>,
    ) : LanbeRelSection() {
        /**
         * Builds a section with no pictures, which isValid reports as invalid.
         */
        constructor() : this(emptyList())

        override fun isValid(): Boolean = pictures.isNotEmpty()
    }

    data class Price(
        val fixedPrice: Money?,
        val auctionPrice: Money?,
        val additionalData: Optional<PriceDetails>,
    ) : LanbeRelSection() {
        companion object {
            val ZERO = Money.ZERO
        }

        override val state: Optional<PriceDetails>
            get() = additionalData

        override fun isValid(): Boolean {
            // While price details are still loading the price can't pass, whatever its amounts.
            if (additionalData is Optional.Pending) return false
            // When both prices are set both must exceed zero, so fixed 10 with auction 0 fails;
            // when only one is set, fixed 10 with auction null passes.
            return if (auctionPrice != null && fixedPrice != null) {
                auctionPrice > ZERO && fixedPrice > ZERO
            } else {
                (auctionPrice != null && auctionPrice > ZERO) || (fixedPrice != null && fixedPrice > ZERO)
            }
        }
    }

    data class Timing(
        val startTime: ZonedDateTime?,
        val isPlanned: Boolean,
        val durationInDays: Int,
        val automaticRelist: Boolean,
    ) : LanbeRelSection() {
        /**
         * Timing holds no required value, so it always passes.
         */
        override fun isValid(): Boolean = true
    }

    data class Delivery(
        val deliveryOption: DeliveryOption2?,
        val isPickupAllowed: Boolean?,
    ) : LanbeRelSection() {
        /**
         * Only the delivery option is checked; a null pickup flag doesn't matter.
         */
        override fun isValid(): Boolean = deliveryOption != null
    }

    data class Boosts(
        val boost: SimpleBoost?,
        val additionalData: Optional<BoostDetails>,
    ) : LanbeRelSection() {
        override val state: Optional<BoostDetails>
            get() = additionalData

        /**
         * Fails only while boost details are pending and a boost is chosen; with no boost the
         * section passes, but isIncomplete reports it.
         */
        override fun isValid(): Boolean = additionalData !is Optional.Pending || boost == null

        override fun isIncomplete(): Boolean = boost == null
    }
}
