/*
 * Holds a value string and a nullable labelRes integer; equality compares both.
 */
package app.similar

data class AttributeUIModel(
    val value: String,
    val labelRes: Int?,
)
