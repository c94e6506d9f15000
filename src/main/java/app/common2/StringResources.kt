/*
 * Contract for fetching and formatting string resources by id, plus availability, reset,
 * translation and range joining.
 */
package app.common2

interface StringResources {
    fun getString(resId: Int): String
    fun formatString(resId: Int, vararg args: Any): String
    fun isAvailable(): Boolean
    fun reset()
    fun translate(xmlString: String): String
    fun joinRange(values: Array<Any>, range: Int, delimiter: Int): String
}
