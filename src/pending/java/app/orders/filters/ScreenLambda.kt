/*
 * A two-argument function that calls one of three composables with captured data: kind 0 calls
 * NoResultsScreen with a function, 1 calls ShowValidationMessage with a VerificationStatus, and
 * any other value calls OrderItemsSection with a list. Every branch casts p1 to Composer, ignores
 * p2 and returns Unit.
 */
package app.orders.filters

import androidx.compose.runtime.Composer
import timeline.OrderItemsSection
import app.article2.VerificationStatus
import validationui.ShowValidationMessage

class ScreenLambda(
    @JvmField val captured: Any?,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // ORing with 1 forces bit 0 on: 6 becomes 7, and 7 stays 7.
                val changed = changedFlags or 1
                val composerFactory = d3.b_2.e(changed)
                NoResultsScreen(captured as () -> Unit, composer, composerFactory)
            }
            1 -> {
                val composer = p1 as Composer
                val changed = changedFlags or 1
                val composerFactory = d3.b_2.e(changed)
                ShowValidationMessage(captured as VerificationStatus, composer, composerFactory)
            }
            else -> {
                val composer = p1 as Composer
                val changed = changedFlags or 1
                val composerFactory = d3.b_2.e(changed)
                // Any kind other than 0 or 1 lands here, so captured must be a List or the cast
                // throws.
                val timelineList = captured as List<*>
                OrderItemsSection(timelineList, composer, composerFactory)
            }
        }
        return Unit
    }
}
