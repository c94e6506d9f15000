/*
 * Converts MultipleValueFilter objects to and from JSON objects with Moshi, for the element type T
 * given as the single type argument. The constructor builds one delegate adapter for each distinct
 * field type. fromJson reads the fields in any order into nullable locals and skips unknown names.
 * It then uses a bit mask to choose between the plain constructor and Kotlin's default-argument
 * constructor. toJson writes all six fields in a fixed order through the same delegates.
 */
package ch.ricardo.ai.view.result

import ch.ricardo.shared.ui.model.TextModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class MultipleValueFilterJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
    JsonAdapter<MultipleValueFilter<T>>() {
  init {
    // types holds the actual type arguments for T, and exactly one is required; any other count
    // makes construction fail with IllegalArgumentException.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  @Volatile
  private var constructor: Constructor<MultipleValueFilter<T>>? = null

  /**
   * The position in this list is the index selectName returns, from 0 for id to 5 for
   * selectedValues.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "key",
      "label",
      "isMultiSelect",
      "possibleValues",
      "selectedValues",
  )

  /**
   * This adapter is shared by id and key, since both are non-null strings.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
  )

  private val labelAdapter: JsonAdapter<TextModel> = moshi.adapter(
      TextModel::class.java,
      emptySet(),
      "label",
  )

  private val isMultiSelectAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.java,
      emptySet(),
      "isMultiSelect",
  )

  /**
   * The List<FilterValue<T>> type is built from types[0]. The adapter is also reused for
   * selectedValues, which has the same type.
   */
  private val possibleValuesAdapter: JsonAdapter<List<FilterValue<T>>> = moshi.adapter(
      Types.newParameterizedType(
          List::class.java,
          Types.newParameterizedType(FilterValue::class.java, types[0]),
      ),
      emptySet(),
      "possibleValues",
  )

  override fun fromJson(reader: JsonReader): MultipleValueFilter<T> {
    var id: String? = null
    var key: String? = null
    var label: TextModel? = null
    var isMultiSelect: Boolean? = null
    var possibleValues: List<FilterValue<T>>? = null
    var selectedValues: List<FilterValue<T>>? = null
    // Each set bit marks a constructor parameter that still needs its default, so all ones means
    // nothing was supplied. Only bit 5, for selectedValues, is ever cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names return -1 and their whole value is skipped. A repeated name overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here, while an absent field is reported only after the
          // loop by missingProperty.
          id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          key = idAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
        }
        2 -> {
          label = labelAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label", reader)
        }
        3 -> {
          isMultiSelect = isMultiSelectAdapter.fromJson(reader) ?: throw unexpectedNull("isMultiSelect", "isMultiSelect", reader)
        }
        4 -> {
          possibleValues = possibleValuesAdapter.fromJson(reader) ?: throw unexpectedNull("possibleValues", "possibleValues", reader)
        }
        5 -> {
          selectedValues = possibleValuesAdapter.fromJson(reader) ?: throw unexpectedNull("selectedValues", "selectedValues", reader)
          // This clears bit 5 (0x20): -1 and 0xffffffdf gives 0xffffffdf, which records that
          // selectedValues was supplied.
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // When selectedValues is present, every argument is known, so the ordinary constructor is
    // used. The cast holds because the mask is cleared only after a non-null read.
    if (mask == 0xffffffdf.toInt()) {
      return MultipleValueFilter<T>(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          key = key ?: throw Util.missingProperty("key", "key", reader),
          label = label ?: throw Util.missingProperty("label", "label", reader),
          isMultiSelect = isMultiSelect ?:
              throw Util.missingProperty("isMultiSelect", "isMultiSelect", reader),
          possibleValues = possibleValues ?:
              throw Util.missingProperty("possibleValues", "possibleValues", reader),
          selectedValues = selectedValues as List<FilterValue<T>>,
      )
    } else {
      // Without selectedValues, mask is still -1. The synthetic constructor takes the six fields,
      // the mask and a null marker, and it substitutes the declared default for selectedValues;
      // the null passed in that slot is ignored.
      val localConstructor: Constructor<MultipleValueFilter<T>> = this.constructor ?:
          (MultipleValueFilter::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, TextModel::class.java, Boolean::class.javaPrimitiveType,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<MultipleValueFilter<T>>).also { this.constructor = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          key ?: throw Util.missingProperty("key", "key", reader),
          label ?: throw Util.missingProperty("label", "label", reader),
          isMultiSelect ?: throw Util.missingProperty("isMultiSelect", "isMultiSelect", reader),
          possibleValues ?: throw Util.missingProperty("possibleValues", "possibleValues",
              reader),
          selectedValues,
          mask,
          null,
      )
    }
  }

  /**
   * A null value throws; otherwise all six names are written, selectedValues included.
   */
  override fun toJson(writer: JsonWriter, value_: MultipleValueFilter<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("key")
    idAdapter.toJson(writer, value_.key)
    writer.name("label")
    labelAdapter.toJson(writer, value_.label)
    writer.name("isMultiSelect")
    isMultiSelectAdapter.toJson(writer, value_.isMultiSelect)
    writer.name("possibleValues")
    possibleValuesAdapter.toJson(writer, value_.possibleValues)
    writer.name("selectedValues")
    possibleValuesAdapter.toJson(writer, value_.selectedValues)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MultipleValueFilter").append(')') }
}
