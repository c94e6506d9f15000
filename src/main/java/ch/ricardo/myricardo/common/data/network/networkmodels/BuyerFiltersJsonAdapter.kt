/*
 * Converts BuyerFilters to and from a JSON object with two maps of counts, seller_nicknames and
 * buyer_statuses. fromJson starts both maps empty and replaces one only when its key holds a
 * non-null map, so an absent key, an explicit null and {} all give an empty map. Reading never
 * throws for a missing key. toJson always writes both keys.
 */
package ch.ricardo.myricardo.common.data.network.networkmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi's adapter for [BuyerFilters] (what its code generation writes for @JsonClass): either count map is empty when its
 * key is absent.
 */
class BuyerFiltersJsonAdapter(moshi: Moshi) : JsonAdapter<BuyerFilters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("seller_nicknames", "buyer_statuses")

    /**
     * One Map<String, Int> adapter serves both keys; "sellerNickNames" is only the name it is
     * requested under.
     */
    private val countsAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Integer::class.java), emptySet(), "sellerNickNames"
    )

    override fun toString(): String = "GeneratedJsonAdapter(BuyerFilters)"

    override fun fromJson(reader: JsonReader): BuyerFilters {
        var sellerNickNames: Map<String, Int> = emptyMap()
        var statuses: Map<String, Int> = emptyMap()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null gives an empty map, not null: {"seller_nicknames":null} reads as an
                // empty map.
                0 -> sellerNickNames = countsAdapter.fromJson(reader) ?: emptyMap()
                1 -> statuses = countsAdapter.fromJson(reader) ?: emptyMap()
                -1 -> {
                    reader.skipName()
                    // Any other key is skipped together with its whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} reads as BuyerFilters(emptyMap(), emptyMap()).
        return BuyerFilters(sellerNickNames, statuses)
    }

    override fun toJson(writer: JsonWriter, value: BuyerFilters?) {
        // A null BuyerFilters throws; wrap the adapter with nullSafe() to write nulls.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("seller_nicknames")
        countsAdapter.toJson(writer, value.sellerNickNames)
        writer.name("buyer_statuses")
        countsAdapter.toJson(writer, value.statuses)
        writer.endObject()
    }
}
