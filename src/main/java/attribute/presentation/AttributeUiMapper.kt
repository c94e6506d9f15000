/*
 * Turns a flat list of attributes and their chosen values into UI items, placing each dependent
 * enum attribute right after its parent. Root attributes are sorted with required ones first and
 * grouped by id. Dependent attributes, sorted the same way, are then appended to the group of
 * their first parent id, and the groups are flattened in map order. Enum attributes become
 * EnumAttribute items with a value lookup map and an error string resource. Numeric attributes
 * become NumericAttribute items whose text input or value set is chosen by cardinality.
 */
package attribute.presentation

import android.content.Context
import app.attribute.Attribute
import app.attribute.AttributeState
import app.attribute.AttributeWithValues
import app.errors2.InvalidApiRequestException
import com.qxl.Client.R
import java.lang.reflect.Field

internal class AttributeUiMapper(
    private val context: Context
) {
    fun toArrayList(attributes: List<AttributeWithValues>): ArrayList<AttributeItem2> {
        // Non-enum attributes count as roots, because the safe cast yields null. The swapped
        // arguments sort true (required) before false, and sortedWith is stable, so the input
        // order holds among equals.
        val rootAttributes: List<AttributeWithValues> =
            attributes.filter {
                (it.state.value as? Attribute.Enum)?.parentAttributeIds.isNullOrEmpty()
            }.sortedWith { first, second ->
                compareValues(second.state.value.isMandatory, first.state.value.isMandatory)
            }
        val secondLevelAttributes = attributes.filter {
            !(it.state.value as? Attribute.Enum)?.parentAttributeIds.isNullOrEmpty()
        }.sortedWith(AttributeOrderComparator())

        // groupBy keeps first-seen key order, so the flattened output follows the sorted root
        // order. Roots sharing an id end up in one group.
        val groupedAttributes: MutableMap<String, List<AttributeWithValues>> = rootAttributes
            .groupBy { it.state.value.id }
            .toMutableMap()

        // Only the first parent id is used. If that id is not a root id, a new group is added at
        // the end of the map, so such children come after every root. Example: roots A and B with
        // child C whose parents are [A] give A, C, B.
        secondLevelAttributes.forEach {
            val parentId: String? = (it.state.value as? Attribute.Enum)?.parentAttributeIds
                ?.firstOrNull()
            if (parentId != null) {
                val existingList = groupedAttributes[parentId] ?: listOf()
                groupedAttributes[parentId] = existingList.plus(it)
            }
        }
        return groupedAttributes
            .values
            .flatten()
            .mapTo(ArrayList<AttributeItem2>()) {
                when (val value = it.state.value) {
                    is Attribute.Enum -> {
                        // When two values share an id, associateBy keeps the last one.
                        val enumValueMap: Map<String, Attribute.Enum.AttributeValue> = value.values
                            .associateBy { enumValue -> enumValue.id }
                        AttributeItem2.EnumAttribute(
                            id = value.id,
                            key = value.key,
                            name = value.name,
                            cardinality = value.cardinality,
                            isOptional = !(value.isMandatory),
                            isVisible = it.isVisible,
                            isLoading = it.state is AttributeState.Loading,
                            selectedIds = it.values,
                            values = enumValueMap,
                            error = (it.state as? AttributeState.Error)?.let { error ->
                                when (val exception = error.exception) {
                                    is InvalidApiRequestException -> {
                                        // The error key is looked up as a static int field of
                                        // R.string with the same name. If the field is missing
                                        // or unreadable, the generic error is used.
                                        val errorKey = try {
                                            val stringField: Field =
                                                R.string::class.java.getField(exception.key)
                                            stringField.getInt(null)
                                        } catch (e: Exception) {
                                            // A missing or non-int field lands here, and the key
                                            // is logged.
                                            timber.log.Timber.e("Failed to fetch resource: ${exception.key}")
                                            R.string.GenericError
                                        }
                                        errorKey
                                    }

                                    else -> {
                                        R.string.GenericError
                                    }
                                }
                            }
                        )
                    }

                    is Attribute.Numeric -> {
                        // With cardinality up to 1, the single value goes into the text input and
                        // values stays empty. With a larger cardinality, the input is empty and
                        // all values go into the set. Example: cardinality 1 with values ["5"]
                        // gives input "5" and no values.
                        val optionLabel: String = if (value.cardinality > 1) {
                            ""
                        } else {
                            it.values.toSet().firstOrNull() ?: ""
                        }
                        val numericValues: Set<String> = if (value.cardinality > 1) {
                            it.values.toSet()
                        } else {
                            setOf()
                        }
                        AttributeItem2.NumericAttribute(
                            id = value.id,
                            key = value.key,
                            name = value.name,
                            cardinality = value.cardinality,
                            isOptional = !(value.isMandatory),
                            isVisible = it.isVisible,
                            input = optionLabel,
                            values = numericValues,
                            unit = value.unit,
                            minValue = value.minValue,
                            maxValue = value.maxValue,
                        )
                    }
                }
            }
    }
}
