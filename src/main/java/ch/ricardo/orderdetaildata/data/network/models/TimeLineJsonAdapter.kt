/*
 * Reads and writes TimeLine as a JSON object with milestones and next_actions arrays, handing each
 * list to a Moshi adapter built for the parameterized List type. Neither property has a default,
 * so no bit mask or reflective constructor is needed: both values must arrive non-null or parsing
 * fails. Unknown keys are skipped, and writing emits both keys in a fixed order.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimeLineJsonAdapter(moshi: Moshi) : JsonAdapter<TimeLine>() {
    private val options: JsonReader.Options = JsonReader.Options.of("milestones", "next_actions")

    private val milestonesAdapter: JsonAdapter<List<TimeLineMilestone>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TimeLineMilestone::class.java
        ), emptySet(), "milestones"
    )

    private val nextActionsAdapter: JsonAdapter<List<NextActionData>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            NextActionData::class.java
        ), emptySet(), "nextActions"
    )


    override fun toString(): String {
        return "GeneratedJsonAdapter(TimeLine)"
    }

    public override fun fromJson(reader: JsonReader): TimeLine {
        reader.beginObject()
        var milestones: List<TimeLineMilestone>? = null
        var nextActions: List<NextActionData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    milestones = milestonesAdapter.fromJson(reader)
                    // A present but null value is rejected at once, naming both the Kotlin
                    // property and the JSON key.
                    if (milestones == null) throw Util.unexpectedNull(
                        "milestones", "milestones",
                        reader
                    )
                }
                1 -> {
                    nextActions = nextActionsAdapter.fromJson(reader)
                    if (nextActions == null) throw Util.unexpectedNull(
                        "nextActions", "next_actions",
                        reader
                    )
                }
                -1 -> {
                    // Keys outside options are dropped along with their whole value, so extra
                    // fields in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checked after the loop because a key may be missing entirely; a repeated key simply
        // overwrites the earlier list.
        if (milestones == null) throw Util.missingProperty("milestones", "milestones", reader)
        if (nextActions == null) throw Util.missingProperty("nextActions", "next_actions", reader)

        return TimeLine(
            milestones = milestones,
            nextActions = nextActions
        )
    }

    public override fun toJson(writer: JsonWriter, value: TimeLine?) {
        // Null is refused here; callers needing nullable output must wrap the adapter with
        // nullSafe.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("milestones")
        milestonesAdapter.toJson(writer, value.milestones)
        writer.name("next_actions")
        nextActionsAdapter.toJson(writer, value.nextActions)
        writer.endObject()
    }
}
