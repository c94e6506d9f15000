package ch.ricardo.myricardo.common.data.network.networkmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi's adapter for [SellerFilters] (what its code generation writes for @JsonClass): either count map is empty when its
 * key is absent.
 */
class SellerFiltersJsonAdapter(moshi: Moshi) : JsonAdapter<SellerFilters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("buyer_nicknames", "seller_statuses")

    private val countsAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Integer::class.java), emptySet(), "buyerNickNames"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SellerFilters)"

    override fun fromJson(reader: JsonReader): SellerFilters {
        var buyerNickNames: Map<String, Int> = emptyMap()
        var statuses: Map<String, Int> = emptyMap()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> buyerNickNames = countsAdapter.fromJson(reader) ?: emptyMap()
                1 -> statuses = countsAdapter.fromJson(reader) ?: emptyMap()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SellerFilters(buyerNickNames, statuses)
    }

    override fun toJson(writer: JsonWriter, value: SellerFilters?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("buyer_nicknames")
        countsAdapter.toJson(writer, value.buyerNickNames)
        writer.name("seller_statuses")
        countsAdapter.toJson(writer, value.statuses)
        writer.endObject()
    }
}
