/*
 * Holds the selected product key and listing prices; data-class equality lets distinctUntilChanged
 * skip repeats.
 */
package lanberel.fee

import pricing.Prices

data class FeeObservation(
    val productTypeKey: String,
    val prices: Prices?,
)
