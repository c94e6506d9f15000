/*
 * Converts SwitchFilter objects to and from JSON objects with Moshi, for the payload type T given
 * as the single type argument. fromJson reads the four fields in any order and skips unknown
 * names. A bit mask records whether switchValue appeared, and that mask decides between the plain
 * constructor and Kotlin's default-argument constructor. toJson writes all four fields in
 * declaration order.
 */
package ch.ricardo.ai.view.result

import ch.ricardo.shared.ui.model.TextModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class SwitchFilterJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
    JsonAdapter<SwitchFilter<T>>() {
  init {
    // Exactly one type argument, for T, is accepted; any other count fails construction.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  @Volatile
  private var constructor: Constructor<SwitchFilter<T>>? = null

  private val options: JsonReader.Options = JsonReader.Options.of(
      "label",
      "id",
      "switchValue",
      "dataValue",
  )

  private val labelAdapter: JsonAdapter<TextModel> = moshi.adapter(
      TextModel::class.java,
      emptySet(),
      "label",
  )

  private val idAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
  )

  private val switchValueAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.java,
      emptySet(),
      "switchValue",
  )

  /**
   * This is the payload delegate, resolved from types[0].
   */
  private val dataValueAdapter: JsonAdapter<T> = moshi.adapter(
      types[0],
      emptySet(),
      "dataValue",
  )

  override fun fromJson(reader: JsonReader): SwitchFilter<T> {
    var label: TextModel? = null
    var id: String? = null
    // The false here is only a placeholder. When the field is absent, the mask sends construction
    // through the default-argument path instead.
    var switchValue: Boolean = false
    var dataValue: T? = null
    // Only bit 2 is ever cleared; it belongs to switchValue, the third parameter.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          label = labelAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label", reader)
        }
        1 -> {
          id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        2 -> {
          switchValue = switchValueAdapter.fromJson(reader) ?: throw unexpectedNull("switchValue",
              "switchValue", reader)
          // This clears bit 2 (0x4): -1 and 0xfffffffb gives 0xfffffffb.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null for dataValue is rejected here even if T itself is nullable.
          dataValue = dataValueAdapter.fromJson(reader) ?: throw unexpectedNull("dataValue",
              "dataValue", reader)
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when switchValue was read, so every argument comes from the
    // JSON.
    if (mask == 0xfffffffb.toInt()) {
      return SwitchFilter<T>(
          label = label ?: throw Util.missingProperty("label", "label", reader),
          id = id ?: throw Util.missingProperty("id", "id", reader),
          switchValue = switchValue,
          dataValue = dataValue ?: throw Util.missingProperty("dataValue", "dataValue", reader),
      )
    } else {
      // T is erased, so the payload parameter is looked up as Object. The constructor is found
      // once, then cached and reused.
      val localConstructor: Constructor<SwitchFilter<T>> = this.constructor ?:
          (SwitchFilter::class.java.getDeclaredConstructor(TextModel::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Any::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<SwitchFilter<T>>).also { this.constructor = it }
      // Because bit 2 is still set, Kotlin ignores the false passed here and applies the declared
      // default for switchValue.
      return localConstructor.newInstance(
          label ?: throw Util.missingProperty("label", "label", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          switchValue,
          dataValue ?: throw Util.missingProperty("dataValue", "dataValue", reader),
          mask,
          null,
      )
    }
  }

  /**
   * A null value throws; otherwise every field is written, switchValue included even when it is
   * false.
   */
  override fun toJson(writer: JsonWriter, value_: SwitchFilter<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    labelAdapter.toJson(writer, value_.label)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("switchValue")
    switchValueAdapter.toJson(writer, value_.switchValue)
    writer.name("dataValue")
    dataValueAdapter.toJson(writer, value_.dataValue)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SwitchFilter").append(')') }
}
