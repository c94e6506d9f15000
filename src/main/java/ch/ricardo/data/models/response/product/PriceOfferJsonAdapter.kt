/*
 * Converts PriceOffer to and from a JSON object with Moshi, handing nested values to the adapters
 * Moshi supplies for BigDecimal, Offeror, the offer status, RejectionReason and ShippingOption.
 * fromJson gathers keys in any order and builds the offer once the object closes; toJson writes
 * all seven keys in a fixed order.
 */
package ch.ricardo.data.models.response.product

import ch.ricardo.data.models.ShippingOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import ch.ricardo.data.models.response.product.PriceOfferStatus as OfferStatus

public class PriceOfferJsonAdapter(moshi: Moshi) : JsonAdapter<PriceOffer>() {
    /**
     * Indices 0 to 6 here select the when branches in fromJson, so this order and those branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "price_in_cents", "offeror", "status", "rejection_reason", "expires_at",
        "selected_delivery"
    )
    /**
     * Also used for expires_at, which is read as a plain string with no date parsing.
     */
    private val idAdapter: JsonAdapter<String> = 
        moshi.adapter(String::class.java, setOf<Annotation>(), "id")
    /**
     * No conversion from cents happens here; the value is whatever the BigDecimal adapter
     * registered on the Moshi instance produces.
     */
    private val priceAdapter: JsonAdapter<BigDecimal> = 
        moshi.adapter(BigDecimal::class.java, setOf(), "price")
    private val offerorAdapter: JsonAdapter<Offeror> = 
        moshi.adapter(Offeror::class.java, setOf(), "offeror")
    private val statusAdapter: JsonAdapter<OfferStatus> = 
        moshi.adapter(OfferStatus::class.java, setOf(), "status")
    /**
     * Declared nullable because rejection_reason and selected_delivery may be JSON null or absent,
     * which leaves those fields null.
     */
    private val rejectionReasonAdapter: JsonAdapter<RejectionReason?> = 
        moshi.adapter(RejectionReason::class.java, setOf(), "rejectionReason")
    private val shippingOptionAdapter: JsonAdapter<ShippingOption?> = 
        moshi.adapter(ShippingOption::class.java, setOf(), "shippingOption")

    override fun toString(): String = "GeneratedJsonAdapter(PriceOffer)"

    override fun toJson(writer: JsonWriter, value: PriceOffer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("price_in_cents")
        priceAdapter.toJson(writer, value.price)
        writer.name("offeror")
        offerorAdapter.toJson(writer, value.offeror)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("rejection_reason")
        // The key name is written before the adapter is called, even when rejectionReason or
        // shippingOption is null.
        rejectionReasonAdapter.toJson(writer, value.rejectionReason)
        writer.name("expires_at")
        idAdapter.toJson(writer, value.expiresAt)
        writer.name("selected_delivery")
        shippingOptionAdapter.toJson(writer, value.shippingOption)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PriceOffer {
        var id: String? = null
        var price: BigDecimal? = null
        var offeror: Offeror? = null
        var status: OfferStatus? = null
        var rejectionReason: RejectionReason? = null
        var expiresAt: String? = null
        var shippingOption: ShippingOption? = null
        reader.beginObject()
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
            1 -> price = priceAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("price", "price_in_cents", reader)
            // offeror and status must not be null, so a JSON null for either throws at once
            // instead of waiting for the final checks.
            2 -> offeror = offerorAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("offeror", "offeror", reader)
            3 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
            4 -> rejectionReason = rejectionReasonAdapter.fromJson(reader)
            5 -> expiresAt = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt",
                    "expires_at", reader)
            6 -> shippingOption = shippingOptionAdapter.fromJson(reader)
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // The required fields are id, price, offeror, status and expiresAt, and the first missing
        // one in this argument order throws. Example: a body with all five but no
        // selected_delivery gives a null shippingOption.
        return PriceOffer(id = id ?: throw Util.missingProperty("id", "id", reader), price = price
                ?: throw Util.missingProperty("price", "price_in_cents", reader), offeror = offeror
                ?: throw Util.missingProperty("offeror", "offeror", reader), status = status ?: throw
                Util.missingProperty("status", "status", reader), rejectionReason = rejectionReason,
                expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expires_at",
                reader), shippingOption = shippingOption)
    }
}
