/*
 * Suggestion kinds for the address picker; each passes up its display label, and a Zip shows as
 * "zip (city)".
 */
package autocomplete

sealed class AutoCompleteValue(val label: String) {

    data class Zip(val zip: String, val city: String): AutoCompleteValue("$zip ($city)")

    data class City(val city: String): AutoCompleteValue(city)

    data class Street(val street: String): AutoCompleteValue(street)
}
