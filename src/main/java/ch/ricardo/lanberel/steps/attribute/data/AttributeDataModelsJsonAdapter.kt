/*
 * Converts attribute JSON objects to AttributeDataModels and back, mapping snake_case JSON names
 * onto the model's properties. Reading walks the object once. Each name is matched against a fixed
 * options table and decoded by one of the per-type delegate adapters built from the Moshi
 * instance, and unknown names are skipped. A bit mask records which of the eight properties with
 * defaults were present. That mask decides between the primary constructor and a defaults
 * constructor, which is found by reflection once and then cached. Writing emits all twelve names
 * in a fixed order.
 */
package ch.ricardo.lanberel.steps.attribute.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.math.BigDecimal

internal class AttributeDataModelsJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeDataModels>() {
    /**
     * The position of each name here is the index that selectName returns, so this list must stay
     * in step with branches 0 to 11 in fromJson; reordering one without the other decodes values
     * into the wrong properties.
     */
    private val options: Options = Options.of(
        "id",
        "key",
        "name",
        "data_type",
        "mandatory",
        "depends_on_attribute_ids",
        "depends_on_attribute_value_ids",
        "cardinality",
        "values",
        "min_value",
        "max_value",
        "unit"
    )
    /**
     * Shared by id, key, name and data_type, the four properties with no default that fromJson
     * requires.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isMandatory")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "dependentAttributeIds")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "cardinality")

    private val listOfAttributeValueResponseAdapter:
        JsonAdapter<List<AttributeDataModels.AttributeValueResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AttributeDataModels.AttributeValueResponse::class.java), emptySet(), "values")

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "minValue")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "unit")

    @Volatile
    private var constructorRef: Constructor<AttributeDataModels>? = null

    override fun fromJson(reader: JsonReader): AttributeDataModels {
        var id: String? = null
        var key: String? = null
        var name: String? = null
        var dataType: String? = null
        // These start as false and 0 only so that the primitive constructor slots get a value.
        // When the matching mask bit is still set, the defaults constructor ignores them and uses
        // the class's own default.
        var mandatory: Boolean? = false
        var dependentAttributeIds: List<String>? = null
        var dependentOnAttributeValueIds: List<String>? = null
        var cardinality: Int? = 0
        var values: List<AttributeDataModels.AttributeValueResponse>? = null
        var minValue: BigDecimal? = null
        var maxValue: BigDecimal? = null
        var unit: String? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for a name that
            // is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    // id, key, name and data_type have no mask bit. An explicit JSON null fails
                    // here with unexpectedNull, while an absent name is only caught after the loop
                    // by missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }

                1 -> {
                    key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                        reader)
                }

                3 -> {
                    dataType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("dataType",
                        "data_type", reader)
                }

                4 -> {
                    mandatory = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isMandatory",
                        "mandatory", reader)
                    // 0x10 is bit 4, matching the fifth constructor parameter; each later property
                    // clears the next bit up, ending with 0x800 for unit.
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    dependentAttributeIds = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("dependentAttributeIds", "depends_on_attribute_ids",
                            reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    dependentOnAttributeValueIds = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("dependentOnAttributeValueIds",
                            "depends_on_attribute_value_ids", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    cardinality = intAdapter.fromJson(reader) ?: throw unexpectedNull("cardinality",
                        "cardinality", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    values = listOfAttributeValueResponseAdapter.fromJson(reader)
                        ?: throw unexpectedNull("values", "values", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    // A JSON null is accepted and still clears the bit, so an explicit null
                    // replaces the class default, whereas an absent min_value keeps it.
                    minValue = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    maxValue = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    unit = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                -1 -> {
                    // Unknown names and their values, including nested objects or arrays, are
                    // consumed and dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xff0.inv() is the mask with bits 4 to 11 cleared and all other bits set. For example,
        // JSON without unit leaves 0x800 set, so the mask differs and the else branch runs.
        if (mask0 == 0xff0.inv()) {
            // Every defaulted property was present, so the primary constructor can be used
            return AttributeDataModels(
                id = id ?: throw missingProperty("id", "id", reader),
                key = key ?: throw missingProperty("key", "key", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                dataType = dataType ?: throw missingProperty("dataType", "data_type", reader),
                isMandatory = mandatory as Boolean,
                dependentAttributeIds = dependentAttributeIds as List<String>,
                dependentOnAttributeValueIds = dependentOnAttributeValueIds as List<String>,
                cardinality = cardinality as Int,
                values = values as List<AttributeDataModels.AttributeValueResponse>,
                minValue = minValue,
                maxValue = maxValue,
                unit = unit
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor
            val localConstructor: Constructor<AttributeDataModels> = this.constructorRef
                ?: AttributeDataModels::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    BigDecimal::class.java,
                    BigDecimal::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the constructor's parameter order. They are followed by the
            // mask, which tells the constructor which parameters to replace with defaults, and a
            // null for the marker parameter.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                key ?: throw missingProperty("key", "key", reader),
                name ?: throw missingProperty("name", "name", reader),
                dataType ?: throw missingProperty("dataType", "data_type", reader),
                mandatory,
                dependentAttributeIds,
                dependentOnAttributeValueIds,
                cardinality,
                values,
                minValue,
                maxValue,
                unit,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected with NullPointerException instead of being written as JSON null.
     * Each property is written under the same JSON name that fromJson reads, so the output can be
     * read back by this adapter.
     */
    override fun toJson(writer: JsonWriter, value: AttributeDataModels?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("data_type")
        stringAdapter.toJson(writer, value.dataType)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.isMandatory)
        writer.name("depends_on_attribute_ids")
        listOfStringAdapter.toJson(writer, value.dependentAttributeIds)
        writer.name("depends_on_attribute_value_ids")
        listOfStringAdapter.toJson(writer, value.dependentOnAttributeValueIds)
        writer.name("cardinality")
        intAdapter.toJson(writer, value.cardinality)
        writer.name("values")
        listOfAttributeValueResponseAdapter.toJson(writer, value.values)
        writer.name("min_value")
        nullableBigDecimalAdapter.toJson(writer, value.minValue)
        writer.name("max_value")
        nullableBigDecimalAdapter.toJson(writer, value.maxValue)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value.unit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AttributeDataModels)"
}
