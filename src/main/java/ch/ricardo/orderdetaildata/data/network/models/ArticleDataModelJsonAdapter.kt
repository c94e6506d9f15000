/*
 * Converts between JSON objects and ArticleDataModel using Moshi's streaming reader and writer.
 * fromJson matches each key against the options table, reads its value with a delegate adapter for
 * that type, and rejects JSON null for non-null properties. An int bitmask records which of the
 * four defaulted properties (seller_nickname, buyer_nickname, cancellation_date, cancelation)
 * appeared. When all four appeared, the primary constructor is called directly. Otherwise the
 * synthetic defaults constructor is looked up by reflection and cached in constructorRef. toJson
 * writes the same 21 keys in options order.
 */
package ch.ricardo.orderdetaildata.data.network.models

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.payment.TransactionMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Every delegate adapter is resolved once from the given Moshi instance when this adapter is
 * built. Building it therefore also resolves the adapters for LegacyShippingOption,
 * OrderStatusUpdates, Cancellation and TransactionMethod.
 */
class ArticleDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDataModel>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the branch numbers in
     * fromJson. Adding or reordering keys means renumbering those branches and the mask bits. The
     * key "cancelation" is matched, and written, with a single l.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_id", "legacy_order", "article_id", "buyer_id", "seller_id",
        "article_title", "image_url", "creation_date", "total_price", "quantity",
        "unit_price", "buyer_has_paid", "shipping_option", "seller_order_status",
        "buyer_order_status", "seller_nickname", "buyer_nickname", "cancellation_date",
        "order_status_updates", "cancelation", "transaction_method"
    )
    /**
     * One String adapter serves every non-null String property. The field name passed here only
     * labels this lookup in Moshi's messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "orderId"
    )
    /**
     * Resolved for the primitive long type and shared by total_price and unit_price.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "totalPrice"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "quantity"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "buyerHasPaid"
    )
    private val shippingOptionAdapter: JsonAdapter<LegacyShippingOption> = moshi.adapter(
        LegacyShippingOption::class.java, emptySet(), "shippingOption"
    )
    /**
     * Kept separate and typed String? because cancellation_date is read without a null check, so a
     * JSON null is accepted as a value.
     */
    private val cancellationDateAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "cancellationDate"
    )
    private val orderStatusUpdatesAdapter: JsonAdapter<OrderStatusUpdates> = moshi.adapter(
        OrderStatusUpdates::class.java, emptySet(), "orderStatusUpdates"
    )
    /**
     * Typed Cancellation? for the same reason as cancellationDateAdapter: an explicit null under
     * "cancelation" is kept rather than rejected.
     */
    private val cancellationAdapter: JsonAdapter<Cancellation?> = moshi.adapter(
        Cancellation::class.java, emptySet(), "cancellation"
    )
    private val transactionMethodAdapter: JsonAdapter<TransactionMethod> = moshi.adapter(
        TransactionMethod::class.java, emptySet(), "transactionMethod"
    )

    @Volatile
    private var constructorRef: Constructor<ArticleDataModel>? = null

    /**
     * Reads exactly one JSON object. If a key repeats, the later value overwrites the earlier one.
     * A JSON null in a non-null property fails immediately through unexpectedNull, and a required
     * key that never appears fails after the object ends through missingProperty.
     */
    override fun fromJson(reader: JsonReader): ArticleDataModel {
        var orderId: String? = null
        var legacyOrderId: String? = null
        var articleId: String? = null
        var buyerId: String? = null
        var sellerId: String? = null
        var articleTitle: String? = null
        var imageUrl: String? = null
        var creationDate: String? = null
        var totalPrice: Long? = null
        var quantity: Int? = null
        var unitPrice: Long? = null
        var buyerHasPaid: Boolean? = null
        var shippingOption: LegacyShippingOption? = null
        var sellerOrderStatus: String? = null
        var buyerOrderStatus: String? = null
        var sellerNickname: String? = null
        var buyerNickname: String? = null
        var cancellationDate: String? = null
        var orderStatusUpdates: OrderStatusUpdates? = null
        var cancellation: Cancellation? = null
        var transactionMethod: TransactionMethod? = null
        // Bit i stands for constructor parameter i, and a set bit tells the defaults constructor
        // to use that parameter's default. Starting from -1 sets every bit, and only branches 15,
        // 16, 17 and 19 clear theirs.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch number is the key's index in options, and -1 means the name is not in
            // the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value unread, so skipValue consumes it, including
                    // any nested object or array, before hasNext is asked again.
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null comes back as null here and is rejected at once. The error
                    // therefore names the key that held null instead of reporting the key as
                    // missing later.
                    orderId = stringAdapter.fromJson(reader)
                    if (orderId == null) {
                        throw unexpectedNull("orderId", "order_id", reader)
                    }
                }

                1 -> {
                    legacyOrderId = stringAdapter.fromJson(reader)
                    if (legacyOrderId == null) {
                        throw unexpectedNull("legacyOrderId", "legacy_order", reader)
                    }
                }

                2 -> {
                    articleId = stringAdapter.fromJson(reader)
                    if (articleId == null) {
                        throw unexpectedNull("articleId", "article_id", reader)
                    }
                }

                3 -> {
                    buyerId = stringAdapter.fromJson(reader)
                    if (buyerId == null) {
                        throw unexpectedNull("buyerId", "buyer_id", reader)
                    }
                }

                4 -> {
                    sellerId = stringAdapter.fromJson(reader)
                    if (sellerId == null) {
                        throw unexpectedNull("sellerId", "seller_id", reader)
                    }
                }

                5 -> {
                    articleTitle = stringAdapter.fromJson(reader)
                    if (articleTitle == null) {
                        throw unexpectedNull("articleTitle", "article_title", reader)
                    }
                }

                6 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw unexpectedNull("imageUrl", "image_url", reader)
                    }
                }

                7 -> {
                    creationDate = stringAdapter.fromJson(reader)
                    if (creationDate == null) {
                        throw unexpectedNull("creationDate", "creation_date", reader)
                    }
                }

                8 -> {
                    totalPrice = longAdapter.fromJson(reader)
                    if (totalPrice == null) {
                        throw unexpectedNull("totalPrice", "total_price", reader)
                    }
                }

                // Read through the primitive int adapter and passed on as the quantity parameter.
                9 -> {
                    quantity = intAdapter.fromJson(reader)
                    if (quantity == null) {
                        throw unexpectedNull("quantity", "quantity", reader)
                    }
                }

                10 -> {
                    unitPrice = longAdapter.fromJson(reader)
                    if (unitPrice == null) {
                        throw unexpectedNull("unitPrice", "unit_price", reader)
                    }
                }

                11 -> {
                    // Only a JSON boolean is expected here, and a null is rejected like the other
                    // required fields.
                    buyerHasPaid = booleanAdapter.fromJson(reader)
                    if (buyerHasPaid == null) {
                        throw unexpectedNull("buyerHasPaid", "buyer_has_paid", reader)
                    }
                }

                12 -> {
                    shippingOption = shippingOptionAdapter.fromJson(reader)
                    if (shippingOption == null) {
                        throw unexpectedNull("shippingOption", "shipping_option", reader)
                    }
                }

                13 -> {
                    sellerOrderStatus = stringAdapter.fromJson(reader)
                    if (sellerOrderStatus == null) {
                        throw unexpectedNull("sellerOrderStatus", "seller_order_status", reader)
                    }
                }

                14 -> {
                    buyerOrderStatus = stringAdapter.fromJson(reader)
                    if (buyerOrderStatus == null) {
                        throw unexpectedNull("buyerOrderStatus", "buyer_order_status", reader)
                    }
                }

                // The bit for sellerNickname, the sixteenth constructor parameter, is bit 15 (1
                // shl 15 = 32768). It is cleared only after the null check passes, so a cleared
                // bit always means a non-null string was read.
                15 -> {
                    sellerNickname = stringAdapter.fromJson(reader)
                    if (sellerNickname == null) {
                        throw unexpectedNull("sellerNickname", "seller_nickname", reader)
                    }
                    // Clear this property's bit so its default value is not used
                    mask = mask and 32768.inv()
                }

                // buyerNickname is parameter index 16, so its bit is 1 shl 16 = 65536, cleared
                // after the null check as for sellerNickname.
                16 -> {
                    buyerNickname = stringAdapter.fromJson(reader)
                    if (buyerNickname == null) {
                        throw unexpectedNull("buyerNickname", "buyer_nickname", reader)
                    }
                    // Clear this property's bit so its default value is not used
                    mask = mask and 65536.inv()
                }

                // There is no null check here, so an explicit JSON null still clears bit 17
                // (131072). null is then passed instead of the constructor's default for
                // cancellation_date.
                17 -> {
                    cancellationDate = cancellationDateAdapter.fromJson(reader)
                    // Clear this property's bit so its default value is not used
                    mask = mask and 131072.inv()
                }

                // This property has no default, so bit 18 (262144) is never cleared and takes no
                // part in the mask comparison. A missing order_status_updates is instead caught by
                // missingProperty after reading.
                18 -> {
                    orderStatusUpdates = orderStatusUpdatesAdapter.fromJson(reader)
                    if (orderStatusUpdates == null) {
                        throw unexpectedNull(
                            "orderStatusUpdates",
                            "order_status_updates",
                            reader
                        )
                    }
                }

                // Bit 19 (524288) is cleared even when the value is JSON null, the same as for
                // cancellation_date.
                19 -> {
                    cancellation = cancellationAdapter.fromJson(reader)
                    // Clear this property's bit so its default value is not used
                    mask = mask and 524288.inv()
                }

                // Required: a null is rejected here, and a missing key is rejected after the loop.
                20 -> {
                    transactionMethod = transactionMethodAdapter.fromJson(reader)
                    if (transactionMethod == null) {
                        throw unexpectedNull(
                            "transactionMethod",
                            "transaction_method",
                            reader
                        )
                    }
                }
            }
        }
        // Reached only once the loop has consumed every member, so all keys present in the object
        // have been seen before any missing-property checks run.
        reader.endObject()

        // -753665 is -1 with bits 15, 16, 17 and 19 cleared: 32768 + 65536 + 131072 + 524288 =
        // 753664, and -1 - 753664 = -753665. Any other value means at least one defaulted key was
        // absent from the JSON.
        if (mask == -753665) { // All properties with default values were present in JSON
            // Each required property is checked in constructor order, so when several are absent
            // the first one in that order is the one reported.
            if (orderId == null) throw missingProperty("orderId", "order_id", reader)
            if (legacyOrderId == null) {
                throw missingProperty("legacyOrderId", "legacy_order", reader)
            }
            if (articleId == null) throw missingProperty("articleId", "article_id", reader)
            if (buyerId == null) throw missingProperty("buyerId", "buyer_id", reader)
            if (sellerId == null) throw missingProperty("sellerId", "seller_id", reader)
            if (articleTitle == null) {
                throw missingProperty("articleTitle", "article_title", reader)
            }
            if (imageUrl == null) throw missingProperty("imageUrl", "image_url", reader)
            if (creationDate == null) {
                throw missingProperty("creationDate", "creation_date", reader)
            }
            if (totalPrice == null) throw missingProperty("totalPrice", "total_price", reader)
            if (quantity == null) throw missingProperty("quantity", "quantity", reader)
            if (unitPrice == null) throw missingProperty("unitPrice", "unit_price", reader)
            if (buyerHasPaid == null) {
                throw missingProperty("buyerHasPaid", "buyer_has_paid", reader)
            }
            if (shippingOption == null) {
                throw missingProperty("shippingOption", "shipping_option", reader)
            }
            if (sellerOrderStatus == null) {
                throw missingProperty("sellerOrderStatus", "seller_order_status", reader)
            }
            if (buyerOrderStatus == null) {
                throw missingProperty("buyerOrderStatus", "buyer_order_status", reader)
            }
            // On this path the mask shows that both nickname keys were read, and their branches
            // rejected null, so these casts succeed.
            val sellerNicknameValue = sellerNickname as String
            val buyerNicknameValue = buyerNickname as String
            if (orderStatusUpdates == null) {
                throw missingProperty("orderStatusUpdates", "order_status_updates", reader)
            }
            if (transactionMethod == null) {
                throw missingProperty("transactionMethod", "transaction_method", reader)
            }
            // A plain constructor call with no reflection. Every argument is a value taken from
            // the JSON, including any explicit nulls for cancellationDate and cancellation.
            return ArticleDataModel(
                orderId = orderId,
                legacyOrderId = legacyOrderId,
                articleId = articleId,
                buyerId = buyerId,
                sellerId = sellerId,
                articleTitle = articleTitle,
                imageUrl = imageUrl,
                creationDate = creationDate,
                totalPrice = totalPrice,
                quantity = quantity,
                unitPrice = unitPrice,
                buyerHasPaid = buyerHasPaid,
                shippingOption = shippingOption,
                sellerOrderStatus = sellerOrderStatus,
                buyerOrderStatus = buyerOrderStatus,
                sellerNickname = sellerNicknameValue,
                buyerNickname = buyerNicknameValue,
                cancellationDate = cancellationDate,
                orderStatusUpdates = orderStatusUpdates,
                cancellation = cancellation,
                transactionMethod = transactionMethod
            )
        } else { // Reflection fallback so the constructor applies defaults for properties missing from JSON
            // Reading the volatile field into a local means it is read once per call.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This is Kotlin's synthetic constructor for default arguments. It takes the 21
                // declared parameters, then one Int mask per 32 parameters (one here), then a
                // DefaultConstructorMarker. The parameter types must match ArticleDataModel's
                // constructor exactly, or getDeclaredConstructor throws.
                localConstructor = ArticleDataModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, LegacyShippingOption::class.java, String::class.java,
                    String::class.java, // buyerOrderStatus
                    String::class.java, // sellerNickname
                    String::class.java, // buyerNickname
                    String::class.java, // cancellationDate (nullable)
                    OrderStatusUpdates::class.java,
                    Cancellation::class.java, // cancellation (nullable)
                    TransactionMethod::class.java,
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // Null checks for non-nullable fields when using reflection path as well
            if (orderId == null) throw missingProperty("orderId", "order_id", reader)
            if (legacyOrderId == null) {
                throw missingProperty("legacyOrderId", "legacy_order", reader)
            }
            if (articleId == null) throw missingProperty("articleId", "article_id", reader)
            if (buyerId == null) throw missingProperty("buyerId", "buyer_id", reader)
            if (sellerId == null) throw missingProperty("sellerId", "seller_id", reader)
            if (articleTitle == null) {
                throw missingProperty("articleTitle", "article_title", reader)
            }
            if (imageUrl == null) throw missingProperty("imageUrl", "image_url", reader)
            if (creationDate == null) {
                throw missingProperty("creationDate", "creation_date", reader)
            }
            if (totalPrice == null) throw missingProperty("totalPrice", "total_price", reader)
            if (quantity == null) throw missingProperty("quantity", "quantity", reader)
            if (unitPrice == null) throw missingProperty("unitPrice", "unit_price", reader)
            if (buyerHasPaid == null) {
                throw missingProperty("buyerHasPaid", "buyer_has_paid", reader)
            }
            if (shippingOption == null) {
                throw missingProperty("shippingOption", "shipping_option", reader)
            }
            if (sellerOrderStatus == null) {
                throw missingProperty("sellerOrderStatus", "seller_order_status", reader)
            }
            if (buyerOrderStatus == null) {
                throw missingProperty("buyerOrderStatus", "buyer_order_status", reader)
            }
            if (orderStatusUpdates == null) {
                throw missingProperty("orderStatusUpdates", "order_status_updates", reader)
            }
            if (transactionMethod == null) {
                throw missingProperty("transactionMethod", "transaction_method", reader)
            }
            // Boxed Long, Int and Boolean values are unboxed by reflection into the primitive
            // parameters. Nicknames, cancellationDate and cancellation may still be null here. For
            // each of those whose mask bit is set, the constructor evaluates its default instead
            // of using the passed value.
            val result = localConstructor.newInstance(
                orderId, legacyOrderId, articleId, buyerId, sellerId,
                articleTitle, imageUrl, creationDate, totalPrice, quantity,
                unitPrice, buyerHasPaid,
                shippingOption,
                sellerOrderStatus,
                buyerOrderStatus,
                sellerNickname, // Pass potentially null values
                buyerNickname,
                cancellationDate,
                orderStatusUpdates,
                cancellation,
                transactionMethod,
                mask,
                null // DefaultConstructorMarker
            )
            // Exceptions thrown inside the constructor arrive wrapped by newInstance rather than
            // as themselves.
            return result
        }
    }

    /**
     * Writes all 21 properties under the keys fromJson reads, in options order. Whether a null
     * cancellation_date or cancelation appears in the output depends on the writer's null
     * serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleDataModel?) {
        // A null model is refused outright, and allowing null requires wrapping this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("legacy_order")
        stringAdapter.toJson(writer, value_.legacyOrderId)
        writer.name("article_id")
        stringAdapter.toJson(writer, value_.articleId)
        writer.name("buyer_id")
        stringAdapter.toJson(writer, value_.buyerId)
        writer.name("seller_id")
        stringAdapter.toJson(writer, value_.sellerId)
        writer.name("article_title")
        stringAdapter.toJson(writer, value_.articleTitle)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("creation_date")
        stringAdapter.toJson(writer, value_.creationDate)
        writer.name("total_price")
        longAdapter.toJson(writer, value_.totalPrice)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("unit_price")
        longAdapter.toJson(writer, value_.unitPrice)
        writer.name("buyer_has_paid")
        booleanAdapter.toJson(writer, value_.buyerHasPaid)
        writer.name("shipping_option")
        shippingOptionAdapter.toJson(writer, value_.shippingOption)
        writer.name("seller_order_status")
        stringAdapter.toJson(writer, value_.sellerOrderStatus)
        writer.name("buyer_order_status")
        stringAdapter.toJson(writer, value_.buyerOrderStatus)
        writer.name("seller_nickname")
        // Both nicknames go through the non-null String adapter, matching the non-null checks
        // applied when reading.
        stringAdapter.toJson(writer, value_.sellerNickname)
        writer.name("buyer_nickname")
        stringAdapter.toJson(writer, value_.buyerNickname)
        writer.name("cancellation_date")
        cancellationDateAdapter.toJson(writer, value_.cancellationDate)
        writer.name("order_status_updates")
        orderStatusUpdatesAdapter.toJson(writer, value_.orderStatusUpdates)
        // Written as "cancelation", the same spelling options matches on read, so this key
        // round-trips.
        writer.name("cancelation")
        cancellationAdapter.toJson(writer, value_.cancellation)
        writer.name("transaction_method")
        transactionMethodAdapter.toJson(writer, value_.transactionMethod)
        writer.endObject()
    }

    /**
     * Identifies this adapter as generated for ArticleDataModel when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ArticleDataModel)"
}
