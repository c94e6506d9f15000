/*
 * Reads and writes TextModel.WithParams as a JSON object with stringRes and params keys, and
 * ignores unknown keys. stringRes is required, and a missing one throws. params is optional and is
 * tracked in mask0 at bit 1 because it is the second constructor parameter. When params was read
 * the constructor runs directly; otherwise the default-arguments constructor, looked up once by
 * reflection and kept in constructorRef, fills in an empty list.
 */
package ch.ricardo.shared.ui.model

import ch.ricardo.shared.ui.model.TextModel.WithParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TextModel_WithParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WithParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stringRes", "params")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "stringRes")

  private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Any::class.java), emptySet(), "params")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; two threads may each
   * look it up, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<WithParams>? = null

  override fun fromJson(reader: JsonReader): WithParams {
    var stringRes: Int? = null
    var params: List<Any>? = null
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
          stringRes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stringRes", "stringRes",
              reader)
        }
        1 -> {
          params = listOfAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)
          // Clearing bit 1 gives 0xfffffffd, the value checked below.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // {"stringRes":5} leaves mask0 at -1 and takes the reflective path, producing WithParams(5,
    // emptyList()).
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WithParams(
          stringRes = stringRes ?: throw Util.missingProperty("stringRes", "stringRes", reader),
          params = params as List<Any>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<WithParams> = this.constructorRef ?:
          WithParams::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      localConstructor.newInstance(
          stringRes ?: throw Util.missingProperty("stringRes", "stringRes", reader),
          params,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are always written, so a default params list appears as "params":[].
   */
  override fun toJson(writer: JsonWriter, value_: WithParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stringRes")
    intAdapter.toJson(writer, value_.stringRes)
    writer.name("params")
    listOfAnyAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TextModel.WithParams)"
}
