package moneyadapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import money2.Currency as Money

/**
 * Reads and writes a Money value either as a JSON number or as a decimal string, fixed per adapter
 * by isCents. JSON null maps to null in both directions.
 */
class MoneyAdapter(private val isCents: Boolean) : JsonAdapter<Money>() {

    override fun fromJson(reader: JsonReader): Money? =
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token must be consumed, otherwise the reader would stay positioned on it.
            reader.nextNull<Any>()
            null
        } else if (isCents) {
            Money.ofWhole(reader.nextLong())
        } else {
            // nextString also accepts a JSON number, so both "12.50" and 12.50 become the
            // BigDecimal 12.50.
            Money.ofFrancs(reader.nextString().toBigDecimal())
        }

    override fun toJson(writer: JsonWriter, value: Money?) {
        value?.let {
            if (isCents) {
                writer.value(it.cents)
            } else {
                writer.value(it.toFixedString())
            }
        } ?: writer.nullValue()
    }
}
