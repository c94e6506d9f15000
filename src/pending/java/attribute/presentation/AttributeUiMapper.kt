package attribute.presentation

import android.content.Context
import app.attribute.Attribute
import app.attribute.AttributeState
import app.attribute.AttributeWithValues
import app.errors2.InvalidApiRequestException
import app.resources.ErrorStrings
import com.qxl.Client.R
import java.lang.reflect.Field

/**
 * Attributes come out flattened, with each root followed by the attributes that name it as their
 * parent.
 */
internal class AttributeUiMapper(
    private val context: Context
) : AttributeMapper {
    override fun toArrayList(attributes: List<AttributeWithValues>): ArrayList<AttributeItem> {
        // Roots are non-enum attributes and enums without parents. The sort is stable, so
        // mandatory ones move first and each group otherwise keeps its input order.
        val rootAttributes: List<AttributeWithValues> =
            attributes.filter {
                (it.state.value as? Attribute.EnumAttribute)?.parentAttributeIds.isNullOrEmpty()
            }.sortedWith { first, second ->
                compareValues(second.state.value.isMandatory, first.state.value.isMandatory)
            }
        val secondLevelAttributes = attributes.filter {
            !(it.state.value as? Attribute.EnumAttribute)?.parentAttributeIds.isNullOrEmpty()
        }.sortedWith(AttributeOrderComparator())

        // groupBy keeps insertion order, so roots stay sorted. Roots that share an id fall into
        // one group.
        val groupedAttributes: MutableMap<String, List<AttributeWithValues>> = rootAttributes
            .groupBy { it.state.value.id }
            .toMutableMap()

        secondLevelAttributes.forEach {
            // Only the first parent id counts. If that parent is not a root, the child starts a
            // new group at the end of the list.
            val parentId: String? = (it.state.value as? Attribute.EnumAttribute)?.parentAttributeIds
                ?.firstOrNull()
            if (parentId != null) {
                val existingList = groupedAttributes[parentId] ?: listOf()
                groupedAttributes[parentId] = existingList.plus(it)
            }
        }
        return groupedAttributes
            .values
            .flatten()
            .mapTo(ArrayList<AttributeItem>()) {
                when (val value = it.state.value) {
                    is Attribute.EnumAttribute -> {
                        // If two values share a valueId, the later one replaces the earlier.
                        val enumValueMap: Map<String, Attribute.EnumAttribute.Value> = value.values
                            .associateBy { enumValue -> enumValue.valueId }
                        AttributeItem.EnumAttribute(
                            id = value.enumId,
                            key = value.enumKey,
                            name = value.enumName,
                            cardinality = value.enumCardinality,
                            isOptional = !(value.enumMandatory),
                            isVisible = it.visible,
                            isLoading = it.state is AttributeState.Loading,
                            selectedIds = it.values,
                            values = enumValueMap,
                            error = (it.state as? AttributeState.Error)?.let { error ->
                                when (val resExc = error.exception) {
                                    is InvalidApiRequestException -> {
                                        // The error key is looked up as a static int field of
                                        // ErrorStrings with the same name. If the field is missing
                                        // or unreadable, the generic error is used.
                                        val errorKey = try {
                                            val stringField: Field =
                                                ErrorStrings::class.java.getField(resExc.key)
                                            stringField.getInt(null)
                                        } catch (e: Exception) {
                                            timber.log.Timber.e("Failed to fetch resource: ${resExc.key}")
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

                    is Attribute.NumericAttribute -> {
                        // With cardinality 1 the first value becomes the text and the set stays
                        // empty. With cardinality above 1 all values go into the set. For example,
                        // cardinality 1 with values ["5"] gives value "5" and an empty values set.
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
                        AttributeItem.NumericAttribute(
                            id = value.numericId,
                            key = value.numericKey,
                            name = value.numericName,
                            cardinality = value.numericCardinality,
                            isOptional = !(value.numericMandatory),
                            isVisible = it.visible,
                            value = optionLabel,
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
