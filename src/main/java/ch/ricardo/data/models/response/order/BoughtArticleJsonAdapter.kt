/*
 * Converts BoughtArticle to and from JSON through Moshi's streaming JsonReader and JsonWriter. The
 * constructor resolves one delegate adapter per value type from the given Moshi, and fromJson and
 * toJson route each of the twelve fields through them. Reading matches keys against a fixed
 * options table by index and collects values into nullable locals. It builds the article only
 * after every key has been seen with a non-null value. Writing emits the same twelve keys in the
 * same order.
 */
package ch.ricardo.data.models.response.order

import app.article2.OfferType
import app.mapper.ArticleStatus
import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money2.Currency as Money
import money.AmountUnit

/**
 * Uses the Moshi instance only to look up delegate adapters in the field initializers and keeps no
 * reference to it afterwards.
 */
class BoughtArticleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BoughtArticle>() {

    /**
     * Positions in this list are the indices selectName returns, so the when branches in fromJson
     * depend on this exact order. Inserting or moving a name shifts every later branch onto the
     * wrong field; for example, "delivery_type" sits at index 4 and is read into shippingType.
     */
    private val options = JsonReader.Options.of(
        "id",
        "title",
        "price",
        "quantity",
        "delivery_type",
        "delivery_price",
        "total_price",
        "main_picture",
        "category_id",
        "condition",
        "offer_type",
        "status"
    )

    /**
     * One String adapter, requested with no qualifiers, serves id, title, imageUrl and categoryId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    /**
     * Requested with the same CurrencyFormat(FRANCS) qualifier the model puts on price,
     * shippingPrice and totalPrice, so Moshi must have an adapter registered for that qualified
     * Money type; all three fields share this instance.
     */
    private val priceAdapter: JsonAdapter<Money> = moshi.adapter(
        Money::class.java,
        setOf(
            CurrencyFormat(format = AmountUnit.FRANCS)
        ),
        "price"
    )
    /**
     * Looked up by the primitive int class and shared by quantity, shippingType and condition.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "quantity"
    )
    /**
     * OfferType and ArticleStatus each get their own unqualified adapter from Moshi.
     */
    private val offerTypeAdapter: JsonAdapter<OfferType> = moshi.adapter(
        OfferType::class.java,
        emptySet(),
        "offerType"
    )
    private val statusAdapter: JsonAdapter<ArticleStatus> = moshi.adapter(
        ArticleStatus::class.java,
        emptySet(),
        "status"
    )

