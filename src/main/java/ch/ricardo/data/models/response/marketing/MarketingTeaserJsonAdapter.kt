/*
 * Converts between a MarketingTeaser and a JSON object with six keys, and writes one back out
 * under the same keys. fromJson walks the object once, matching each key against OPTIONS by
 * position and reading its value through one shared String adapter or the Int adapter. toJson
 * emits all six keys in a fixed order. Every property is required: a JSON null fails as soon as it
 * is read, and a key that never appears fails only after the whole object has been consumed.
 * Unknown keys are skipped, key order does not matter, and a repeated key keeps its last value.
 */
package ch.ricardo.data.models.response.marketing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MarketingTeaserJsonAdapter(
        moshi: Moshi
        ) : JsonAdapter<MarketingTeaser>() {

        public override fun fromJson(reader: JsonReader): MarketingTeaser {
                // All six start as null so the final constructor call can tell which keys were
                // never seen.
                var imageUrl: String? = null
                var imageName: String? = null
                var link: String? = null
                var id: String? = null
                var title: String? = null
                var position: Int? = null
                reader.beginObject()
                while (reader.hasNext()) {
                        // selectName returns the index of the matching entry in OPTIONS, so the
                        // branch numbers must follow that list's order; -1 means the key is not
                        // listed.
                        when (reader.selectName(OPTIONS)) {
                                0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                        "imageUrl", "image_url", reader)
                                1 -> imageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                        "imageName", "image_name", reader)
                                2 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link",
                                        "link", reader)
                                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                                        reader)
                                4 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                                        "title", reader)
                                5 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                        "position", "position", reader)
                                -1 -> {
                                        // Both the unknown name and its whole value, nested or
                                        // not, are consumed so the loop resumes at the next key.
                                        reader.skipName()
                                        reader.skipValue()
                                }
                        }
                }
                reader.endObject()
                // A null left here can only mean the key was absent, since a JSON null already
                // threw while being read; the exception names both the property and its JSON key.
                return MarketingTeaser(
                        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                        imageName = imageName ?: throw Util.missingProperty("imageName", "image_name", reader),
                        link = link ?: throw Util.missingProperty("link", "link", reader),
                        id = id ?: throw Util.missingProperty("id", "id", reader),
                        title = title ?: throw Util.missingProperty("title", "title", reader),
                        position = position ?: throw Util.missingProperty("position", "position", reader)
                )
        }

        public override fun toJson(writer: JsonWriter, `value`: MarketingTeaser?) {
                if (value == null) {
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                writer.beginObject()
                writer.name("image_url")
                stringAdapter.toJson(writer, value.imageUrl)
                writer.name("image_name")
                stringAdapter.toJson(writer, value.imageName)
                writer.name("link")
                stringAdapter.toJson(writer, value.link)
                writer.name("id")
                stringAdapter.toJson(writer, value.id)
                writer.name("title")
                stringAdapter.toJson(writer, value.title)
                writer.name("position")
                intAdapter.toJson(writer, value.position)
                writer.endObject()
        }

        /**
         * The capacity is the exact length of the text: 21 + 15 + 1 = 37 characters.
         */
        public override fun toString(): String = buildString(37) {
                append("GeneratedJsonAdapter(").append("MarketingTeaser").append(")")
        }

        /**
         * Entry positions are the numbers matched in fromJson; reordering this list without the
         * branches would route values to the wrong properties.
         */
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
                "image_url",
                "image_name",
                "link",
                "id",
                "title",
                "position"
        )
        private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageUrl")
        private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "position")
}
