/*
 * Moshi adapter methods that convert a JSON string to a BigDecimal and back.
 */
package ch.ricardo.data.api.util.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter {

    @FromJson
    fun fromJson(string: String): BigDecimal {
        // Throws NumberFormatException for text that is not a valid decimal.
        return BigDecimal(string)
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }
}
