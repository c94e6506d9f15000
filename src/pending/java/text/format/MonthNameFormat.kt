/*
 * Binds a name set to a time property under the key monthName. Equality and hash use only
 * names.values.
 */
package text.format

import property.binding.NamedProperty

class MonthNameFormat(val names: NameSet) : NamedProperty<TimeField>(
    TimeProperties.accessor,
    names.values,
    "monthName"
) {

    override fun equals(other: Any?): Boolean {
        return other is MonthNameFormat && names.values == other.names.values
    }

    override fun hashCode(): Int {
        return names.values.hashCode()
    }
}
