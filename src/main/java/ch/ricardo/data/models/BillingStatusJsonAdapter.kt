/*
 * Converts BillingStatus to and from a JSON object with keys status and due_date. status is
 * required and non-null and is decoded by whatever adapter Moshi supplies for BillingState.
 * due_date is optional, so reading leaves it null when the key is absent or explicitly null.
 * Unknown keys are skipped.
 */
package ch.ricardo.data.models

import app.article2.BillingState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillingStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BillingStatus>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "due_date",
    )

    private val statusAdapter: JsonAdapter<BillingState> = moshi.adapter(
        BillingState::class.java,
        emptySet(),
        "status",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "dueDate",
    )

    override fun toJson(writer: JsonWriter, value_: BillingStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("due_date")
        // A null dueDate goes to the string adapter unchanged; whether due_date then appears as
        // JSON null depends on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value_.dueDate)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BillingStatus {
        var status: BillingState? = null
        var dueDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }

                // Unlike status, there is no null check: a JSON null just keeps dueDate null, and
                // a repeated key overwrites it.
                1 -> dueDate = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BillingStatus(
            status = status ?: throw Util.missingProperty(
                "status",
                "status",
                reader,
            ),
            dueDate = dueDate,
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BillingStatus)"
    }
}
