/*
 * A navigation event that leaves the range filter, optionally carrying result args back to the
 * previous screen.
 */
package rangefilter

import ch.ricardo.ui.filters.range.RangeFilterResultArgs

data class RangeFilterGoBack(val args: RangeFilterResultArgs? = null) : RangeFilterNavigationEvent() {
    override fun toString(): String = "GoBack(args=$args)"
}
