/*
 * Converts an ArticleDataModel to and from JSON with Moshi, mapping snake_case keys onto
 * constructor parameters. fromJson reads the object key by key into local nullable variables and
 * hands each value to one of the per-type adapters created in the constructor. It then checks the
 * required fields and builds the model. A bit mask records which of the three defaulted parameters
 * (seller_nickname, buyer_nickname, cancellation_date) were read. If all three were read, the
 * normal constructor is called; otherwise Kotlin's synthetic defaults constructor is found by
 * reflection, cached in a volatile field and called with the mask. toJson writes every property
 * back under the same keys.
 */
package ch.ricardo.orderdetaildata.data.network

import ch.ricardo.shared.data.models.ShippingOption

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * The Moshi instance is only used here to look up the delegate adapters and is not stored.
 */
class ArticleDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDataModel>() {

    /**
     * The order of these keys is the contract with fromJson. selectName returns the index of the
     * matched key, and each index is handled by the branch with the same number. Adding or
     * reordering keys means changing both places together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_id", "article_id", "buyer_id", "seller_id", "article_title", "image_url", "creation_date", "total_price", "quantity", "unit_price", "buyer_has_paid", "shipping_option", "seller_order_status", "buyer_order_status", "seller_nickname", "buyer_nickname", "cancellation_date", "order_status_updates")

    /**
     * One adapter serves every non-null String field. A null result is rejected at each call site,
     * not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderId")

    /**
     * Shared by total_price and unit_price, which are both read as Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "totalPrice")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "buyerHasPaid")

    private val shippingOptionAdapter: JsonAdapter<ShippingOption> = moshi.adapter(ShippingOption::class.java, emptySet(), "shippingOption")

    /**
     * This adapter reads the same String type as stringAdapter but is typed as nullable. That
     * makes cancellation_date the one field whose JSON null is kept instead of raising an error.
     */
    private val cancellationDateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cancellationDate")

    private val orderStatusUpdatesAdapter: JsonAdapter<OrderStatusUpdates> = moshi.adapter(OrderStatusUpdates::class.java, emptySet(), "orderStatusUpdates")

    @Volatile
    private var constructorRef: Constructor<ArticleDataModel>? = null

