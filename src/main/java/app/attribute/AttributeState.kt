/*
 * Wraps an Attribute in one of four states; every variant exposes value, and only Error also
 * carries an Exception.
 */
package app.attribute

sealed class AttributeState(open val value: Attribute) {
    data class Full(override val value: Attribute) : AttributeState(value)

    data class Partial(override val value: Attribute) : AttributeState(value)

    data class Loading(override val value: Attribute) : AttributeState(value)

    data class Error(override val value: Attribute, val exception: Exception) : AttributeState(value)
}
