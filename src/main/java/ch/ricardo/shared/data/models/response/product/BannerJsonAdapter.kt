/*
 * Turns a JSON object with the keys message, image, width, height and color into a Banner and
 * back. One String adapter serves the three text fields and one Int adapter serves the two
 * numbers. Reading keeps each value in a nullable local and checks the required ones after the
 * object ends. A bit mask records whether color appeared, which decides between the primary
 * constructor and a cached reflective one that lets color fall back. Writing always emits all five
 * keys in a fixed order.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Banner].
 */
class BannerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Banner>() {
  /**
   * The index of each name here is what selectName returns, so the when branches 0 to 4 must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "image", "width",
      "height", "color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "width")

  @Volatile
  private var constructorRef: Constructor<Banner>? = null

  override fun fromJson(reader: JsonReader): Banner {
    reader.beginObject()
    var message: String? = null
    var image: String? = null
    var width: Int? = null
    var height: Int? = null
    var color: String? = null
    // Bit 4 is cleared once "color" has been read; otherwise Banner's default is used.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws unexpectedNull at once, while an absent key is only
        // caught after the loop by missingProperty.
        0 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message",
            reader)
        1 -> image = stringAdapter.fromJson(reader) ?: throw unexpectedNull("image", "image", reader)
        2 -> width = intAdapter.fromJson(reader) ?: throw unexpectedNull("width", "width", reader)
        3 -> height = intAdapter.fromJson(reader) ?: throw unexpectedNull("height", "height", reader)
        4 -> {
          color = stringAdapter.fromJson(reader) ?: throw unexpectedNull("color", "color", reader)
          mask = mask and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: mask starts at -1 with all bits set, and reading color ANDs it with ~16, giving
    // -17, which matches this test; with no color it stays -1 and the else branch runs. The cast
    // below holds because the bit is cleared only after color got a non-null value.
    if (mask == (1 shl 4).inv()) {
      return Banner(
          message = message ?: throw missingProperty("message", "message", reader),
          image = image ?: throw missingProperty("image", "image", reader),
          width = width ?: throw missingProperty("width", "width", reader),
          height = height ?: throw missingProperty("height", "height", reader),
          color = color as String
      )
    } else {
      // The synthetic defaults constructor fills in the missing color.
      val localConstructor: Constructor<Banner> = this.constructorRef
          ?: Banner::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Here color is null and mask is passed unchanged with a null marker argument, so the
      // constructor supplies color's default.
      return localConstructor.newInstance(
          message ?: throw missingProperty("message", "message", reader),
          image ?: throw missingProperty("image", "image", reader),
          width ?: throw missingProperty("width", "width", reader),
          height ?: throw missingProperty("height", "height", reader),
          color,
          mask,
          null
      )
    }
  }

  /**
   * A null Banner is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Banner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Banner)"
}
