/*
 * Pairs an attribute state with distinct string values and visibility.
 */
package app.attribute

data class AttributeWithValues(
    val state: AttributeState,
    val values: Set<String>,
    val isVisible: Boolean,
)
