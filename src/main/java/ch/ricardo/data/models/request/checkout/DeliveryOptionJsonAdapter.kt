/*
 * Converts DeliveryOption to and from a JSON object with five snake_case keys. fromJson collects
 * values by key index into nullable locals, skips unknown keys, and builds the option after
 * endObject so that absent required keys are reported by name. toJson writes all five keys in a
 * fixed order. The one String adapter serves method_id, package_id and label.
 */
package ch.ricardo.data.models.request.checkout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeliveryOptionJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryOption>() {
    private val options = JsonReader.Options.of("method_id", "cost_in_cents", "is_cumulative", "package_id", "label")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "methodId")
    /**
     * Uses the boxed Integer type, so a JSON null for cost_in_cents is read as null instead of
     * failing.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "cost")
    /**
     * Uses the primitive boolean type. A null or absent is_cumulative fails, so false must be sent
     * explicitly.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isCumulativeShipping")
    override fun fromJson(reader: JsonReader): DeliveryOption {
        reader.beginObject()
        var methodId: String? = null
        var cost: Int? = null
        var isCumulativeShipping: Boolean? = null
        var packageId: String? = null
        var label: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    methodId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("methodId", "method_id", reader)
                }
                1 -> {
                    // There is no null check here, so "cost_in_cents": null and a missing key both
                    // give a null cost.
                    cost = intAdapter.fromJson(reader)
                }
                2 -> {
                    // For example, "is_cumulative": null throws unexpectedNull naming
                    // isCumulativeShipping and is_cumulative.
                    isCumulativeShipping = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCumulativeShipping", "is_cumulative", reader)
                }
                3 -> {
                    packageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageId", "package_id", reader)
                }
                4 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
            }
        }
        reader.endObject()
        // Only cost may still be null at this point. Any other unset local throws missingProperty
        // with its Kotlin and JSON names.
        return DeliveryOption(
            methodId = methodId ?: throw Util.missingProperty("methodId", "method_id", reader),
            cost = cost,
            isCumulativeShipping = isCumulativeShipping ?: throw Util.missingProperty("isCumulativeShipping", "is_cumulative", reader),
            packageId = packageId ?: throw Util.missingProperty("packageId", "package_id", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeliveryOption?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method_id")
        stringAdapter.toJson(writer, value.methodId)
        writer.name("cost_in_cents")
        // A null cost is written as a JSON null, and the writer may drop it along with the key
        // when it does not serialize nulls.
        intAdapter.toJson(writer, value.cost)
        writer.name("is_cumulative")
        booleanAdapter.toJson(writer, value.isCumulativeShipping)
        writer.name("package_id")
        stringAdapter.toJson(writer, value.packageId)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeliveryOption)"
    }
}
