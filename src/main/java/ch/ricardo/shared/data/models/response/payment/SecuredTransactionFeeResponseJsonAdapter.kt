/*
 * Decodes and encodes SecuredTransactionFeeResponse as a three-key JSON object. The constructor
 * gets a Money adapter qualified with CENTS CurrencyFormat and a DiscountDetails adapter from
 * Moshi. fromJson sends both fee keys through the first adapter and the nested discount object
 * through the second. Fields go into nullable locals as keys arrive in any order, and the response
 * is built only after the object closes with all three present.
 */
package ch.ricardo.shared.data.models.response.payment

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money.AmountUnit
import money2.Currency as Money

@Suppress("DEPRECATION")
class SecuredTransactionFeeResponseJsonAdapter : JsonAdapter<SecuredTransactionFeeResponse> {
    private val options: JsonReader.Options

    // Shared by both fee fields, which carry the same CENTS qualifier.
    private val securedTransactionFeeAdapter: JsonAdapter<Money>

    private val discountAppliedAdapter: JsonAdapter<DiscountDetails>

    constructor(moshi: Moshi) : super() {
        // selectName returns the position in this list, so 0, 1 and 2 map to the when branches
        // below; the list and the branches must stay aligned.
        this.options =
            JsonReader.Options.of("secured_transaction_fee", "fee_before_discount", "discount_applied")
        // Moshi picks the adapter by type plus qualifiers, so this set has to match the annotation
        // on the data class parameters; an empty set would look up the unqualified Money adapter
        // instead.
        this.securedTransactionFeeAdapter = moshi.adapter(
            Money::class.java,
            setOf(CurrencyFormat(format = AmountUnit.CENTS)),
            "securedTransactionFee",
        )
        // Errors inside the nested object, such as a missing integer, come from the
        // DiscountDetails adapter and propagate out of this fromJson.
        this.discountAppliedAdapter = moshi.adapter(DiscountDetails::class.java, emptySet(), "discountApplied")
    }

    override fun fromJson(reader: JsonReader): SecuredTransactionFeeResponse {
        reader.beginObject()
        var securedTransactionFee: Money? = null
        var feeBeforeDiscount: Money? = null
        var discountApplied: DiscountDetails? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    securedTransactionFee =
                        this.securedTransactionFeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "securedTransactionFee",
                            "secured_transaction_fee",
                            reader,
                        )
                1 ->
                    feeBeforeDiscount =
                        this.securedTransactionFeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "feeBeforeDiscount",
                            "fee_before_discount",
                            reader,
                        )
                2 ->
                    discountApplied =
                        this.discountAppliedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "discountApplied",
                            "discount_applied",
                            reader,
                        )
                -1 -> {
                    // Unrecognized keys are skipped whole, so later known keys are still matched.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> Unit
            }
        }
        reader.endObject()
        // For input holding only the two fees, the loop ends with discountApplied still null, and
        // this throws missingProperty for discount_applied.
        return SecuredTransactionFeeResponse(
            securedTransactionFee ?: throw Util.missingProperty(
                "securedTransactionFee",
                "secured_transaction_fee",
                reader,
            ),
            feeBeforeDiscount
                ?: throw Util.missingProperty("feeBeforeDiscount", "fee_before_discount", reader),
            discountApplied ?: throw Util.missingProperty("discountApplied", "discount_applied", reader),
        )
    }

    override fun toJson(writer: JsonWriter, instance_: SecuredTransactionFeeResponse?) {
        if (instance_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("secured_transaction_fee")
        this.securedTransactionFeeAdapter.toJson(writer, instance_.securedTransactionFee)
        writer.name("fee_before_discount")
        // Both fees go through the same qualified adapter, so they are written under the CENTS
        // qualifier just as they are read.
        this.securedTransactionFeeAdapter.toJson(writer, instance_.feeBeforeDiscount)
        writer.name("discount_applied")
        this.discountAppliedAdapter.toJson(writer, instance_.discountApplied)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(51) { append("GeneratedJsonAdapter(SecuredTransactionFeeResponse)") }
}
