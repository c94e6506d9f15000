/*
 * Detail attached to a timeline milestone: an optional reason plus tracking number, carrier and
 * tracking URL that default to empty strings.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeLineMileStoneDetail (
    @Json(name = "reason")
    val reason : String? = null,
    @Json(name = "tracking_number")
    val trackingNumber : String = "",
    @Json(name = "carrier")
    val carrier : String = "",
    @Json(name = "tracking_url")
    val trackingUrl  : String = ""
){

}
