/*
 * Moshi adapter converting BigDecimal to and from its decimal string form, so "12.50" keeps its
 * scale.
 */
package ch.ricardo.shared.api.util.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter {
    @FromJson
    fun fromJson(string: String): BigDecimal {
        return BigDecimal(string)
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }
}
