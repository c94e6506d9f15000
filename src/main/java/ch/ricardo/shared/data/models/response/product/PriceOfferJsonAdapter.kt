/*
 * Reads a JSON object into a PriceOffer and writes one back under the same eight keys, handing
 * each value to an adapter taken from the Moshi instance. fromJson gathers the values into
 * nullable locals, using the index that selectName returns from the options table, and builds the
 * PriceOffer only once the object is closed. id, price_in_cents, offeror, status and expires_at
 * are required, while rejection_reason, selected_delivery and transaction_method may be null or
 * absent.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.LegacyShippingOption
import money.AmountUnit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import mapper.payment.PriceOfferDetails
import app.mapper.OfferCloseReason
import app.mapper.OfferDecision
import money2.Currency as Money

class PriceOfferJsonAdapter(moshi: Moshi) : JsonAdapter<PriceOffer>() {
    /**
     * Each key's position is its branch number in fromJson's when, so reordering this list without
     * the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "price_in_cents",
        "offeror",
        "status",
        "rejection_reason",
        "expires_at",
        "selected_delivery",
        "transaction_method"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The CurrencyFormat(AmountUnit.CENTS) qualifier makes Moshi look up the Money adapter
     * registered for that annotation rather than a plain Money adapter. This matches the
     * annotation on PriceOffer.price, and moshi.adapter throws while this adapter is being built
     * if no such adapter exists.
     */
    private val priceAdapter: JsonAdapter<Money> = moshi.adapter(
        Money::class.java,
        setOf(CurrencyFormat(AmountUnit.CENTS)),
        "price"
    )
    private val offerorAdapter: JsonAdapter<Offeror> = moshi.adapter(Offeror::class.java, emptySet(), "offeror")
    private val statusAdapter: JsonAdapter<OfferDecision> = moshi.adapter(OfferDecision::class.java, emptySet(), "status")
    /**
     * These three adapters are typed nullable because a JSON null for an optional field is stored
     * as it is rather than rejected.
     */
    private val rejectionReasonAdapter: JsonAdapter<OfferCloseReason?> = moshi.adapter(OfferCloseReason::class.java, emptySet(), "rejectionReason")
    private val shippingOptionAdapter: JsonAdapter<LegacyShippingOption?> = moshi.adapter(LegacyShippingOption::class.java, emptySet(), "shippingOption")
    private val transactionTypeAdapter: JsonAdapter<PriceOfferDetails?> = moshi.adapter(PriceOfferDetails::class.java, emptySet(), "transactionType")

    /**
     * An input with "rejection_reason": null, or with no rejection_reason key at all, yields
     * rejectionReason = null. The same null under "status" throws unexpectedNull naming status.
     */
    override fun fromJson(reader: JsonReader): PriceOffer {
        reader.beginObject()

        var id: String? = null
        var price: Money? = null
        var offeror: Offeror? = null
        var status: OfferDecision? = null
        var rejectionReason: OfferCloseReason? = null
        var expiresAt: String? = null
        var shippingOption: LegacyShippingOption? = null
        var transactionType: PriceOfferDetails? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price_in_cents", reader)
                }
                2 -> {
                    offeror = offerorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offeror", "offeror", reader)
                }
                3 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                // There is no null check here, so whatever the adapter returns is kept, null
                // included; a later duplicate key overwrites it.
                4 -> {
                    rejectionReason = rejectionReasonAdapter.fromJson(reader)
                }
                5 -> {
                    expiresAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt", "expires_at", reader)
                }
                6 -> {
                    shippingOption = shippingOptionAdapter.fromJson(reader)
                }
                7 -> {
                    transactionType = transactionTypeAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The required fields are checked in constructor order, so if both status and expires_at
        // are absent, the error names status.
        return PriceOffer(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            price = price ?: throw Util.missingProperty("price", "price_in_cents", reader),
            offeror = offeror ?: throw Util.missingProperty("offeror", "offeror", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            rejectionReason = rejectionReason,
            expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expires_at", reader),
            shippingOption = shippingOption,
            transactionType = transactionType
        )
    }

    /**
     * Throws on a null PriceOffer; wrap this adapter with nullSafe() to accept one. Keys are
     * written in the options order, and the nullable fields are handed to their adapters even when
     * they are null.
     */
    override fun toJson(writer: JsonWriter, value_: PriceOffer?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("price_in_cents")
        priceAdapter.toJson(writer, value_.price)
        writer.name("offeror")
        offerorAdapter.toJson(writer, value_.offeror)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("rejection_reason")
        rejectionReasonAdapter.toJson(writer, value_.rejectionReason)
        writer.name("expires_at")
        stringAdapter.toJson(writer, value_.expiresAt)
        writer.name("selected_delivery")
        shippingOptionAdapter.toJson(writer, value_.shippingOption)
        writer.name("transaction_method")
        transactionTypeAdapter.toJson(writer, value_.transactionType)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, for debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(PriceOffer)"
    }
}
