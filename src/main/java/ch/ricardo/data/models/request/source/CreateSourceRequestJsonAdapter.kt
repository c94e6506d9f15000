/*
 * Reads and writes CreateSourceRequest as a flat JSON object of eight keys. Nothing here is
 * required. Reading copies each recognised value, null included, into a local and builds the
 * object from whatever was seen. Writing names all eight keys in a fixed order.
 */
package ch.ricardo.data.models.request.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateSourceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateSourceRequest>() {
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "source_type",
        "card_id",
        "order_id",
        "amount",
        "return_url",
        "buyer_id",
        "offer_id"
    )

    /**
     * Declared nullable so that a decoded JSON null is assigned straight into a field without a
     * check.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType asks for the boxed java.lang.Double adapter, not primitive double, so null is
     * allowed. For example, "amount": 12.5 yields 12.5 and "amount": null yields null.
     */
    val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): CreateSourceRequest  {
        var id: String? = null
        var sourceType: String? = null
        var cardId: String? = null
        var orderId: String? = null
        var amount: Double? = null
        var returnUrl: String? = null
        var buyerId: String? = null
        var offerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // No branch throws. An absent key and an explicit null both leave the field null, so
            // an empty object {} gives an instance with all eight fields null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> sourceType = stringAdapter.fromJson(reader)
                2 -> cardId = stringAdapter.fromJson(reader)
                3 -> orderId = stringAdapter.fromJson(reader)
                4 -> amount = doubleAdapter.fromJson(reader)
                5 -> returnUrl = stringAdapter.fromJson(reader)
                6 -> buyerId = stringAdapter.fromJson(reader)
                7 -> offerId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CreateSourceRequest(
            id = id,
            sourceType = sourceType,
            cardId = cardId,
            orderId = orderId,
            amount = amount,
            returnUrl = returnUrl,
            buyerId = buyerId,
            offerId = offerId
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateSourceRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("source_type")
        stringAdapter.toJson(writer, value.sourceType)
        writer.name("card_id")
        stringAdapter.toJson(writer, value.cardId)
        writer.name("order_id")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("amount")
        // A null amount is written through the same adapter path as a null string.
        doubleAdapter.toJson(writer, value.amount)
        writer.name("return_url")
        stringAdapter.toJson(writer, value.returnUrl)
        writer.name("buyer_id")
        stringAdapter.toJson(writer, value.buyerId)
        writer.name("offer_id")
        stringAdapter.toJson(writer, value.offerId)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(CreateSourceRequest)") }
}
