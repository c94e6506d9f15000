/*
 * Converts CreatePriceOfferRequest to and from a JSON object with the keys article_id,
 * price_in_cents and delivery. The constructor gets one delegate adapter per field type from
 * Moshi, and fromJson and toJson then reuse those adapters. Reading stores each field in a
 * nullable local, skips unknown keys and builds the object only after the whole JSON object has
 * been read, so a missing key fails at the end. Writing emits the three keys in a fixed order.
 */
package ch.ricardo.data.models.request.priceOffer

import ch.ricardo.data.models.request.checkout.DeliveryOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "unused",
    "KotlinRedundantDiagnosticSuppress",
    "UnnecessaryOptInAnnotation",
    "ClassName",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "RemoveRedundantQualifierName",
    "UNUSED_EXPRESSION",
    "UNCHECKED_CAST",
    "MemberVisibilityCanBePrivate",
    "CAST_NEVER_SUCCEEDS",
        )
public class CreatePriceOfferRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<CreatePriceOfferRequest>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * these strings must be matched in the when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("article_id", "price_in_cents", "delivery")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "articleId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "price")

    private val deliveryOptionAdapter: JsonAdapter<DeliveryOption> =
            moshi.adapter(DeliveryOption::class.java, emptySet(), "deliveryOption")

    public override fun fromJson(reader: JsonReader): CreatePriceOfferRequest {
        var articleId: String? = null
        var price: Long? = null
        var deliveryOption: DeliveryOption? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here, which is a separate error
                // from the missing-key error raised after the loop.
                0 -> articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId",
                    "article_id", reader)
                1 -> price = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                    "price_in_cents", reader)
                2 -> deliveryOption = deliveryOptionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deliveryOption", "delivery", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, including nested objects and arrays, so the next
                    // hasNext call starts at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins. Example:
        // {"article_id":"a","price_in_cents":150} gets through the loop, then throws
        // missingProperty for deliveryOption here.
        return CreatePriceOfferRequest(
                articleId = articleId ?: throw Util.missingProperty("articleId", "article_id",
            reader),
                price = price ?: throw Util.missingProperty("price", "price_in_cents", reader),
                deliveryOption = deliveryOption ?: throw Util.missingProperty("deliveryOption",
            "delivery", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CreatePriceOfferRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article_id")
        stringAdapter.toJson(writer, value_.articleId)
        writer.name("price_in_cents")
        longAdapter.toJson(writer, value_.price)
        writer.name("delivery")
        deliveryOptionAdapter.toJson(writer, value_.deliveryOption)
        writer.endObject()
    }

    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("CreatePriceOfferRequest").append(')') }
}
