/*
 * Lists bid states; Moshi maps each to the lowercase JSON string in its annotation.
 */
package ch.ricardo.data.models.response.bid;

import com.squareup.moshi.Json;

public enum BidStatus {
    @Json(name = "losing") LOSING,
    @Json(name = "winning") WINNING,
    @Json(name = "cancelled") CANCELLED,
    @Json(name = "validating") VALIDATING,
    @Json(name = "past") PAST
}
