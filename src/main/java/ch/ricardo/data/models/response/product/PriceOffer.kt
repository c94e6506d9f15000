/*
 * Describes a price offer made by an Offeror, with its status, expiry, and optional rejection
 * reason and delivery choice; price_in_cents is held as a BigDecimal, and PriceOfferStatus is
 * imported under the name OfferStatus.
 */
package ch.ricardo.data.models.response.product

import android.os.Parcelable
import ch.ricardo.data.models.ShippingOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import ch.ricardo.data.models.response.product.PriceOfferStatus as OfferStatus

@Parcelize
@JsonClass(generateAdapter = true)
data class PriceOffer(
    val id: String,
    @Json(name = "price_in_cents")
    val price: BigDecimal,
    val offeror: Offeror,
    val status: OfferStatus,
    @Json(name = "rejection_reason")
    val rejectionReason: RejectionReason?,
    @Json(name = "expires_at")
    val expiresAt: String,
    @Json(name = "selected_delivery")
    val shippingOption: ShippingOption?
) : Parcelable
