/*
 * Payment options, each read from and written as its uppercase JSON name.
 */
package ch.ricardo.data.models;

import com.squareup.moshi.Json;

public enum PaymentMethod {
    @Json(name = "SEE_DESCRIPTION") DESCRIPTION,
    @Json(name = "POST_BANK_TRANSFER") BANK,
    @Json(name = "CASH") CASH,
}
