/*
 * A product destination with a coordinate pair plus zip and city for showing a map.
 */
package ui.product.events

internal data class ShowMap(
    val coordinates: Pair<Double, Double>,
    val zip: String,
    val city: String,
) : ProductDestination()
