/*
 * Moshi adapter converting between a JSON integer and Currency, with null mapping to null both
 * ways.
 */
package ch.ricardo.shared.api.util.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import eh.Currency

class CurrencyAdapter {
    @FromJson
    fun fromJson(json: Int?): Currency? {
        return if (json == null) {
            null
        } else {
            return Currency.instance(json)
        }
    }

    /**
     * A null amount also writes null.
     */
    @ToJson
    fun toJson(currency: Currency?): Int? = currency?.amount?.toInt()
}
