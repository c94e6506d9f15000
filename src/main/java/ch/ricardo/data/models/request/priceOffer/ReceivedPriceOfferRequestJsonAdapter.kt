/*
 * Reads and writes ReceivedPriceOfferRequest as a one-key JSON object whose status value is
 * handled by the PriceOfferDecision adapter that Moshi supplies at construction. fromJson scans
 * every key, keeps the last status seen, skips the rest and fails if status was null or absent;
 * toJson writes the single key.
 */
package ch.ricardo.data.models.request.priceOffer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "unused",
    "KotlinRedundantDiagnosticSuppress",
    "UnnecessaryOptInAnnotation",
    "ClassName",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "RemoveRedundantQualifierName",
    "UNUSED_EXPRESSION",
    "UNCHECKED_CAST",
    "MemberVisibilityCanBePrivate",
    "CAST_NEVER_SUCCEEDS",
        )
public class ReceivedPriceOfferRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<ReceivedPriceOfferRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    /**
     * How a decision looks in JSON depends on the adapter Moshi resolves for PriceOfferDecision;
     * this class only passes the reader or writer through to it.
     */
    private val priceOfferDecisionAdapter: JsonAdapter<PriceOfferDecision> =
            moshi.adapter(PriceOfferDecision::class.java, emptySet(), "priceOfferDecision")

    public override fun fromJson(reader: JsonReader): ReceivedPriceOfferRequest {
        var priceOfferDecision: PriceOfferDecision? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for status and -1 for any other name.
            when (reader.selectName(options)) {
                0 -> priceOfferDecision = priceOfferDecisionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("priceOfferDecision", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} or {"other":1} reaches this point with a null local and throws
        // missingProperty, while {"status":null} has already failed inside the loop.
        return ReceivedPriceOfferRequest(
                priceOfferDecision = priceOfferDecision ?: throw
                Util.missingProperty("priceOfferDecision", "status", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ReceivedPriceOfferRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        priceOfferDecisionAdapter.toJson(writer, value_.priceOfferDecision)
        writer.endObject()
    }

    public override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ReceivedPriceOfferRequest").append(')') }
}
