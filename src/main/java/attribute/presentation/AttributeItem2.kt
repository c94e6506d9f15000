/*
 * Immutable UI models for product attributes, as a sealed hierarchy with two cases: a choice among
 * enumerated values and a free numeric input. Each case derives its status flags with `lazy`, so a
 * flag is computed on first read and then cached. A data-class `copy` builds a new instance whose
 * flags are computed afresh. Screens read these flags instead of inspecting the raw fields.
 */
package attribute.presentation

import app.attribute.Attribute
import ch.ricardo.shared.ui.model.TextModel
import java.math.BigDecimal

sealed class AttributeItem2(
    open val id: String,
    open val name: String,
    open val isOptional: Boolean,
    open val cardinality: Int,
    open val isVisible: Boolean,
) {
    /**
     * True only for a visible, non-optional attribute. Hidden attributes never count as required,
     * even when they are not optional.
     */
    val isRequired: Boolean by lazy { !isOptional && isVisible }

    /**
     * Selection state for an enumerated attribute: `values` holds every choice by id, and
     * `selectedIds` holds the ids the user picked.
     */
    data class EnumAttribute(
        override val id: String,
        val key: String,
        override val name: String,
        override val cardinality: Int,
        override val isOptional: Boolean,
        override val isVisible: Boolean,
        val isLoading: Boolean,
        val selectedIds: Set<String>,
        val values: Map<String, Attribute.Enum.AttributeValue>,
        val error: Int?,
    ) : AttributeItem2(id, key, isOptional, cardinality, isVisible) {

        val selectedValues: List<Attribute.Enum.AttributeValue> by lazy {
            // Ids with no entry in `values` are dropped, and the order follows `selectedIds`. For
            // example, ids {a, x} with values {a, b} give [a].
            selectedIds.mapNotNull { values[it] }
        }

        // Valid when something is selected, or when no selection is required.
        val isValid: Boolean by lazy { selectedIds.isNotEmpty() || isOptional || !isVisible }

        val hasSelection: Boolean by lazy { selectedIds.isNotEmpty() }

        val hasError: Boolean by lazy { error != null }

        /**
         * Follows the map's iteration order.
         */
        val availableValues: List<Attribute.Enum.AttributeValue> by lazy { values.values.toList() }

        val isEmpty: Boolean by lazy { values.isEmpty() }

        override fun toString(): String =
            "Enum(id=" + id + ", key=" + key + ", name=" + name + ", cardinality=" + cardinality +
                ", isOptional=" + isOptional + ", isVisible=" + isVisible + ", isLoading=" + isLoading +
                ", selectedIds=" + selectedIds + ", values=" + values + ", error=" + error + ")"
    }

    /**
     * Numeric attribute: `input` is the raw text being typed, and `values` holds the entries
     * already accepted. Validity depends only on `values`.
     */
    data class NumericAttribute(
        override val id: String,
        val key: String,
        override val name: String,
        override val cardinality: Int,
        override val isOptional: Boolean,
        override val isVisible: Boolean,
        val input: String,
        val values: Set<String>,
        val unit: String?,
        val minValue: BigDecimal?,
        val maxValue: BigDecimal?,
    ) : AttributeItem2(id, key, isOptional, cardinality, isVisible) {

        /**
         * Null when the text does not parse, for example "" or "12a". In that case both bound
         * checks below report false.
         */
        val numericValue: BigDecimal? by lazy { input.toBigDecimalOrNull() }

        val isBelowMinimum: Boolean by lazy {
            val value = numericValue
            // For example, input "5" with minimum 10 gives true, while a null minimum never flags
            // anything.
            value != null && minValue != null && value < minValue
        }

        val isAboveMaximum: Boolean by lazy {
            val value = numericValue
            value != null && maxValue != null && value > maxValue
        }

        val hasInput: Boolean by lazy { input.isNotBlank() }

        val hasValues: Boolean by lazy { values.isNotEmpty() }

        /**
         * Unlike `hasInput`, typed but unaccepted text does not make a required attribute valid.
         */
        val isValid: Boolean by lazy { values.isNotEmpty() || isOptional || !isVisible }

        override fun toString(): String =
            "Numeric(id=" + id + ", key=" + key + ", name=" + name + ", cardinality=" + cardinality +
                ", isOptional=" + isOptional + ", isVisible=" + isVisible + ", input=" + input +
                ", values=" + values + ", unit=" + unit + ", minValue=" + minValue + ", maxValue=" + maxValue + ")"

        data class ValidationError(val message: TextModel, val isBlocking: Boolean) {
            override fun toString(): String = "Error(message=" + message + ", isBlocking=" + isBlocking + ")"
        }
    }
}
