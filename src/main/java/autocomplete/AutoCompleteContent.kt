/*
 * Holds the current search text and its list of suggestion values.
 */
package autocomplete

data class AutoCompleteContent(val searchTerm: String = "",
                               val autoCompleteValues: List<AutoCompleteValue> = emptyList())
