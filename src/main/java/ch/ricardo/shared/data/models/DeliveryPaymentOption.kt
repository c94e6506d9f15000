/*
 * Wraps a single payment method, read from the JSON key "method", and can be passed as a
 * Parcelable.
 */
package ch.ricardo.shared.data.models

import ch.ricardo.data.models.PaymentMethod
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DeliveryPaymentOption(
    @Json(name = "method")
    val payment: PaymentMethod
) : Parcelable
