/*
 * Reads and writes DeliveryOption as a flat JSON object of eight keys. fromJson accepts the keys
 * in any order, matches each against options by index and passes its value to one of three shared
 * sub-adapters. It builds DeliveryOption only after every key has been seen. toJson writes the
 * keys back in the fixed order of options. No property has a default, so the constructor is called
 * directly, with no mask or reflection.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import money2.Currency as Money
import money.AmountUnit

class DeliveryOptionJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryOption>() {

    /**
     * The index order here must match the when branches in fromJson, from 0 for label to 7 for
     * shipment_time; reordering one list without the other would send values to the wrong
     * property.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "label",
            "type",
            "legacy_delivery_id",
            "legacy_package_id",
            "weight",
            "priority",
            "price",
            "shipment_time",
        )

    /**
     * One String adapter serves label, type, weight, priority and shipmentTime; the name passed is
     * used only in Moshi's lookup errors.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "label")
    /**
     * Shared by legacyDeliveryId and legacyPackageId.
     */
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "legacyDeliveryId")
    /**
     * Requested with the CurrencyFormat(AmountUnit.CENTS) annotation taken from
     * DeliveryOption.price, so Moshi returns the adapter registered for Money with that
     * annotation, not the unannotated one.
     */
    val priceAdapter: JsonAdapter<Money> =
        moshi.adapter<Money>(
            Money::class.java,
            setOf(CurrencyFormat(AmountUnit.CENTS)),
            "price",
        )

    override fun fromJson(reader: JsonReader): DeliveryOption {
        reader.beginObject()
        // These nullable holders tell "not seen yet" apart from a value, and each stays null until
        // its key arrives.
        var label: String? = null
        var type: String? = null
        var legacyDeliveryId: Int? = null
        var legacyPackageId: Int? = null
        var weight: String? = null
        var priority: String? = null
        var price: Money? = null
        var shipmentTime: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null throws unexpectedNull here, and the
                // error names both the Kotlin property and the JSON key.
                0 -> label =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                1 -> type =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> legacyDeliveryId =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "legacyDeliveryId",
                            "legacy_delivery_id",
                            reader
                        )
                3 -> legacyPackageId =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "legacyPackageId",
                            "legacy_package_id",
                            reader
                        )
                4 -> weight =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight", reader)
                5 -> priority =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                6 -> price =
                    priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                7 -> shipmentTime =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shipmentTime", "shipment_time", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // A key not listed in options is skipped together with its whole value, so
                    // extra fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so an empty object {} fails with
        // missingProperty for label first; a key repeated in the input keeps its last value.
        return DeliveryOption(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            legacyDeliveryId =
                legacyDeliveryId ?: throw Util.missingProperty(
                    "legacyDeliveryId",
                    "legacy_delivery_id",
                    reader,
                ),
            legacyPackageId =
                legacyPackageId ?: throw Util.missingProperty(
                    "legacyPackageId",
                    "legacy_package_id",
                    reader,
                ),
            weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            shipmentTime =
                shipmentTime ?: throw Util.missingProperty("shipmentTime", "shipment_time", reader),
        )
    }

    /**
     * Null is rejected rather than written as JSON null; use nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: DeliveryOption?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, in the order of options, so toJson output always has all
        // eight keys and fromJson can read it back.
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("legacy_delivery_id")
        intAdapter.toJson(writer, value.legacyDeliveryId)
        writer.name("legacy_package_id")
        intAdapter.toJson(writer, value.legacyPackageId)
        writer.name("weight")
        stringAdapter.toJson(writer, value.weight)
        writer.name("priority")
        stringAdapter.toJson(writer, value.priority)
        writer.name("price")
        priceAdapter.toJson(writer, value.price)
        writer.name("shipment_time")
        stringAdapter.toJson(writer, value.shipmentTime)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(DeliveryOption)"
}
