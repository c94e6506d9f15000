/*
 * Maps a numeric sort code to a SortingType.
 */
package app.filters2

import ch.ricardo.ui.filters.BestMatch
import ch.ricardo.ui.filters.CloseToEnd
import ch.ricardo.ui.filters.MostBids
import ch.ricardo.ui.filters.Newest
import ch.ricardo.ui.filters.PriceAsc
import ch.ricardo.ui.filters.PriceDesc
import ch.ricardo.ui.filters.SortingType
import ch.ricardo.ui.filters.TotalPriceAsc
import ch.ricardo.ui.filters.TotalPriceDesc

/**
 * Codes 1 to 5, 9 and 10 map to fixed types; null and every other number, including 6 to 8, fall
 * back to BestMatch.
 */
fun toSortingType(value: Int?): SortingType = when (value) {
    1 -> CloseToEnd
    2 -> Newest
    3 -> PriceAsc
    4 -> PriceDesc
    5 -> MostBids
    9 -> TotalPriceAsc
    10 -> TotalPriceDesc
    else -> BestMatch
}
