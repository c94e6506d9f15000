/*
 * Reads and writes the secured-transaction fee response as a JSON object with four snake_case
 * keys. The three money amounts share one adapter bound to the cents format, and the discount has
 * its own adapter. fromJson gathers each field into a local nullable, skips unknown keys, and
 * builds the response only after the object closes. So a JSON null on a known key fails at once,
 * while an absent key fails only at the end. toJson writes the four keys in a fixed order through
 * the same adapters, so a round trip keeps the cents unit.
 */
package ch.ricardo.checkout.common.data.order

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money.AmountUnit
import money2.Currency as Money

/**
 * Moshi's adapter for the checkout's SecuredTransactionFeeResponse (written like the generated ones: the three
 * amounts in cents, all four keys required).
 */
@Suppress("DEPRECATION")
class SecuredTransactionFeeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SecuredTransactionFeeResponse>() {
    /**
     * The position of each key is the index selectName returns in fromJson: 0 fee, 1 VAT, 2 before
     * discount, 3 discount. Reordering these keys without reordering the when branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "secured_transaction_fee", "secured_transaction_fee_vat", "fee_before_discount", "discount_applied",
    )

    /**
     * One adapter serves all three amounts. The CurrencyFormat qualifier with CENTS makes Moshi
     * pick whatever money adapter is registered for that unit. The last argument only names the
     * property in error messages.
     */
    private val centsAdapter: JsonAdapter<Money> =
        moshi.adapter(Money::class.java, setOf(CurrencyFormat(format = AmountUnit.CENTS)), "securedTransactionFee")

    private val discountAppliedAdapter: JsonAdapter<DiscountDetails> =
        moshi.adapter(DiscountDetails::class.java, emptySet(), "discountApplied")

    override fun fromJson(reader: JsonReader): SecuredTransactionFeeResponse {
        var fee: Money? = null
        var vat: Money? = null
        var beforeDiscount: Money? = null
        var discount: DiscountDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A known key whose value is JSON null throws here, naming both the Kotlin
                // property and the JSON key. If a key is repeated in the object, the later value
                // overwrites the earlier one.
                0 -> fee = centsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securedTransactionFee", "secured_transaction_fee", reader)
                1 -> vat = centsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securedTransactionFeeVat", "secured_transaction_fee_vat", reader)
                2 -> beforeDiscount = centsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feeBeforeDiscount", "fee_before_discount", reader)
                3 -> discount = discountAppliedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountApplied", "discount_applied", reader)
                -1 -> {
                    // An unknown key is consumed as both name and value, so the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only here, after endObject, checked in the order fee, VAT,
        // before discount, discount. For example, an object holding only discount_applied fails on
        // secured_transaction_fee.
        return SecuredTransactionFeeResponse(
            fee ?: throw Util.missingProperty("securedTransactionFee", "secured_transaction_fee", reader),
            vat ?: throw Util.missingProperty("securedTransactionFeeVat", "secured_transaction_fee_vat", reader),
            beforeDiscount ?: throw Util.missingProperty("feeBeforeDiscount", "fee_before_discount", reader),
            discount ?: throw Util.missingProperty("discountApplied", "discount_applied", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SecuredTransactionFeeResponse?) {
        // This adapter rejects a null response, so a nullable value has to be written through
        // nullSafe().
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("secured_transaction_fee")
        centsAdapter.toJson(writer, value.securedTransactionFee)
        writer.name("secured_transaction_fee_vat")
        centsAdapter.toJson(writer, value.securedTransactionFeeVat)
        writer.name("fee_before_discount")
        centsAdapter.toJson(writer, value.feeBeforeDiscount)
        writer.name("discount_applied")
        discountAppliedAdapter.toJson(writer, value.discountApplied)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SecuredTransactionFeeResponse)"
}
