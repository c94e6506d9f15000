/*
 * The selectable location ranges, each with the string written into the search filters.
 */
package locationfilter

enum class LocationRange(val filterValue: String) {
    ZERO("0"),
    TEN("10"),
    TWENTY("20"),
    THIRTY_FIVE("35"),
    FIFTY("50");

    companion object
}
