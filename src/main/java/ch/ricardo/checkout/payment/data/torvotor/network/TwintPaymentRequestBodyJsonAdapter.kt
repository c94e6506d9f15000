/*
 * Converts TwintPaymentRequestBody to and from a JSON object with the keys buyer_id and
 * return_url. Reading walks the object once and matches each key against a fixed option list. It
 * builds the value only after the object closes, so both keys must be present and non-null.
 * Writing always emits both keys in that order, and one String adapter serves both fields.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class TwintPaymentRequestBodyJsonAdapter(moshi: Moshi): JsonAdapter<TwintPaymentRequestBody>() {
    /**
     * Key order here fixes the indices selectName returns: 0 is buyer_id and 1 is return_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "buyer_id",
        "return_url"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "userId")

    /**
     * Capacity 45 matches the output exactly: a 21-character prefix, the 23-character class name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TwintPaymentRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ch.ricardo.checkout.payment.data.torvotor.network.TwintPaymentRequestBody {
        var userId: String? = null
        var returnUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated key overwrites the earlier value, while an explicit null fails at
                // once with an error naming userId and buyer_id.
                0 -> userId = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "buyer_id", reader)
                1 -> returnUrl = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("returnUrl",
                    "return_url", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and its value are
                    // both skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ch.ricardo.checkout.payment.data.torvotor.network.TwintPaymentRequestBody(
                userId = userId ?: throw missingProperty("userId", "buyer_id", reader),
                returnUrl = returnUrl ?: throw missingProperty("returnUrl", "return_url", reader)
                )
    }

    override fun toJson(writer: JsonWriter, `value`: ch.ricardo.checkout.payment.data.torvotor.network.TwintPaymentRequestBody?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buyer_id")
        this.stringAdapter.toJson(writer, `value`.userId)
        writer.name("return_url")
        this.stringAdapter.toJson(writer, `value`.returnUrl)
        writer.endObject()
    }
}