    /**
     * Fields may arrive in any order. Each value lands in a nullable local so that a key that
     * never appears can be detected after the loop. A key whose value is JSON null fails at once,
     * while an absent key fails only after the whole object is read. A repeated key overwrites the
     * earlier value, and the method never returns null despite its declared type.
     */
    override fun fromJson(reader: JsonReader): BoughtArticle? {
        // The reader must be positioned at an object; beginObject fails on any other token.
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var price: Money? = null
        var quantity: Int? = null
        var shippingType: Int? = null
        var shippingPrice: Money? = null
        var totalPrice: Money? = null
        var imageUrl: String? = null
        var categoryId: String? = null
        var condition: Int? = null
        var offerType: OfferType? = null
        var status: ArticleStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for names not in options without consuming them, so
                    // both the name and its value must be skipped here to keep the reader aligned
                    // on the next key; unknown keys are therefore ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // Throws a JsonDataException naming the property and its JSON key, for example
                    // on {"id": null}; every branch below repeats this pattern.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                2 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull(
                            "price",
                            "price",
                            reader
                        )
                    }
                }

                3 -> {
                    quantity = intAdapter.fromJson(reader)
                    if (quantity == null) {
                        throw Util.unexpectedNull(
                            "quantity",
                            "quantity",
                            reader
                        )
                    }
                }

                4 -> {
                    shippingType = intAdapter.fromJson(reader)
                    // Property name and JSON key differ here, so the error reports both
                    // shippingType and delivery_type.
                    if (shippingType == null) {
                        throw Util.unexpectedNull(
                            "shippingType",
                            "delivery_type",
                            reader
                        )
                    }
                }

                5 -> {
                    shippingPrice = priceAdapter.fromJson(reader)
                    if (shippingPrice == null) {
                        throw Util.unexpectedNull(
                            "shippingPrice",
                            "delivery_price",
                            reader
                        )
                    }
                }

                6 -> {
                    totalPrice = priceAdapter.fromJson(reader)
                    if (totalPrice == null) {
                        throw Util.unexpectedNull(
                            "totalPrice",
                            "total_price",
                            reader
                        )
                    }
                }

                7 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull(
                            "imageUrl",
                            "main_picture",
                            reader
                        )
                    }
                }

                8 -> {
                    categoryId = stringAdapter.fromJson(reader)
                    if (categoryId == null) {
                        throw Util.unexpectedNull(
                            "categoryId",
                            "category_id",
                            reader
                        )
                    }
                }

                9 -> {
                    condition = intAdapter.fromJson(reader)
                    if (condition == null) {
                        throw Util.unexpectedNull(
                            "condition",
                            "condition",
                            reader
                        )
                    }
                }

                10 -> {
                    offerType = offerTypeAdapter.fromJson(reader)
                    if (offerType == null) {
                        throw Util.unexpectedNull(
                            "offerType",
                            "offer_type",
                            reader
                        )
                    }
                }

                11 -> {
                    status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status",
                            "status",
                            reader
                        )
                    }
                }
            }
        }
        // Consumes the closing brace so the reader is left just after this object, where a caller
        // reading an enclosing array or object continues.
        reader.endObject()
        // Absent keys are checked in declaration order and only the first one found is reported:
        // an object lacking both quantity and status fails with missingProperty for quantity. When
        // all twelve are present, the smart-cast locals build the article.
        return if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (title == null) {
            throw Util.missingProperty(
                "title",
                "title",
                reader
            )
        } else if (price == null) {
            throw Util.missingProperty(
                "price",
                "price",
                reader
            )
        } else if (quantity == null) {
            throw Util.missingProperty(
                "quantity",
                "quantity",
                reader
            )
        } else if (shippingType == null) {
            throw Util.missingProperty(
                "shippingType",
                "delivery_type",
                reader
            )
        } else if (shippingPrice == null) {
            throw Util.missingProperty(
                "shippingPrice",
                "delivery_price",
                reader
            )
        } else if (totalPrice == null) {
            throw Util.missingProperty(
                "totalPrice",
                "total_price",
                reader
            )
        } else if (imageUrl == null) {
            throw Util.missingProperty(
                "imageUrl",
                "main_picture",
                reader
            )
        } else if (categoryId == null) {
            throw Util.missingProperty(
                "categoryId",
                "category_id",
                reader
            )
        } else if (condition == null) {
            throw Util.missingProperty(
                "condition",
                "condition",
                reader
            )
        } else if (offerType == null) {
            throw Util.missingProperty(
                "offerType",
                "offer_type",
                reader
            )
        } else if (status == null) {
            throw Util.missingProperty(
                "status",
                "status",
                reader
            )
        } else BoughtArticle(
            id = id,
            title = title,
            price = price,
            quantity = quantity,
            shippingType = shippingType,
            shippingPrice = shippingPrice,
            totalPrice = totalPrice,
            imageUrl = imageUrl,
            categoryId = categoryId,
            condition = condition,
            offerType = offerType,
            status = status
        )
    }

    /**
     * Writes every field unconditionally, in the same order and under the same JSON keys as
     * options, so a written article reads back through fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: BoughtArticle?) {
        // A null article is rejected rather than written as JSON null; callers that need null
        // output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        // Prices go through the same qualified Money adapter used for reading, keeping the written
        // amount format consistent with what fromJson expects.
        writer.name("price")
        priceAdapter.toJson(
            writer,
            value_.price
        )
        writer.name("quantity")
        intAdapter.toJson(
            writer,
            value_.quantity
        )
        writer.name("delivery_type")
        intAdapter.toJson(
            writer,
            value_.shippingType
        )
        writer.name("delivery_price")
        priceAdapter.toJson(
            writer,
            value_.shippingPrice
        )
        writer.name("total_price")
        priceAdapter.toJson(
            writer,
            value_.totalPrice
        )
        writer.name("main_picture")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("category_id")
        stringAdapter.toJson(
            writer,
            value_.categoryId
        )
        writer.name("condition")
        intAdapter.toJson(
            writer,
            value_.condition
        )
        writer.name("offer_type")
        offerTypeAdapter.toJson(
            writer,
            value_.offerType
        )
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * The capacity 35 is exact: 21 characters for the prefix, 13 for the class name and 1 for the
     * closing parenthesis, giving GeneratedJsonAdapter(BoughtArticle).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("BoughtArticle")
        append(')')
    }
}
