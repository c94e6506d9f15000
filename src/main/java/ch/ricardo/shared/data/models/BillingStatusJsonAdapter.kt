/*
 * Converts BillingStatus to and from JSON with Moshi streaming calls. fromJson walks the object's
 * keys, matches each against a fixed Options table and hands its value to a per-field adapter
 * fetched from Moshi at construction. status is required and must not be null, while due_date is
 * optional.
 */
package ch.ricardo.shared.data.models

import app.article2.BillingState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillingStatusJsonAdapter(moshi: Moshi) : JsonAdapter<BillingStatus>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * below rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "due_date")
    private val statusAdapter: JsonAdapter<BillingState> = moshi.adapter(BillingState::class.java, emptySet(), "status")
    private val dueDateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "dueDate")

    override fun fromJson(reader: JsonReader): BillingStatus {
        var status: BillingState? = null
        var dueDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit null for status throws here; a missing key is reported only
                    // after the object ends.
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }

                1 -> {
                    dueDate = dueDateAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys return -1 and are skipped together with their values, so extra
                    // fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BillingStatus(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            dueDate = dueDate
        )
    }

    /**
     * A null BillingStatus throws, so callers that need nullable output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BillingStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("due_date")
        dueDateAdapter.toJson(writer, value_.dueDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BillingStatus").append(')')
    }
}
