/*
 * Pairs each country constant with a fixed integer filterCode.
 */
package app.search.filter

enum class Country(val filterCode: Int) {
    FR(1),
    DE(2)
}
