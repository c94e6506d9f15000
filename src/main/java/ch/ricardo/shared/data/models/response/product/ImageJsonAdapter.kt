/*
 * Converts an Image to and from a JSON object with the keys index and transformations. The index
 * uses an Int adapter, and the list uses an adapter for List<Transformation> from the same Moshi,
 * so each element goes through whatever Transformation adapter Moshi supplies. Both keys are
 * required on read, and both are always written.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [Image].
 */
class ImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Image>() {
  private val options: JsonReader.Options = JsonReader.Options.of("index", "transformations")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "index")

  /**
   * Types.newParameterizedType keeps the element type, which a plain List class would lose.
   */
  private val listAdapter: JsonAdapter<List<Transformation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Transformation::class.java),
      emptySet(), "transformations")

  override fun fromJson(reader: JsonReader): Image {
    reader.beginObject()
    var index: Int? = null
    var transformations: List<Transformation>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> index = intAdapter.fromJson(reader) ?: throw unexpectedNull("index", "index", reader)
        // An explicit null list throws, while an empty JSON array is accepted and yields an empty
        // list.
        1 -> transformations = listAdapter.fromJson(reader) ?:
            throw unexpectedNull("transformations", "transformations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported here, only after the whole object has been consumed.
    return Image(
        index = index ?: throw missingProperty("index", "index", reader),
        transformations = transformations ?: throw missingProperty("transformations",
            "transformations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Image?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("transformations")
    listAdapter.toJson(writer, value_.transformations)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Image)"
}
