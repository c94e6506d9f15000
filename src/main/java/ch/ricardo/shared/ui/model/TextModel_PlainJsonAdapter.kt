/*
 * Reads and writes TextModel.Plain as a JSON object with a single text key. fromJson records in
 * mask0 whether text appeared. When it did, the data class constructor runs directly. When it did
 * not, the Kotlin default-arguments constructor is found once by reflection, cached in
 * constructorRef, and given the mask so text falls back to "".
 */
package ch.ricardo.shared.ui.model

import ch.ricardo.shared.ui.model.TextModel.Plain
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TextModel_PlainJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Plain>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<Plain>? = null

  override fun fromJson(reader: JsonReader): Plain {
    var text: String? = null
    // All bits set means every defaulted parameter is still missing; bit 0 stands for text.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for text throws instead of using the default.
          text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // For {"text":"a"}, -1 and 0xfffffffe gives 0xfffffffe, which takes the direct path; for {}
    // the mask stays -1.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Plain(text as String)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<Plain> = this.constructorRef ?:
          Plain::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          text,
          mask0,
          null)
    }
  }

  /**
   * Every field is written, so Plain("") becomes {"text":""}.
   */
  override fun toJson(writer: JsonWriter, value_: Plain?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TextModel.Plain)"
}
