/*
 * Reads and writes MarketingBanner as a flat JSON object of six strings and one integer position.
 * One String adapter serves all six string fields, and position uses an int adapter; both are
 * fetched from Moshi at construction. fromJson fills nullable locals in any key order and skips
 * unknown keys. After the object ends, it throws for any field it never saw. toJson writes the
 * seven keys in declaration order.
 */
package ch.ricardo.data.models.response.marketing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class MarketingBannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketingBanner>() {

    /**
     * Indices 0 to 6 are what selectName returns, so they must stay aligned with the when
     * branches; these strings are JSON keys, not Kotlin property names.
     */
    private val options =
        JsonReader.Options.of(
            "image_url",
            "image_name",
            "link",
            "id",
            "title",
            "subtitle",
            "position"
        )

    /**
     * This adapter is looked up once under imageUrl's name but is reused for every string field
     * below.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "imageUrl")

    /**
     * Int::class.javaPrimitiveType maps position to Java's primitive int rather than to a boxed
     * Integer.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "position")

    override fun fromJson(reader: JsonReader): MarketingBanner {
        var imageUrl: String? = null
        var imageName: String? = null
        var link: String? = null
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null throws unexpectedNull, which names both
                // the Kotlin property and the JSON key, for example imageUrl and image_url.
                0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl", "image_url", reader)
                1 -> imageName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageName", "image_name", reader)
                2 -> link = stringAdapter.fromJson(reader) ?: throw unexpectedNull("link", "link", reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                4 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                5 -> subtitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subtitle", "subtitle", reader)
                6 -> position = intAdapter.fromJson(reader) ?: throw unexpectedNull("position", "position", reader)
                -1 -> {
                    // An unrecognized key is consumed, both name and value, so the loop can
                    // advance to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis here catches a key that never appeared. The checks run in declaration order,
        // so when both title and position are missing, the error names title.
        return MarketingBanner(
            imageUrl = imageUrl ?: throw missingProperty("imageUrl", "image_url", reader),
            imageName = imageName ?: throw missingProperty("imageName", "image_name", reader),
            link = link ?: throw missingProperty("link", "link", reader),
            id = id ?: throw missingProperty("id", "id", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw missingProperty("subtitle", "subtitle", reader),
            position = position ?: throw missingProperty("position", "position", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MarketingBanner?
    ) {
        // Null values are refused, so callers that want null output must wrap the adapter with
        // nullSafe().
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("image_name")
        stringAdapter.toJson(writer, value_.imageName)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MarketingBanner)"

}
