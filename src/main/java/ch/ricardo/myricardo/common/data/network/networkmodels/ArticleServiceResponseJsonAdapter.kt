/*
 * Converts ArticleServiceResponse to and from JSON with Moshi. fromJson matches keys by index
 * against a fixed name table and hands each value to a per-type adapter built once in the
 * constructor. It also records in a bit mask which optional filter keys appeared. A required value
 * that is missing or null raises a Moshi error. With both filter keys present it calls the primary
 * constructor; otherwise it looks up the Kotlin defaults constructor by reflection and caches it.
 * toJson writes all six keys in a fixed order.
 */
package ch.ricardo.myricardo.common.data.network.networkmodels

import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleServiceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleServiceResponse>() {
    /**
     * The index order here is what selectName returns and must match the when branches in
     * fromJson: 0 limit, 1 offset, 2 orders, 3 total_count, 4 and 5 the filters.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "limit",
            "offset",
            "orders",
            "total_count",
            "buyer_filters_count",
            "seller_filters_count",
        )

    /**
     * One primitive Int adapter serves limit, offset and total.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "limit")

    private val ordersAdapter: JsonAdapter<List<ArticleDataModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ArticleDataModel::class.java),
            emptySet(),
            "orders",
        )

    private val buyerFiltersAdapter: JsonAdapter<BuyerFilters?> =
        moshi.adapter(BuyerFilters::class.java, emptySet(), "buyerFilters")

    private val sellerFiltersAdapter: JsonAdapter<SellerFilters?> =
        moshi.adapter(SellerFilters::class.java, emptySet(), "sellerFilters")

    /**
     * The defaults constructor is looked up on the first fromJson call that lacks a filter key; it
     * is volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructor: Constructor<ArticleServiceResponse>? = null

    override fun fromJson(reader: JsonReader): ArticleServiceResponse {
        var limit: Int? = null
        var offset: Int? = null
        var orders: List<ArticleDataModel>? = null
        var total: Int? = null
        var buyerFilters: BuyerFilters? = null
        var sellerFilters: SellerFilters? = null
        // All bits start set, meaning "use the default"; branches 4 and 5 clear bits 0x10 and 0x20
        // when those keys appear.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A required value that is present but null fails at once with unexpectedNull;
                    // a missing one is only caught after endObject.
                    limit =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("limit", "limit", reader)
                }

                1 -> {
                    offset =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("offset", "offset", reader)
                }

                2 -> {
                    orders =
                        ordersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("orders", "orders", reader)
                }

                3 -> {
                    // The JSON name total_count maps to the property total, so the error names
                    // both.
                    total =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("total", "total_count", reader)
                }

                4 -> {
                    // A JSON null is accepted here, and the key still counts as present.
                    buyerFilters = buyerFiltersAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    sellerFilters = sellerFiltersAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Both optional properties present: no defaults needed
        if (mask == -49) {
            // A required value missing from the object throws missingProperty, naming the property
            // and its JSON key.
            return ArticleServiceResponse(
                limit =
                    limit
                        ?: throw Util.missingProperty("limit", "limit", reader),
                offset =
                    offset
                        ?: throw Util.missingProperty("offset", "offset", reader),
                orders =
                    orders
                        ?: throw Util.missingProperty("orders", "orders", reader),
                total =
                    total
                        ?: throw Util.missingProperty("total", "total_count", reader),
                buyerFilters = buyerFilters,
                sellerFilters = sellerFilters,
            )
        } else {
            // Synthetic defaults constructor fills in the properties whose mask bits are still set
            val localConstructor: Constructor<ArticleServiceResponse> =
                this.constructor ?: ArticleServiceResponse::class
                    .java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        BuyerFilters::class.java,
                        SellerFilters::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                    .also { this.constructor = it }
            // The arguments follow the synthetic signature: the six properties, then the mask,
            // then null for the marker slot.
            return localConstructor.newInstance(
                limit ?: throw Util.missingProperty("limit", "limit", reader),
                offset ?: throw Util.missingProperty("offset", "offset", reader),
                orders ?: throw Util.missingProperty("orders", "orders", reader),
                total ?: throw Util.missingProperty("total", "total_count", reader),
                buyerFilters,
                sellerFilters,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ArticleServiceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.name("orders")
        ordersAdapter.toJson(writer, value.orders)
        writer.name("total_count")
        intAdapter.toJson(writer, value.total)
        // Both filter keys are written even when the property is null, leaving the value to the
        // filter adapter.
        writer.name("buyer_filters_count")
        buyerFiltersAdapter.toJson(writer, value.buyerFilters)
        writer.name("seller_filters_count")
        sellerFiltersAdapter.toJson(writer, value.sellerFilters)
        writer.endObject()
    }

    /**
     * The capacity of 44 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(ArticleServiceResponse)") }
}
