/*
 * Converts OrderTimelineModel to and from a JSON object with the keys "order" and "overview",
 * passing each value to the Moshi adapter for ArticleDataModel or OrderOverviewModel. Both keys
 * are required. A JSON null fails as soon as that key is read, and an absent key fails after the
 * object ends. Unknown keys are skipped, and writing always emits both keys in order.
 */
package ch.ricardo.orderdetaildata.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OrderTimelineModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderTimelineModel>() {
    /**
     * Index 0 selects "order" and index 1 selects "overview" in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order", "overview")

    private val articleDataModelAdapter: JsonAdapter<ArticleDataModel> =
            moshi.adapter(ArticleDataModel::class.java, emptySet(), "order")

    private val orderOverviewModelAdapter: JsonAdapter<OrderOverviewModel> =
            moshi.adapter(OrderOverviewModel::class.java, emptySet(), "overview")

    public override fun fromJson(reader: JsonReader): OrderTimelineModel {
        var order: ArticleDataModel? = null
        var overview: OrderOverviewModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch overwrites on a repeated key, so the last occurrence wins.
                0 -> order = articleDataModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("order", "order", reader)
                1 -> overview = orderOverviewModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("overview", "overview", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"order": {...}} alone gets through the loop but fails here with
        // missingProperty for overview.
        return OrderTimelineModel(
                order = order ?: throw Util.missingProperty("order", "order", reader),
                overview = overview ?: throw Util.missingProperty("overview", "overview", reader)
                )
    }

    public override fun toJson(writer: JsonWriter, model: OrderTimelineModel?) {
        // A null model is rejected; wrapping the adapter with nullSafe() writes JSON null instead.
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("order")
        articleDataModelAdapter.toJson(writer, model.order)
        writer.name("overview")
        orderOverviewModelAdapter.toJson(writer, model.overview)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OrderTimelineModel").append(')')
    }
}
