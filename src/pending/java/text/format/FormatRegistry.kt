/*
 * Lazily builds one shared formatter from DateFormatConfig on first access, and holds a DateFields
 * built from 0.
 */
package text.format

import kotlinx.datetime.internal.format.FormatStructure

object FormatRegistry {

    val registry by lazy {
        DateFormatter(DateFormatter.Builder(FormatStructure()).apply(DateFormatConfig).build())
    }

    val emptyDateFields = DateFields(0)
}
