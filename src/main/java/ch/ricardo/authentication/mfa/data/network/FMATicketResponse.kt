/*
 * Holds the barcode URI that Moshi reads from the JSON field barcode_uri.
 */
package ch.ricardo.authentication.mfa.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FMATicketResponse(
    @Json(name = "barcode_uri")
    val barcodeUri: String
)
