/*
 * Converts BoostDataModel to and from a JSON object keyed bundles, view_impression_label and
 * benefits_label. Reading matches each key against a prebuilt options table and decodes its value
 * with the matching nested adapter. The model is built only after the whole object has been read.
 * Writing emits all three keys in a fixed order through the same adapters.
 */
package ch.ricardo.lanberel.steps.boost.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class BoostDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<BoostDataModel>() {
    /**
     * selectName returns each key's position in this list: bundles is 0, view_impression_label is
     * 1 and benefits_label is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bundles",
	    "view_impression_label", "benefits_label")

    private val bundlesAdapter: JsonAdapter<List<BoostBundle>> =
	    moshi.adapter(Types.newParameterizedType(List::class.java, BoostBundle::class.java),
	    emptySet(), "bundles")

    /**
     * One String adapter serves both label fields, for reading and for writing.
     */
    private val viewImpressionLabelAdapter: JsonAdapter<String> =
	    moshi.adapter(String::class.java, emptySet(), "viewImpressionLabel")

    /**
     * A capacity of 36 is the exact length of the result: 21 characters of prefix, 14 of class
     * name and 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BoostDataModel").append(')')
    }

    public override fun fromJson(reader: JsonReader): BoostDataModel {
        var bundles: List<BoostBundle>? = null
        var viewImpressionLabel: String? = null
	var benefitsLabel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one; an explicit JSON null
            // throws at once.
            when (reader.selectName(options)) {
                0 -> bundles = bundlesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bundles", "bundles", reader)
                1 -> viewImpressionLabel = viewImpressionLabelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("viewImpressionLabel", "view_impression_label",
                        reader)
                2 -> benefitsLabel = viewImpressionLabelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("benefitsLabel", 
		"benefits_label", reader)
                -1 -> {
                    // An unknown key yields -1, so both its name and its whole value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws a missing-property error
        // here.
        return BoostDataModel(
            bundles = bundles ?: throw Util.missingProperty("bundles", "bundles", reader),
            viewImpressionLabel = viewImpressionLabel ?: throw Util.missingProperty("viewImpressionLabel", "view_impression_label", reader),
            benefitsLabel = benefitsLabel ?: throw Util.missingProperty("benefitsLabel", "benefits_label", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BoostDataModel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bundles")
        bundlesAdapter.toJson(writer, value_.bundles)
        writer.name("view_impression_label")
        viewImpressionLabelAdapter.toJson(writer, value_.viewImpressionLabel)
	writer.name("benefits_label")
	viewImpressionLabelAdapter.toJson(writer, value_.benefitsLabel)
        writer.endObject()
    }
}
