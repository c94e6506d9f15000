/*
 * Reads and writes PaymentOptionsResponse as a JSON object with Moshi. fromJson walks the object's
 * keys, matches each against a fixed name list and hands its value to a nested adapter, recording
 * in a bit mask whether delivery_methods was seen. When it was, the primary constructor is called;
 * otherwise a reflective constructor that fills in the default empty map is looked up once and
 * cached in constructorRef. toJson writes all four keys in the same fixed order.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.checkout.common.data.order.SecuredTransactionFeeResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentOptionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentOptionsResponse>() {
    /**
     * Index order matters: selectName returns 0 to 3 for these names, matching the branches in
     * fromJson, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("offer_id", "seller_id", "secured_transaction_fee", "delivery_methods")

    /**
     * This String adapter serves both offer_id and seller_id.
     */
    private val articleIdAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "articleId"
    )

    private val securedTransactionFeeAdapter: JsonAdapter<SecuredTransactionFeeResponse> =
        moshi.adapter<SecuredTransactionFeeResponse>(
            SecuredTransactionFeeResponse::class.java,
            emptySet(),
            "securedTransactionFeeModel"
        )

    private val deliveryMethodsAdapter: JsonAdapter<Map<String, DeliveryMethod>> =
        moshi.adapter<Map<String, DeliveryMethod>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                DeliveryMethod::class.java
            ),
            emptySet(),
            "deliveryMethods"
        )

    /**
     * Filled on first use; concurrent first calls may each look the constructor up, and whichever
     * result is stored works the same.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentOptionsResponse>? = null

    override fun fromJson(reader: JsonReader): PaymentOptionsResponse {
        var articleId: String? = null
        var sellerId: String? = null
        var securedTransactionFeeModel: SecuredTransactionFeeResponse? = null
        var deliveryMethods: Map<String, DeliveryMethod>? = null
        // Starts with all bits set; bit 3 (value 8) stands for deliveryMethods, the fourth
        // constructor parameter, and is cleared once that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins; an
            // explicit JSON null for any of the four keys throws at once.
            when (reader.selectName(this.options)) {
                0 -> {
                    articleId = articleIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleId", "offer_id", reader)
                }

                1 -> {
                    sellerId = articleIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sellerId", "seller_id", reader)
                }

                2 -> {
                    securedTransactionFeeModel = securedTransactionFeeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "securedTransactionFeeModel",
                            "secured_transaction_fee",
                            reader
                        )
                }

                3 -> {
                    deliveryMethods = deliveryMethodsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deliveryMethods",
                            "delivery_methods",
                            reader
                        )
                    // Example: -1 and ~8 gives ~8 (binary ...11110111), which the check after the
                    // loop reads as delivery_methods being present.
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Keys outside the four names are skipped together with their value, so extra
                    // fields in the response don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<PaymentOptionsResponse>? =
            constructorRef
        // All defaulted properties were read, so the primary constructor can be used directly
        val result: PaymentOptionsResponse = if (mask0 == 8.inv()) {
            // Here deliveryMethods was assigned a non-null map, so the cast holds; a missing
            // required key throws missingProperty instead.
            PaymentOptionsResponse(
                articleId = articleId
                    ?: throw Util.missingProperty("articleId", "offer_id", reader),
                sellerId = sellerId
                    ?: throw Util.missingProperty("sellerId", "seller_id", reader),
                securedTransactionFeeModel = securedTransactionFeeModel
                    ?: throw Util.missingProperty(
                        "securedTransactionFeeModel",
                        "secured_transaction_fee",
                        reader
                    ),
                deliveryMethods = deliveryMethods as Map<String, DeliveryMethod>
            )
        } else {
            // Reached only when delivery_methods was absent; mask0 is still -1, and the synthetic
            // constructor reads bit 3 to substitute emptyMap().
            val localConstructor0 = localConstructor
                ?: PaymentOptionsResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    SecuredTransactionFeeResponse::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The trailing null fills the default-constructor marker parameter; deliveryMethods is
            // passed as null because the mask says to replace it with the default.
            localConstructor0.newInstance(
                articleId ?: throw Util.missingProperty("articleId", "offer_id", reader),
                sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
                securedTransactionFeeModel ?: throw Util.missingProperty(
                    "securedTransactionFeeModel",
                    "secured_transaction_fee",
                    reader
                ),
                deliveryMethods,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * Writes every property, including an empty delivery map, so the output always carries all
     * four keys; a null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentOptionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer_id")
        articleIdAdapter.toJson(writer, value_.articleId)
        writer.name("seller_id")
        articleIdAdapter.toJson(writer, value_.sellerId)
        writer.name("secured_transaction_fee")
        securedTransactionFeeAdapter.toJson(writer, value_.securedTransactionFeeModel)
        writer.name("delivery_methods")
        deliveryMethodsAdapter.toJson(writer, value_.deliveryMethods)
        writer.endObject()
    }

    /**
     * 44 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PaymentOptionsResponse").append(')')
    }
}
