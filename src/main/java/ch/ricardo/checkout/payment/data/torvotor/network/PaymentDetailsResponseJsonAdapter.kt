/*
 * Converts between a JSON object and PaymentDetailsResponse using Moshi's JsonReader and
 * JsonWriter. fromJson walks the keys once and matches each one by index against the options
 * table. It passes each value to a per-type delegate taken from the Moshi instance when the
 * adapter is built. The results sit in nullable locals that are checked only after the object
 * closes. toJson writes the nine keys back in a fixed order through the same delegates. The
 * options table, the when branches and the checks after the loop must stay aligned.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import ch.ricardo.checkout.common.data.order.TransactionMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import payment.PaymentState
import app.checkout.order.PaymentMethod

class PaymentDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDetailsResponse>() {
    /**
     * Key order sets the index selectName returns: order_id is 0 and updated_at is 8, so inserting
     * a key in the middle shifts every later branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_id",
        "seller_id",
        "buyer_id",
        "payment_method",
        "state",
        "psp_response",
        "transaction_method",
        "created_at",
        "updated_at"
    )

    /**
     * One String delegate serves all five string keys, although it is looked up under the name
     * orderId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "orderId"
    )

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(
        PaymentMethod::class.java,
        emptySet(),
        "paymentMethod"
    )

    private val stateAdapter: JsonAdapter<PaymentState> = moshi.adapter(
        PaymentState::class.java,
        emptySet(),
        "state"
    )

    /**
     * Typed as nullable because psp_response is the only optional key; fromJson stores whatever
     * this returns without a null check.
     */
    private val pspResponseAdapter: JsonAdapter<PaymentResponse?> = moshi.adapter(
        PaymentResponse::class.java,
        emptySet(),
        "pspResponse"
    )

    private val transactionMethodAdapter: JsonAdapter<TransactionMethod> = moshi.adapter(
        TransactionMethod::class.java,
        emptySet(),
        "transactionMethod"
    )

    /**
     * Returns a fixed 44-character label, and the buildString capacity equals that length.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(PaymentDetailsResponse)")
    }

    /**
     * Expects the reader to be at the start of an object; it reads the whole object before
     * validating, so an error for a missing key is raised only after endObject.
     */
    override fun fromJson(reader: JsonReader): PaymentDetailsResponse {
        reader.beginObject()
        // Every local starts null, so the checks after the loop can tell an absent key from one
        // that was read; a repeated key simply overwrites the earlier value.
        var orderId: String? = null
        var sellerId: String? = null
        var buyerId: String? = null
        var paymentMethod: PaymentMethod? = null
        var state: PaymentState? = null
        var pspResponse: PaymentResponse? = null
        var transactionMethod: TransactionMethod? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here at once with unexpectedNull,
                // which differs from the missingProperty error raised later for a key that never
                // appears; each required key follows this pattern.
                0 -> {
                    orderId = stringAdapter.fromJson(reader)
                    if (orderId == null) {
                        throw unexpectedNull("orderId", "order_id", reader)
                    }
                }
                1 -> {
                    sellerId = stringAdapter.fromJson(reader)
                    if (sellerId == null) {
                        throw unexpectedNull("sellerId", "seller_id", reader)
                    }
                }
                2 -> {
                    buyerId = stringAdapter.fromJson(reader)
                    if (buyerId == null) {
                        throw unexpectedNull("buyerId", "buyer_id", reader)
                    }
                }
                3 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw unexpectedNull("paymentMethod", "payment_method", reader)
                    }
                }
                4 -> {
                    state = stateAdapter.fromJson(reader)
                    if (state == null) {
                        throw unexpectedNull("state", "state", reader)
                    }
                }
                // With no null check, a JSON null and an omitted psp_response both leave
                // pspResponse null in the built object.
                5 -> pspResponse = pspResponseAdapter.fromJson(reader)
                6 -> {
                    transactionMethod = transactionMethodAdapter.fromJson(reader)
                    if (transactionMethod == null) {
                        throw unexpectedNull("transactionMethod", "transaction_method", reader)
                    }
                }
                7 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw unexpectedNull("createdAt", "created_at", reader)
                    }
                }
                8 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    if (updatedAt == null) {
                        throw unexpectedNull("updatedAt", "updated_at", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the reader would still sit
                    // on the unknown key's value when the loop asks for the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked in declaration order, so an empty object {} reports order_id first; psp_response
        // is not checked because it may be absent.
        if (orderId == null) {
            throw missingProperty("orderId", "order_id", reader)
        }
        if (sellerId == null) {
            throw missingProperty("sellerId", "seller_id", reader)
        }
        if (buyerId == null) {
            throw missingProperty("buyerId", "buyer_id", reader)
        }
        if (paymentMethod == null) {
            throw missingProperty("paymentMethod", "payment_method", reader)
        }
        if (state == null) {
            throw missingProperty("state", "state", reader)
        }
        if (transactionMethod == null) {
            throw missingProperty("transactionMethod", "transaction_method", reader)
        }
        if (createdAt == null) {
            throw missingProperty("createdAt", "created_at", reader)
        }
        if (updatedAt == null) {
            throw missingProperty("updatedAt", "updated_at", reader)
        }
        // All required locals are non-null here, so smart casts pass them straight into the
        // non-nullable constructor parameters.
        return PaymentDetailsResponse(
            orderId = orderId,
            sellerId = sellerId,
            buyerId = buyerId,
            paymentMethod = paymentMethod,
            state = state,
            pspResponse = pspResponse,
            transactionMethod = transactionMethod,
            createdAt = createdAt,
            updatedAt = updatedAt,
        )
    }

    /**
     * A null value throws instead of writing JSON null; callers that need null output wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PaymentDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and each name is followed at
        // once by its value.
        writer.beginObject()
        writer.name("order_id")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("seller_id")
        stringAdapter.toJson(writer, value.sellerId)
        writer.name("buyer_id")
        stringAdapter.toJson(writer, value.buyerId)
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, value.paymentMethod)
        writer.name("state")
        stateAdapter.toJson(writer, value.state)
        writer.name("psp_response")
        pspResponseAdapter.toJson(writer, value.pspResponse)
        writer.name("transaction_method")
        transactionMethodAdapter.toJson(writer, value.transactionMethod)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }
}
