/*
 * Describes one shipping choice. The method id, cost and cumulative flag are required, while the
 * condition, label, package id and list of payment options may be null. It can be passed as a
 * Parcelable.
 */
package ch.ricardo.shared.data.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ShippingOption(
    @Json(name = "method_id")
    val methodId: Int,
    val condition: String?,
    val cost: BigDecimal,
    @Json(name = "is_cumulative_shipping")
    val isCumulativeShipping: Boolean,
    val label: String?,
    @Json(name = "package_id")
    val packageId: Int?,
    @Json(name = "payment_options")
    val paymentOptions: List<DeliveryPaymentOption>?
) : Parcelable
