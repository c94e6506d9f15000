/*
 * Reads and writes TextModel.Plural as a JSON object with stringRes, quantity and params keys, and
 * skips any other key. Only params has a default, so mask0 tracks just that at bit 2, its position
 * in the constructor. stringRes and quantity are required, and a missing one throws through
 * missingProperty. When params is present the constructor is called directly; otherwise the cached
 * reflective default-arguments constructor receives the mask and supplies an empty list.
 */
package ch.ricardo.shared.ui.model

import ch.ricardo.shared.ui.model.TextModel.Plural
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TextModel_PluralJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Plural>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stringRes", "quantity", "params")

  /**
   * One Int adapter serves both stringRes and quantity.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "stringRes")

  private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Any::class.java), emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<Plural>? = null

  override fun fromJson(reader: JsonReader): Plural {
    var stringRes: Int? = null
    var quantity: Int? = null
    var params: List<Any>? = null
    // -1 starts with every default pending; clearing bit 2 marks params as read.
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
          // Explicit nulls throw for every key, including params, rather than falling back to a
          // default.
          stringRes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stringRes", "stringRes",
              reader)
        }
        1 -> {
          quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
        }
        2 -> {
          params = listOfAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // For {"stringRes":1,"quantity":2,"params":[]} the mask becomes 0xfffffffb and the direct path
    // runs; without params it stays -1.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Plural(
          stringRes = stringRes ?: throw Util.missingProperty("stringRes", "stringRes", reader),
          quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          params = params as List<Any>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<Plural> = this.constructorRef ?:
          Plural::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required values are checked here as well, so a missing stringRes throws before any
      // instance is created.
      localConstructor.newInstance(
          stringRes ?: throw Util.missingProperty("stringRes", "stringRes", reader),
          quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          params,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys every time, including an empty params list; a null value is rejected up
   * front.
   */
  override fun toJson(writer: JsonWriter, value_: Plural?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stringRes")
    intAdapter.toJson(writer, value_.stringRes)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("params")
    listOfAnyAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TextModel.Plural)"
}