    /**
     * Returns a fixed label naming the handled type in place of the default object string.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ArticleDataModel)"

    /**
     * A key present with a null value throws unexpectedNull at once, except cancellation_date. A
     * required key that is never seen throws missingProperty after the object closes. A repeated
     * key keeps its last value, because the local variable is simply reassigned.
     */
    override fun fromJson(reader: JsonReader): ArticleDataModel {
        var orderId: String? = null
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
        var shippingOption: ShippingOption? = null
        var sellerOrderStatus: String? = null
        var buyerOrderStatus: String? = null
        var sellerNickname: String? = null
        var buyerNickname: String? = null
        var cancellationDate: String? = null
        var orderStatusUpdates: OrderStatusUpdates? = null
        // Starts with all 32 bits set. Bits 14, 15 and 16 match the zero-based positions of
        // sellerNickname, buyerNickname and cancellationDate among the constructor parameters.
        // Each of those bits is cleared when its key is read, so a bit still set means "use the
        // default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Gives the index of the key within options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so the name and then its value
                    // are both skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "order_id", reader)
                1 -> articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId", "article_id", reader)
                2 -> buyerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerId", "buyer_id", reader)
                3 -> sellerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerId", "seller_id", reader)
                4 -> articleTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleTitle", "article_title", reader)
                5 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                6 -> creationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate", "creation_date", reader)
                7 -> totalPrice = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPrice", "total_price", reader)
                8 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                9 -> unitPrice = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitPrice", "unit_price", reader)
                10 -> buyerHasPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerHasPaid", "buyer_has_paid", reader)
                11 -> shippingOption = shippingOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shippingOption", "shipping_option", reader)
                12 -> sellerOrderStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerOrderStatus", "seller_order_status", reader)
                13 -> buyerOrderStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerOrderStatus", "buyer_order_status", reader)
                14 -> {
                    sellerNickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerNickname", "seller_nickname", reader)
                    // Example: reading seller_nickname takes mask0 from -1 (0xffffffff) to
                    // 0xffffbfff.
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    buyerNickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerNickname", "buyer_nickname", reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    // There is no null check here. An explicit JSON null is stored and still
                    // clears bit 16, so the model gets null rather than its default.
                    cancellationDate = cancellationDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                // Unlike the three fields above, this field has no mask bit, so it is required.
                17 -> orderStatusUpdates = orderStatusUpdatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderStatusUpdates", "order_status_updates", reader)
            }
        }
        // Required fields are checked only after the whole object has been read, so a missing key
        // is reported only after the object closes.
        reader.endObject()
        // All parameters with default values were present, so the primary constructor can be used
        if (mask0 == 0xfffe3fff.toInt()) {
            // Reached only when mask0 equals 0xfffe3fff, meaning bits 14 to 16 are all cleared.
            // That means both nicknames were assigned when read and already passed the null check
            // there, which is why the casts to String take those values as they are.
            return ArticleDataModel(
                orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
                articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
                buyerId = buyerId ?: throw Util.missingProperty("buyerId", "buyer_id", reader),
                sellerId = sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
                articleTitle = articleTitle ?: throw Util.missingProperty("articleTitle", "article_title", reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                creationDate = creationDate ?: throw Util.missingProperty("creationDate", "creation_date", reader),
                totalPrice = totalPrice ?: throw Util.missingProperty("totalPrice", "total_price", reader),
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                unitPrice = unitPrice ?: throw Util.missingProperty("unitPrice", "unit_price", reader),
                buyerHasPaid = buyerHasPaid ?: throw Util.missingProperty("buyerHasPaid", "buyer_has_paid", reader),
                shippingOption = shippingOption ?: throw Util.missingProperty("shippingOption", "shipping_option", reader),
                sellerOrderStatus = sellerOrderStatus ?: throw Util.missingProperty("sellerOrderStatus", "seller_order_status", reader),
                buyerOrderStatus = buyerOrderStatus ?: throw Util.missingProperty("buyerOrderStatus", "buyer_order_status", reader),
                sellerNickname = sellerNickname as String,
                buyerNickname = buyerNickname as String,
                cancellationDate = cancellationDate,
                orderStatusUpdates = orderStatusUpdates ?: throw Util.missingProperty("orderStatusUpdates", "order_status_updates", reader)
            )
        } else {
            // Some defaulted parameters are missing: use the synthetic defaults constructor with the mask
            val constructorRef = this.constructorRef
                ?: ArticleDataModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    ShippingOption::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    OrderStatusUpdates::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: with both nicknames present but no cancellation_date, mask0 is 0xffff3fff.
            // Bit 16 stays set, so the defaults constructor uses the model's own default for
            // cancellationDate and takes the other arguments as passed. The same applies to a
            // missing nickname, whose null is passed in but replaced by its default. The lookup
            // above must list the parameter types exactly: primitive types for the non-null Long,
            // Int and Boolean, then the Int mask and the marker class. The trailing null fills
            // that marker slot.
            return constructorRef.newInstance(
                orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
                articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
                buyerId ?: throw Util.missingProperty("buyerId", "buyer_id", reader),
                sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
                articleTitle ?: throw Util.missingProperty("articleTitle", "article_title", reader),
                imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                creationDate ?: throw Util.missingProperty("creationDate", "creation_date", reader),
                totalPrice ?: throw Util.missingProperty("totalPrice", "total_price", reader),
                quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                unitPrice ?: throw Util.missingProperty("unitPrice", "unit_price", reader),
                buyerHasPaid ?: throw Util.missingProperty("buyerHasPaid", "buyer_has_paid", reader),
                shippingOption ?: throw Util.missingProperty("shippingOption", "shipping_option", reader),
                sellerOrderStatus ?: throw Util.missingProperty("sellerOrderStatus", "seller_order_status", reader),
                buyerOrderStatus ?: throw Util.missingProperty("buyerOrderStatus", "buyer_order_status", reader),
                sellerNickname,
                buyerNickname,
                cancellationDate,
                orderStatusUpdates ?: throw Util.missingProperty("orderStatusUpdates", "order_status_updates", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes all 18 keys in the same order as options, each through the same adapter that reads
     * it.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleDataModel?) {
        if (value_ == null) {
            // A null model is rejected here; wrapping this adapter with nullSafe() is the way to
            // write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        stringAdapter.toJson(writer, value_.orderId)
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
        stringAdapter.toJson(writer, value_.sellerNickname)
        writer.name("buyer_nickname")
        stringAdapter.toJson(writer, value_.buyerNickname)
        writer.name("cancellation_date")
        // cancellationDate may be null, which is why it goes through the nullable adapter.
        cancellationDateAdapter.toJson(writer, value_.cancellationDate)
        writer.name("order_status_updates")
        orderStatusUpdatesAdapter.toJson(writer, value_.orderStatusUpdates)
        // Closes the object opened by beginObject. No keys other than the 18 above are ever
        // written.
        writer.endObject()
    }
}
