/*
 * A one-argument function whose behaviour depends on kind. Kind 0 ignores the argument and returns
 * target cast to FrameLayout. Any other value casts the argument to LocationFilterResultArgs,
 * passes its zipCode and range to target as a LocationFilterHandler, and returns Unit.
 */
package app.bidding

import android.widget.FrameLayout
import ch.ricardo.ui.filters.location.LocationFilterResultArgs
import app.filters2.LocationFilterHandler

internal class BidLimitLambda(private val target: Any, private val kind: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                return target as FrameLayout
            }
            else -> {
                // If the argument or target has the wrong type, the cast throws
                // ClassCastException.
                val result = p1 as LocationFilterResultArgs
                val callback = target as LocationFilterHandler
                callback.onLocationFilterSelected(result.zipCode, result.range)
                return Unit
            }
        }
    }
}
