package ch.ricardo.data.models.response.checkout

import com.squareup.moshi.JsonClass

/**
 * Whether the user pays the order through the secured payment (ApiService.isTorlazoPayment; written from its caller,
 * which reads data).
 */
@JsonClass(generateAdapter = true)
data class TorlazoPaymentResponse(
    val data: Boolean
)
