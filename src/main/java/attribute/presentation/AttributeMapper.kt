/*
 * Contract that maps a list of nullable attributes into a mutable `ArrayList`.
 */
package attribute.presentation

import app.attribute.Attribute

interface AttributeMapper {
    fun map(attributes: List<Attribute?>): ArrayList<Attribute?>
}
